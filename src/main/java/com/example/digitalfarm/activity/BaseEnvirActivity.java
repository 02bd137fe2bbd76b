/*
 * Shows the text passed in the "baseEnvir" intent extra in a single TextView, with a back button
 * and a left side menu. onCreate removes the title bar before setContentView, then runs initView,
 * initToolbar and initData in that order. That order is needed because the listeners and the text
 * are set on views that initView finds.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;

public class BaseEnvirActivity extends Activity implements DialogInterface.OnClickListener {
	private ImageButton trace_baseenvir_goback;
	LeftPopupWindow1 leftslide;
	private int from = 0;
	private ImageButton btn_slide;
	private TextView mBaseEnvir;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base_envir);
		
		initView();
		initToolbar();
		initData();
		
	}
	private void initView(){
		trace_baseenvir_goback = (ImageButton)findViewById(R.id.btn_extra);
		btn_slide = (ImageButton)findViewById(R.id.show_sliding);
		mBaseEnvir = (TextView)findViewById(R.id.tv_base_envir);
		leftslide = new LeftPopupWindow1(this, this.from);
	}
	private void initToolbar() {
		trace_baseenvir_goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		btn_slide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// LEFT.ordinal() is stored and passed as the side from which the popup opens.
				from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
				leftslide.initPopupWindow(from);
			}
		});
	}
	private void initData(){
		Intent intent = getIntent();
		String baseEnvir = intent.getStringExtra("baseEnvir");
		mBaseEnvir.setText(baseEnvir);
	}

	/**
	 * Required by DialogInterface.OnClickListener; does nothing for any button.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}
}
