/*
 * Reads the phone's last known fix, trying the GPS provider before the network one, and returns it
 * as longitude then latitude, or as an empty list when neither provider has a fix.
 */
package com.velnenor.ygis.gis.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机最近一次的定位（GPS 优先，其次网络）。
 */
public class GPSUtil {

	/**
	 * @return [经度, 纬度]；没有任何定位时为空列表
	 */
	public static List<Double> getCurrentLocations(Context context) {
		List<Double> lnglat = new ArrayList<Double>();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// Without location permission the exception is only printed and location stays null,
			// so an empty list is returned. A throw on the GPS call also skips the network call.
			e.printStackTrace();
		}
		if (location != null) {
			// Longitude goes first, matching the documented [lng, lat] order.
			lnglat.add(location.getLongitude());
			lnglat.add(location.getLatitude());
		}
		return lnglat;
	}
}
