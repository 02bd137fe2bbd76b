// Stand-in for the Baidu map SDK's MyLocationConfiguration: only its location display modes are used.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}
}
