/*
 * Shows an alarm's type and handling time, read from the "alarmtype" and "alarmhandingtime" intent
 * extras, in two edit boxes. initial runs after setContentView because it looks up the views. The
 * back button finishes the screen, and the menu button opens LeftPopupWindow1 from the left.
 */
package com.example.digitalfarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.digitalfarm.WarningMessageActivity;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.BaseActivity;

public class AlarmEdit extends BaseActivity implements View.OnClickListener {
	private ImageButton btnExtra;
	LeftPopupWindow1 leftslide;// 左菜单
	private int from = 0;
	private ImageButton showSliding;
	private EditText alarmtype;
	private EditText dealingdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.alarm_edit_layout);
		initial();
	}

	public void initial() {
		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		leftslide = new LeftPopupWindow1(this, from);

		Intent intent = getIntent();

		alarmtype = (EditText) findViewById(R.id.alarmtype);
		dealingdate = (EditText) findViewById(R.id.dealingdate);
		// A missing extra gives null, which leaves the box empty.
		alarmtype.setText(intent.getStringExtra("alarmtype"));
		dealingdate.setText(intent.getStringExtra("alarmhandingtime"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;
		case R.id.show_sliding:
			// Uses WarningMessageActivity's enum; its LEFT ordinal is passed as the side to open.
			from = WarningMessageActivity.SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;

		default:
			break;
		}
	}
}
