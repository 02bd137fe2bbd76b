package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.esri.android.map.MapView;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.google.gson.reflect.TypeToken;
import com.velnenor.ygis.gis.arcgisUtils.InitMapView;
import com.velnenor.ygis.gis.arcgisUtils.ShowNearbyRepairStationPos;
import com.velnenor.ygis.gis.entity.RepairStation;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图维修站：在离线地图（extra "mapname"）上标出该地图范围内的维修站和自己的位置。
 */
public class FindMapStation extends Activity implements View.OnClickListener {
	private MapView map;
	private String mapname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_find_map);
		((ImageButton) findViewById(R.id.btn_extra)).setOnClickListener(this);
		map = (MapView) findViewById(R.id.map_find);
		mapname = getIntent().getStringExtra("mapname");
		AbRequestParams params = new AbRequestParams();
		params.put("mapname", mapname);
		params.put("vLat", String.valueOf(FarmMainActivity.latitude));
		params.put("vLon", String.valueOf(FarmMainActivity.longitude));
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.SEARCHMAPS, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				List<RepairStation> stations = (List<RepairStation>) AbJsonUtil.fromJson(content,
						new TypeToken<ArrayList<RepairStation>>() {
						});
				// 标注在地图初始化完成时绘制，所以先挂好监听再加载地图
				new ShowNearbyRepairStationPos(map).showStationPos(FarmMainActivity.latitude,
						FarmMainActivity.longitude, stations);
				if (!new InitMapView(map, mapname).InitLocalTiledMap()) {
					AbToastUtil.showToast(FindMapStation.this, "地图加载失败，请重新选择地图");
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(FindMapStation.this, "抱歉！未获得数据，请稍后重试");
			}

			@Override
			public void onFinish() {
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
