// Stand-in for the Baidu location SDK's BDNotifyListener: holds the point and radius of a location reminder; a
// LocationClient it is registered with calls onNotify when a fix enters that circle.
package com.baidu.location;

public abstract class BDNotifyListener {
	double latitude;
	double longitude;
	float radius;
	String coorType;
	boolean inside;

	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.coorType = coorType;
		this.inside = false;
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
