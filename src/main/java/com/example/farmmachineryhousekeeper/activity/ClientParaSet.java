/*
 * Lets the user edit the terminal's IP, port and timing intervals and save them to the local
 * BINDING.db. onCreate opens the helper and init binds the fields and the submit button. Inset
 * then pre-fills each field from util and from the last rows of BASEINFOR_TABLE and PARA_TABLE,
 * and it wires the submit button to set. set reads every field back and updates both tables, so
 * ClientParaSearch shows the new values afterwards. The SIM card and terminal number fields are
 * displayed but locked against editing.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.farmmachineryhousekeeper.utils.BindingBasicInfor_Database;
import com.example.farmmachineryhousekeeper.utils.util;
import com.example.firstdesign.R;

/**
 * @Description 监控终端设置
 */
public class ClientParaSet extends Activity implements OnClickListener {

    private EditText mEdit_SIMcardnum_setWrite; // SIM卡号
    private EditText mEdit_terminalnum_setWrite;// 终端号
    private EditText mEdit_IPnum_setWrite;// IP地址
    private EditText mEdit_popnum_setWrite;// 端口号
    private EditText mEdit_terminalHeartInterval_setWrite;// 心跳间隔
    private EditText mEdit_location_setWrite;// 定位间隔
    private Button mButton;
    private ImageButton btnExtra;
    private BindingBasicInfor_Database dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_client_paraset);
        dbHelper = new BindingBasicInfor_Database(this, "BINDING.db", null, 15);
        init();
        // Inset depends on init having bound the fields and the button, so these two calls cannot
        // swap.
        Inset();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_extra:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * @Description 组件的初始化
     */
    private void init() {
        btnExtra = (ImageButton) findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);
        mEdit_SIMcardnum_setWrite = (EditText) findViewById(R.id.SIMcardnum_setWrite);//SIM卡号
        mEdit_terminalnum_setWrite = (EditText) findViewById(R.id.terminalnum_setWrite);//终端号
        mEdit_popnum_setWrite = (EditText) findViewById(R.id.popnum_setWrite);//端口号
        mEdit_IPnum_setWrite = (EditText) findViewById(R.id.IPnum_setWrite);  //IP地址
        mEdit_terminalHeartInterval_setWrite = (EditText) findViewById(R.id.terminalHeartInterval_setWrite);//心跳间隔
        mEdit_location_setWrite = (EditText) findViewById(R.id.location_setWrite);//定位间隔
        mButton = (Button) findViewById(R.id.submit_btn);
    }

    /**
     * @Description 查找数据库，实现页面的预设信息
     */
    public void Inset() {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor1 = db.query("BASEINFOR_TABLE", null, null, null, null, null, null);
        int position1 = cursor1.getCount();
        // Uses the same last-row selection as ClientParaSearch: with N rows the cursor moves to
        // index N - 1, and at least one row is expected.
        cursor1.moveToPosition(position1 - 1);
        @SuppressLint("Range") String IP_NUMBER_Str = cursor1.getString(cursor1.getColumnIndex("IP_NUMBER"));
        @SuppressLint("Range") String PORT_NUMBER_Str = cursor1.getString(cursor1.getColumnIndex("PORT_NUMBER"));
        cursor1.close();
        mEdit_SIMcardnum_setWrite.setText(util.getSimCard());
        mEdit_terminalnum_setWrite.setText(util.getTerminalId());
        //sim卡号或终端不设置
        mEdit_SIMcardnum_setWrite.setEnabled(false);
        mEdit_terminalnum_setWrite.setEnabled(false);
        mEdit_IPnum_setWrite.setText(IP_NUMBER_Str);
        mEdit_popnum_setWrite.setText(PORT_NUMBER_Str);

        Cursor cursor2 = db.query("PARA_TABLE", null, null, null, null, null, null);
        int position2 = cursor2.getCount();
        cursor2.moveToPosition(position2 - 1);
        @SuppressLint("Range") String LOCATION_TIME_Str = cursor2.getString(cursor2.getColumnIndex("LOCATION_TIME"));  //定位间隔
        @SuppressLint("Range") String HEART_TIME_Str = cursor2.getString(cursor2.getColumnIndex("HEART_TIME"));  //心跳时间
        cursor2.close();

        mEdit_location_setWrite.setText(LOCATION_TIME_Str);
        mEdit_terminalHeartInterval_setWrite.setText(HEART_TIME_Str);
        // The submit listener is attached only after the fields are pre-filled, so a save always
        // starts from the stored values plus the user's edits.
        mButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                set();
            }

        });

    }

    /**
     * @Description 设置监控参数，完成设置按钮
     */
    public void set() {
        // The disabled SIM and terminal fields are still read here, so their util values are
        // written back into BASEINFOR_TABLE on every save.
        String SIM_NUMBER_Str = mEdit_SIMcardnum_setWrite.getText().toString();
        String TERM_NUMBER_Str = mEdit_terminalnum_setWrite.getText().toString();
        // Text is taken exactly as typed with no parsing, so an emptied field stores an empty
        // string.
        String IP_NUMBER_Str = mEdit_IPnum_setWrite.getText().toString();
        String PORT_NUMBER = mEdit_popnum_setWrite.getText().toString();

        String LOCATION_TIME_Str = mEdit_location_setWrite.getText().toString();
        String HEART_TIME_Str = mEdit_terminalHeartInterval_setWrite.getText().toString();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put("SIM_NUMBER", SIM_NUMBER_Str);
        values1.put("TERM_NUMBER", TERM_NUMBER_Str);
        values1.put("IP_NUMBER", IP_NUMBER_Str);
        values1.put("PORT_NUMBER", PORT_NUMBER);
        // A null where clause updates every row of the table, not only the last one that Inset
        // read. With three rows, all three receive the new IP and port.
        db.update("BASEINFOR_TABLE", values1, null, null);

        ContentValues values2 = new ContentValues();
        values2.put("LOCATION_TIME", LOCATION_TIME_Str);
        values2.put("HEART_TIME", HEART_TIME_Str);
        // Rewrites both interval columns in every PARA_TABLE row in the same way.
        db.update("PARA_TABLE", values2, null, null);

        // This toast appears however many rows the two update calls changed.
        Toast.makeText(this, "设置成功!", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
