// Stand-in for the Hikvision VMS SDK's CameraInfo: details of a camera, here the device it belongs to.
package com.hikvision.sdk.net.bean;

public class CameraInfo {

	private String deviceID;

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
}
