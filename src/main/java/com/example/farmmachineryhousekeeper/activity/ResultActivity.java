/*
 * Shows repair stations received as a JSON array string in the "mlist" extra, and opens
 * DetailsActivity for the one tapped. The parsed list is shared by the adapter and the click
 * listener, so a row position indexes the same station. The back button and the action bar home
 * item both close the screen.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbJsonUtil;
import com.velnenor.ygis.gis.entity.RepairStation;
import com.example.farmmachineryhousekeeper.adapter.NearStationAdapter;
import com.example.firstdesign.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends AbActivity implements View.OnClickListener {
    private List<RepairStation> mlist;
	private ListView brandStationList;
	private NearStationAdapter bsadpter;
	private ImageButton back_autosubmit;
	private TextView ctTitle;
	@Override
   protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// 包内为JSONArray类型 json转对象
		String mlistJson = extras.getString("mlist");
		// The TypeToken keeps the element type RepairStation, so Gson builds station objects
		// rather than generic maps.
		mlist = (List<RepairStation>) AbJsonUtil.fromJson(mlistJson,
				new TypeToken<ArrayList<RepairStation>>(){});


		setContentView(R.layout.activity_result);
		// Must follow setContentView, since the views it looks up exist only once the layout is
		// set.
		findViewById();
		setListener();
		//把数据传入适配器
		bsadpter = new NearStationAdapter(mlist,this);
		brandStationList.setAdapter(bsadpter);

	}

	private void setListener() {
		//点击某个详细站的信息进入详细站信息页面
		brandStationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 站点跳转
				RepairStation singleRepairStation = mlist.get(position);

				Bundle mBundle = new Bundle();
				// 从列表选下标
				RepairStation repairStation = new RepairStation(
						singleRepairStation.getRsid(),singleRepairStation.getRepairSName(),singleRepairStation.getrScontacts(),
						singleRepairStation.getrScontactsPhone(),singleRepairStation.getrSbrand(),singleRepairStation.getrDistance(),
						singleRepairStation.getLatitude(),singleRepairStation.getLongitude());

				mBundle.putSerializable("RepairStation", repairStation);

				Intent intent = new Intent(ResultActivity.this, DetailsActivity.class);

				intent.putExtras(mBundle);
				startActivity(intent);


			}

		});
		back_autosubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_tasksubmit:
				finish();
				break;

			default:
				break;
		}

	}

	/**
	 * Initview .
	 */
	private void findViewById() {
		brandStationList = (ListView)findViewById(R.id.brandStationList);
		back_autosubmit = (ImageButton)findViewById(R.id.btn_back_tasksubmit);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		// Returns true for every item, marking each menu event as handled.
		return true;
	}
	 }
