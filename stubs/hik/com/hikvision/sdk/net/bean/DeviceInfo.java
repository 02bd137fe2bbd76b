// Stand-in for the Hikvision VMS SDK's DeviceInfo: the account the app plays a device's stream with.
package com.hikvision.sdk.net.bean;

public class DeviceInfo {

	private final String userName;
	private final String password;

	public DeviceInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
