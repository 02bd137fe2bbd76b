/*
 * Shows the help text that HelpActivity passes under the details extra, with a back arrow that
 * finishes the screen.
 */
package com.example.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.firstdesign.R;

public class HelpDetails extends Activity implements OnClickListener {

	private ImageButton btnExtra;
	private TextView helpdetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_helpdetails);
		init();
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

	private void init() {
		Intent intent = getIntent();
		// getStringExtra returns null when the intent carries no details extra.
		String details = intent.getStringExtra("details");

		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);

		helpdetails = (TextView) findViewById(R.id.helpdetails);
		helpdetails.setText(details);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
