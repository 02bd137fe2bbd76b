/*
 * Shows the farm_working layout and closes the screen when the btn_extra image button is tapped or
 * Back is pressed.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.firstdesign.R;

public class Working extends Activity implements View.OnClickListener {

	private ImageButton btnExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.farm_working);
		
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
		
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		
		
		btnExtra.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {

		// Back closes the screen the same way btn_extra does.
		finish();
	}

}
