/*
 * Shows the app's version taken from VersionUtil. Both the top button and the back key simply
 * finish the screen.
 */
package com.example.personalcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.firstdesign.R;
import com.example.utils.VersionUtil;

/**
 * 关于：软件名称和版本
 */
public class AboutActivity extends Activity implements OnClickListener {

	private ImageButton btnExtra;
	private TextView aboutVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		aboutVersion = (TextView) findViewById(R.id.about_version);
		aboutVersion.setText("版本 " + VersionUtil.getInstance(this).getVersionName());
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

	@Override
	public void onBackPressed() {
		// Finishes directly, the same as the button, without calling super.
		finish();
	}
}
