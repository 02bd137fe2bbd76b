/*
 * Lists nearby repair vehicles from GetVData in a ListView, and the back button closes the screen.
 * Unlike the station list, its rows have no click handling.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.farmmachineryhousekeeper.adapter.NearMachineryAdapter;
import com.example.farmmachineryhousekeeper.utils.GetVData;
import com.example.firstdesign.R;

/**
 * 最近农机：附近待修农机列表（GetVData）。
 */
public class FindNearMachinery extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_find_near);
		((ImageButton) findViewById(R.id.btn_extra)).setOnClickListener(this);
		ListView nearList = (ListView) findViewById(R.id.lv_near);
		// The data is loaded once in onCreate, so the list is not refreshed while the screen is
		// open.
		nearList.setAdapter(new NearMachineryAdapter(GetVData.getData(this), this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_extra) {
			finish();
		}
	}
}
