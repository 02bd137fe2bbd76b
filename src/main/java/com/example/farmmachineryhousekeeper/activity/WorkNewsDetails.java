/*
 * Shows one work request passed as an AndroidUploadNeedBean extra, with a label on each field, and
 * dials the contact phone from the call button. Calling needs the CALL_PHONE permission. When it
 * is missing, the button only requests it, and because this class does not override the permission
 * result callback, the user must tap again after granting.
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

import com.example.bean.AndroidUploadNeedBean;
import com.example.firstdesign.R;

/**
 * @Description 作业详情界面
 */
public class WorkNewsDetails extends Activity implements View.OnClickListener {
	private String tel;
	/**
	 * The request code that identifies the CALL_PHONE permission request.
	 */
	private static final int REQUEST_CALL = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_work_news_details);
		AndroidUploadNeedBean work = (AndroidUploadNeedBean) getIntent().getSerializableExtra("AndroidUploadNeedBean");
		((TextView) findViewById(R.id.workfarmid)).setText("作业地点：" + work.getWorkfarmid());
		((TextView) findViewById(R.id.distance)).setText("距离：" + work.getDistance() + "公里");
		((TextView) findViewById(R.id.worktype)).setText("作业类型：" + work.getWorktype());
		((TextView) findViewById(R.id.workarea)).setText("作业面积：" + work.getWorkarea() + "亩");
		((TextView) findViewById(R.id.worktime)).setText("作业时间：" + work.getWorkstarttime() + " 至 " + work.getWorkendtime());
		((TextView) findViewById(R.id.workspeed)).setText("作业速度：" + work.getWorkspeed());
		((TextView) findViewById(R.id.workvehicletype)).setText("农机类型：" + work.getWorkvehicletype());
		((TextView) findViewById(R.id.contacts)).setText("联系人：" + work.getContacts());
		((TextView) findViewById(R.id.contactphone)).setText("联系电话：" + work.getContactphone());
		// Stored so that onClick can dial it; it is appended to "tel:" unchanged.
		tel = work.getContactphone();
		((Button) findViewById(R.id.call)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.btn_extra)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;
		case R.id.call:
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// Returns without calling, because the request is asynchronous and its answer is
				// not handled here.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, REQUEST_CALL);
				return;
			}
			// ACTION_CALL places the call directly, with no dialer confirmation, which is why the
			// permission check has to come first.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
			break;
		default:
			break;
		}
	}
}
