// Stand-in for the Baidu location SDK's BDNotifyListener: holds the point and radius of a location reminder. The app
// never registers one with its LocationClient, so onNotify is not called.
package com.baidu.location;

public abstract class BDNotifyListener {
	double latitude;
	double longitude;
	float radius;
	String coorType;

	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.coorType = coorType;
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
