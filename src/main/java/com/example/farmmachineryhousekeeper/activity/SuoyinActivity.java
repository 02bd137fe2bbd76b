/*
 * An ArrayAdapter over the pinpai_brands resource array drives the list. Each text change runs the
 * adapter's filter, and a tap returns the chosen entry and finishes.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.firstdesign.R;

/**
 * 品牌索引：输入字母或汉字筛选品牌，点一项把品牌名以 "pinpai" 返回（结果码 0）。
 */
public class SuoyinActivity extends Activity implements View.OnClickListener {
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suoyin);
		((ImageButton) findViewById(R.id.btn_back_tasksubmit)).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, R.layout.lsitview_textview,
				getResources().getStringArray(R.array.pinpai_brands));
		ListView brandList = (ListView) findViewById(R.id.suoyin_list);
		brandList.setAdapter(adapter);
		brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// getItem reads from the filtered list, so position matches the row actually
				// shown, not the index in the original array.
				data.putExtra("pinpai", adapter.getItem(position));
				// Result code 0 equals RESULT_CANCELED, so callers have to read the data whatever
				// the code is.
				setResult(0, data);
				finish();
			}
		});
		((EditText) findViewById(R.id.suoyin_et)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// ArrayAdapter's filter runs asynchronously and keeps entries whose text, or any
				// word in it, starts with the typed text, ignoring case.
				adapter.getFilter().filter(s);
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back_tasksubmit) {
			finish();
		}
	}
}
