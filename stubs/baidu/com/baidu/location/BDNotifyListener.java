// Stand-in for the Baidu location SDK's BDNotifyListener: a point and radius; once registered with a LocationClient
// (registerNotify) onNotify is called when a fix comes within the radius of the point.
package com.baidu.location;

public abstract class BDNotifyListener {
	double latitude;
	double longitude;
	float radius;
	String coorType;
	boolean notified;

	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.coorType = coorType;
		notified = false;
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
