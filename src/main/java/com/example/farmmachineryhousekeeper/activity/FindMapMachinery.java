/*
 * Supplies the repair-vehicle query address, parses the reply's JSON array into RepairVehicle
 * objects, and draws them together with the user's position from FarmMainActivity.
 */
package com.example.farmmachineryhousekeeper.activity;

import com.ab.util.AbJsonUtil;
import com.esri.android.map.MapView;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.utils.Constants;
import com.google.gson.reflect.TypeToken;
import com.velnenor.ygis.gis.arcgisUtils.ShowNearbyRepairVehiclePos;
import com.example.farmmachineryhousekeeper.utils.RepairVehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图农机：在离线地图（extra "mapname"）上标出该地图范围内的待修农机和自己的位置。
 */
public class FindMapMachinery extends FindMapActivity {

	@Override
	protected String url() {
		// The address is built from Constants.IP on port 8070 instead of coming from a prebuilt
		// constant.
		return "http://" + Constants.IP + ":8070/AnService-AMMSS9.14_changed/rest/repairVehicle/queryRepairVehicleByMap";
	}

	@Override
	protected void showPositions(MapView map, String content) {
		// The unchecked cast relies on fromJson returning the ArrayList that the TypeToken
		// describes.
		List<RepairVehicle> vehicles = (List<RepairVehicle>) AbJsonUtil.fromJson(content,
				new TypeToken<ArrayList<RepairVehicle>>() {
				});
		new ShowNearbyRepairVehiclePos(map).showStationPos(FarmMainActivity.latitude,
				FarmMainActivity.longitude, vehicles);
	}
}
