/*
 * Supplies the station query address from Constants.SEARCHMAPS, then draws the stations parsed
 * from the reply's JSON array together with the user's position.
 */
package com.example.farmmachineryhousekeeper.activity;

import com.ab.util.AbJsonUtil;
import com.esri.android.map.MapView;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.utils.Constants;
import com.google.gson.reflect.TypeToken;
import com.velnenor.ygis.gis.arcgisUtils.ShowNearbyRepairStationPos;
import com.velnenor.ygis.gis.entity.RepairStation;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图维修站：在离线地图（extra "mapname"）上标出该地图范围内的维修站和自己的位置。
 */
public class FindMapStation extends FindMapActivity {

	@Override
	protected String url() {
		return Constants.SEARCHMAPS;
	}

	@Override
	protected void showPositions(MapView map, String content) {
		// The TypeToken makes fromJson build an ArrayList of RepairStation, and the cast to List
		// relies on that.
		List<RepairStation> stations = (List<RepairStation>) AbJsonUtil.fromJson(content,
				new TypeToken<ArrayList<RepairStation>>() {
				});
		new ShowNearbyRepairStationPos(map).showStationPos(FarmMainActivity.latitude,
				FarmMainActivity.longitude, stations);
	}
}
