/*
 * Shows the monitoring terminal's settings without letting the user edit them. onCreate opens the
 * BINDING.db helper at version 15, init binds the six text views, and Inquire fills them. The SIM
 * card number and terminal id come from util. The IP and port come from the last row of
 * BASEINFOR_TABLE, and the heartbeat and location intervals from the last row of PARA_TABLE. init
 * must run before Inquire because Inquire writes into the views that init binds. The extra button
 * and the back key both simply finish the activity.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.farmmachineryhousekeeper.utils.BindingBasicInfor_Database;
import com.example.farmmachineryhousekeeper.utils.util;
import com.example.firstdesign.R;

/**
 * @Description 监控终端参数查询
 */
public class ClientParaSearch extends Activity implements OnClickListener {

    private TextView mTextView_SIMcardnum_Inquire; // SIM卡号
    private TextView mTextView_terminalnum_Inquire;// 终端号
    private TextView mTextView_IPnum_Inquire;// IP地址
    private TextView mTextView_popnum_Inquire;// 端口号
    private TextView mTextView_terminalHeartInterval_Inquire;// 心跳间隔
    private TextView mTextView_location_Inquire;// 定位间隔
    private ImageButton btnExtra;
    private BindingBasicInfor_Database dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_client_parasearch);
        // Uses the same file name and version as ClientParaSet, so this screen shows the rows that
        // screen saves.
        dbHelper = new BindingBasicInfor_Database(this, "BINDING.db", null, 15);
        init();
        Inquire();
    }

    @Override
    public void onClick(View v) {
        // Only the extra button is registered with this listener, so every other id falls through
        // to default.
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
        mTextView_SIMcardnum_Inquire = (TextView) findViewById(R.id.SIMcard_inquireWrite);// SIM卡号
        mTextView_terminalnum_Inquire = (TextView) findViewById(R.id.termnum_inquireWrite);// 终端号
        mTextView_IPnum_Inquire = (TextView) findViewById(R.id.IPnum_inquireWrite);// IP地址
        mTextView_popnum_Inquire = (TextView) findViewById(R.id.POPnum_inquireWrite);// 端口号
        mTextView_terminalHeartInterval_Inquire = (TextView) findViewById(R.id.terminalHeartInterval_inquireWrite);// 心跳间隔
        mTextView_location_Inquire = (TextView) findViewById(R.id.location_inquireWrite);// 定位间隔
    }

    /**
     * @Description 查找数据库，查找设置信息
     */
    public void Inquire() {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor1 = db.query("BASEINFOR_TABLE", null, null, null, null, null, null);
        // Moving to getCount() - 1 selects the last row, so with three rows the cursor lands on
        // index 2. The table is expected to hold at least one row, because an empty one gives
        // position -1 and there is no row to read.
        int position1 = cursor1.getCount();
        cursor1.moveToPosition(position1 - 1);
        // getColumnIndex returns -1 for an unknown column, which is what the Range lint check
        // warns about. The suppression relies on IP_NUMBER and PORT_NUMBER existing in the table.
        @SuppressLint("Range") String IP_NUMBER_Str = cursor1.getString(cursor1.getColumnIndex("IP_NUMBER"));
        @SuppressLint("Range") String PORT_NUMBER_Str = cursor1.getString(cursor1.getColumnIndex("PORT_NUMBER"));
        // Both values are already copied into Strings, because a closed cursor can no longer be
        // read.
        cursor1.close();
        mTextView_SIMcardnum_Inquire.setText(util.getSimCard());// 获取sim卡号
        mTextView_terminalnum_Inquire.setText(util.getTerminalId());//获取终端号
        mTextView_IPnum_Inquire.setText(IP_NUMBER_Str);
        mTextView_popnum_Inquire.setText(PORT_NUMBER_Str);

        Cursor cursor2 = db.query("PARA_TABLE", null, null, null, null, null, null);
        int position2 = cursor2.getCount();
        // Applies the same last-row rule to the parameter table, for example index 0 when it holds
        // a single row.
        cursor2.moveToPosition(position2 - 1);
        @SuppressLint("Range") String LOCATION_TIME_Str = cursor2.getString(cursor2.getColumnIndex("LOCATION_TIME"));  //定位间隔
        @SuppressLint("Range") String HEART_TIME_Str = cursor2.getString(cursor2.getColumnIndex("HEART_TIME"));  //心跳时间
        cursor2.close();

        // The intervals are shown as the stored text, with no unit or formatting added.
        mTextView_terminalHeartInterval_Inquire.setText(HEART_TIME_Str);
        mTextView_location_Inquire.setText(LOCATION_TIME_Str);

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
