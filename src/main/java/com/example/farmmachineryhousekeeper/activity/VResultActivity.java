/*
 * Parses the "mlist" JSON array into RepairVehicle objects and lists them with
 * NearMachineryAdapter; the back button closes the screen.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ab.util.AbJsonUtil;
import com.example.farmmachineryhousekeeper.adapter.NearMachineryAdapter;
import com.example.firstdesign.R;
import com.google.gson.reflect.TypeToken;
import com.velnenor.ygis.gis.entity.RepairVehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌农机查询结果：extra "mlist" 是 queryRepairVehicleByBrand 返回的 JSON 数组。
 */
public class VResultActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		// The TypeToken makes fromJson build an ArrayList of RepairVehicle, which the cast relies
		// on; the reply is parsed once, so the rows show only what was passed in.
		List<RepairVehicle> mlist = (List<RepairVehicle>) AbJsonUtil.fromJson(getIntent().getStringExtra("mlist"),
				new TypeToken<ArrayList<RepairVehicle>>() {
				});
		((ListView) findViewById(R.id.brandStationList)).setAdapter(new NearMachineryAdapter(mlist, this));
		((ImageButton) findViewById(R.id.btn_back_tasksubmit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back_tasksubmit) {
			finish();
		}
	}
}
