/*
 * Shows the details of one cooperative passed in by the caller and lets the user phone it.
 * initView binds the text views and reads the AndroidCoopBean stored under the extra key
 * "AndroidCoopBean". It writes each field behind a fixed label and keeps the contact phone in tel
 * for the call button. Tapping call dials directly when CALL_PHONE is granted; otherwise it
 * requests permissions and dials nothing on that tap.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.bean.AndroidCoopBean;
import com.example.firstdesign.R;

/**
 * @Description 合作社详情界面
 *
 */
public class CoopNewsDetails extends Activity implements OnClickListener {
    private TextView distance;  //与当前位置距离
    private TextView caddr; //位置
    private TextView contacts; //联系人
    private TextView contactphone;  //电话
    private Button call;    //打电话按钮
    private TextView coopname;  //合作社名字
    private TextView bozhongnum;    //播种机数量
    private TextView zhengdinum;    //整地机数量
    private TextView shouhuonum;    //收割机数量

    private ImageButton btnExtra;

    /**
     * The phone number taken from the bean, kept so that onClick can build the tel: URI after
     * initView has run.
     */
    private String tel;

    /**
     * The request code passed to requestPermissions, so the result can be matched to this request.
     */
    private static final int REQUEST_CALL = 100;
    /**
     * All four permissions are requested together, but only CALL_PHONE is checked before dialing.
     */
    private static final String[] OPEN_CALL = {
            android.Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.PROCESS_OUTGOING_CALLS};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_coop_news_details);
        initView();
    }

    private void initView() {
        distance = (TextView) findViewById(R.id.distance);
        coopname = (TextView) findViewById(R.id.coopname);
        distance = (TextView) findViewById(R.id.distance);
        caddr = (TextView) findViewById(R.id.caddr);
        bozhongnum = (TextView) findViewById(R.id.bozhongnum);
        zhengdinum = (TextView) findViewById(R.id.zhengdinum);
        shouhuonum = (TextView) findViewById(R.id.shouhuonum);
        contacts = (TextView) findViewById(R.id.contacts);
        contactphone = (TextView) findViewById(R.id.contactphone);

        Intent intent=getIntent();
        // The caller must put an AndroidCoopBean under this key. Without it coop is null and the
        // first getter call throws a NullPointerException.
        AndroidCoopBean coop = (AndroidCoopBean) intent.getSerializableExtra("AndroidCoopBean");
        coopname.setText("合作社名称："+coop.getCname());
        // The distance is concatenated as the bean returns it, so 3.5 is shown as "距离：3.5公里".
        distance.setText("距离："+coop.getDistance()+"公里");
        caddr.setText("位置："+coop.getCaddr());
        bozhongnum.setText("播种机数量："+coop.getBozhongnum());
        zhengdinum.setText("整地机数量："+coop.getZhengdinum());
        shouhuonum.setText("收割机数量："+coop.getShougenum());
        contacts.setText("联系人："+coop.getContacts());
        contactphone.setText("联系电话："+coop.getCtel());
        tel=coop.getCtel();
        call = (Button) findViewById(R.id.call);
        call.setOnClickListener(this);
        btnExtra = (ImageButton) findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_extra:
                finish();
                break;
            case R.id.call:
                // ACTION_CALL places the call with no confirmation screen, which is why CALL_PHONE
                // must be held before startActivity.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                if (ActivityCompat.checkSelfPermission(CoopNewsDetails.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CoopNewsDetails.this, OPEN_CALL, REQUEST_CALL);
                    // This tap ends after the permission prompt. Once the permission is granted, a
                    // later tap reaches startActivity.
                    return;
                } else {
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
