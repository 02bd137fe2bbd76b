// Stand-in for the Hikvision VMS SDK's VersionData: one sub-system's entry of the platform version JSON (read by gson).
package com.hikvision.sdk.net.bean;

public class VersionData {

	private String subSystemVersion;
	private int subSystemCode;

	public String getSubSystemVersion() {
		return subSystemVersion;
	}

	public int getSubSystemCode() {
		return subSystemCode;
	}
}
