// Stand-in for the Baidu location SDK's BDLocation: one fix (from Android's LocationManager) with its kind, accuracy,
// direction and the address fields known for it (empty when none is known).
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	int locType;
	double latitude;
	double longitude;
	boolean hasRadius;
	float radius;
	float direction;
	String addrStr = "";
	String province = "";
	String city = "";
	String district = "";
	String street = "";
	String floor = "";

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean hasRadius() {
		return hasRadius;
	}

	public float getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getFloor() {
		return floor;
	}
}
