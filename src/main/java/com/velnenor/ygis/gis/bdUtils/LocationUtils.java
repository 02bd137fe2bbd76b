/*
 * Sets up a high-accuracy location client that requests bd09ll coordinates with addresses every
 * 5000 ms. On request it starts the client and fills an EditText with the address of the first
 * usable fix. The listener then unregisters itself and stops the client, so the periodic scan ends
 * after one accepted result.
 */
package com.velnenor.ygis.gis.bdUtils;

import android.content.Context;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位一次，把反地理编码得到的地址填进输入框，然后停止定位。
 */
public class LocationUtils {
	private LocationClient locationClient;

	public LocationUtils(Context context) {
		// The client is built on the application context, so it does not hold the caller's
		// context.
		locationClient = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setOpenGps(true);
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	public void getCurrentLocations(final EditText addressText) {
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}
				int type = location.getLocType();
				// Only GPS, network, offline and cached fixes count. Any other type leaves the
				// listener registered and the scan running.
				if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
						|| type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation) {
					// An accepted fix with an empty address still stops the client and leaves the
					// field unchanged.
					if (location.getAddrStr() != null && location.getAddrStr().length() > 0) {
						addressText.setText(location.getAddrStr());
					}
					locationClient.unRegisterLocationListener(this);
					locationClient.stop();
				}
			}
		});
		locationClient.start();
	}
}
