/*
 * Shared base for the map lookups. onCreate posts the map name and the current position from
 * FarmMainActivity to the address given by url(). On success, the subclass marks the returned
 * positions through showPositions before the offline tiled map named mapname is loaded. The
 * MapView is paused, unpaused and recycled along with the activity.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.esri.android.map.MapView;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.firstdesign.R;
import com.velnenor.ygis.gis.arcgisUtils.InitMapView;

/**
 * 地图查找（维修站、待修农机）共用部分：按离线地图（extra "mapname"）和自己的位置向 url() 查询，
 * 由 showPositions 把回复中的位置标在地图上。
 */
public abstract class FindMapActivity extends Activity implements View.OnClickListener {
	private MapView map;
	private String mapname;

	/** 查询该地图范围内位置的地址。 */
	protected abstract String url();

	/** 把回复 content 中的位置和自己的位置标在 map 上。 */
	protected abstract void showPositions(MapView map, String content);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_find_map);
		((ImageButton) findViewById(R.id.btn_extra)).setOnClickListener(this);
		map = (MapView) findViewById(R.id.map_find);
		// mapname serves twice: as the query parameter and as the name of the local tiled map
		// loaded in onSuccess.
		mapname = getIntent().getStringExtra("mapname");
		AbRequestParams params = new AbRequestParams();
		params.put("mapname", mapname);
		// The position is read once at creation, so later changes to FarmMainActivity's
		// coordinates do not re-query.
		params.put("vLat", String.valueOf(FarmMainActivity.latitude));
		params.put("vLon", String.valueOf(FarmMainActivity.longitude));
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(url(), params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// 标注在地图初始化完成时绘制，所以先挂好监听再加载地图
				showPositions(map, content);
				// A failed tile load only shows a toast, and the activity stays open.
				if (!new InitMapView(map, mapname).InitLocalTiledMap()) {
					AbToastUtil.showToast(FindMapActivity.this, "地图加载失败，请重新选择地图");
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The map is loaded only in onSuccess, so after a failure it stays unloaded.
				AbToastUtil.showToast(FindMapActivity.this, "抱歉！未获得数据，请稍后重试");
			}

			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		map.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		map.unpause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		map.recycle();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_extra) {
			finish();
		}
	}
}
