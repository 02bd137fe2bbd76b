// Stand-in for the Hikvision VMS SDK's LoginData: the answer to a login; getVersion() is the platform's version JSON
// (none without a platform).
package com.hikvision.sdk.net.bean;

public class LoginData {

	private final String version;

	public LoginData(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
