/*
 * Lists nearby repair stations from GetData and opens DetailsActivity for the tapped station. It
 * reuses the near-vehicle layout and changes only the title text.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.farmmachineryhousekeeper.adapter.NearStationAdapter;
import com.example.farmmachineryhousekeeper.utils.GetData;
import com.example.firstdesign.R;
import com.velnenor.ygis.gis.entity.RepairStation;

import java.util.List;

/**
 * 最近维修站：附近维修站列表（GetData），点一项看详情。
 */
public class FindNearStation extends Activity implements View.OnClickListener {
	/**
	 * Kept as a field because the item click handler looks up the tapped station by position in
	 * the same list that the adapter shows.
	 */
	private List<RepairStation> stations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_find_near);
		((ImageButton) findViewById(R.id.btn_extra)).setOnClickListener(this);
		((TextView) findViewById(R.id.near_title)).setText("最近维修站");
		stations = GetData.getData(this);
		ListView nearList = (ListView) findViewById(R.id.lv_near);
		nearList.setAdapter(new NearStationAdapter(stations, this));
		nearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindNearStation.this, DetailsActivity.class);
				// position indexes stations directly, which holds because the adapter was built
				// from this list; passing RepairStation as an extra requires it to be Serializable
				// or Parcelable.
				intent.putExtra("RepairStation", stations.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_extra) {
			finish();
		}
	}
}
