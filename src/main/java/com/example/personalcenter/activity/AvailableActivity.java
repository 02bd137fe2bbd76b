/*
 * General settings screen. Two checkboxes mirror and update the sound and shake flags kept by
 * SettingPreferences, and one row clears the app cache through DataCleanManager.
 */
package com.example.personalcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.firstdesign.R;
import com.example.personalcenter.utils.DataCleanManager;
import com.example.personalcenter.utils.SettingPreferences;

public class AvailableActivity extends Activity implements OnClickListener{

	private ImageButton btnExtra;
	private RelativeLayout availableRL3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_available);
		init();
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;

		// The success toast is shown once clearAllCache returns; nothing here checks what was
		// removed.
		case R.id.availableRL3:
			getCacheSize();
			cleanCache();
			Toast.makeText(AvailableActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
	
	private void init(){
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		
		availableRL3=(RelativeLayout)findViewById(R.id.availableRL3);
		availableRL3.setOnClickListener(this);
		
		
		
		final CheckBox voice_checkbox = (CheckBox) findViewById(R.id.voice2);
		final CheckBox shake_checkbox = (CheckBox) findViewById(R.id.shake2);

		// Each checkbox starts from the stored value when the screen is created, and each click
		// writes the new checked state straight back. The box and the preference stay in step
		// without a separate save.
		if (SettingPreferences.getInstance(this).getSoundState()) {
			voice_checkbox.setChecked(true);
		} else {
			voice_checkbox.setChecked(false);
		}
		voice_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (voice_checkbox.isChecked()) {
					SettingPreferences.getInstance(AvailableActivity.this).setSoundState(true);
				} else {
					SettingPreferences.getInstance(AvailableActivity.this).setSoundState(false);
				}

			}
		});
		if (SettingPreferences.getInstance(this).getShakeState()) {
			shake_checkbox.setChecked(true);
		} else {
			shake_checkbox.setChecked(false);
		}

		shake_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shake_checkbox.isChecked()) {
					SettingPreferences.getInstance(AvailableActivity.this).setShakeState(true);
				} else {
					SettingPreferences.getInstance(AvailableActivity.this).setShakeState(false);
				}

			}
		});
		
	}
	
	/**
	 * 获取缓存大小
	 */
	private String getCacheSize() {		
		String str = "";
		// Any exception from DataCleanManager is printed and swallowed, leaving the empty string
		// as the result.
		try {
			str = DataCleanManager.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * 删除缓存文件
	 */
	private void cleanCache() {
		DataCleanManager.clearAllCache(this);
	}
	
	
	
	@Override
	public void onBackPressed() {
		finish();
	}

}
