/*
 * Shows one machine operator's details, passed in through the launching Intent, and lets the user
 * phone that operator. onCreate inflates the layout, then initView fills every label from the
 * AndroidDriverBean extra and keeps the raw number in tel for the call button. onClick either
 * closes the screen or dials, checking the call permission first.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.bean.AndroidDriverBean;
import com.example.firstdesign.R;

public class DriNewsDetails extends Activity implements View.OnClickListener {
	private TextView daddr,dbrandid,driname,vehicletype,vehiclepower,distance,phone;
	private ImageButton btnExtra;
	/**
	 * Raw phone number without the label prefix, used to build the tel: URI when dialing.
	 */
	private String tel;
	private Button call;
	private static final int REQUEST_CALL = 100;
	/**
	 * Permissions requested together whenever CALL_PHONE is not yet granted; REQUEST_CALL tags
	 * that request.
	 */
	private static final String[] OPEN_CALL = new String[] {
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CALL_PHONE,
			Manifest.permission.PROCESS_OUTGOING_CALLS
	};
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_dri_news_details);
		initView();
	}

	private void initView(){
		distance = (TextView) findViewById(R.id.distance);
		driname = (TextView) findViewById(R.id.driname);
		vehicletype = (TextView) findViewById(R.id.vehicletype);
		vehiclepower = (TextView) findViewById(R.id.vehiclepower);
		dbrandid = (TextView) findViewById(R.id.dbrandid);
		daddr = (TextView) findViewById(R.id.daddr);
		phone = (TextView) findViewById(R.id.phone);
		Intent intent = getIntent();
		// The caller must put a Serializable AndroidDriverBean under the key "AndroidDriverBean".
		// Each label below puts fixed text before its value, so a distance of 3.5 shows as
		// 距离：3.5公里.
		AndroidDriverBean driver = (AndroidDriverBean) intent.getSerializableExtra("AndroidDriverBean");
		driname.setText("机手姓名："+driver.getDname());
		distance.setText("距离："+driver.getDistance()+"公里");
		vehicletype.setText("准驾机型："+driver.getVehicletype());
		vehiclepower.setText("马力："+driver.getVehiclepower());
		dbrandid.setText("品牌："+driver.getDbrandid());
		daddr.setText("地址："+driver.getDaddr());
		phone.setText("电话："+driver.getDtel());
		tel = driver.getDtel();
		call = (Button) findViewById(R.id.call);
		call.setOnClickListener(this);
		btnExtra = (ImageButton)findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_extra:
				finish();
				break;
			case R.id.call:
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
				// Only CALL_PHONE is checked. If it is missing, all four permissions are requested
				// and this tap ends there, so the call starts only on a later tap once the
				// permission has been granted.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, OPEN_CALL, REQUEST_CALL);
					return;
				}
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does the same as the btn_extra button and simply closes this screen.
		finish();
	}
}
