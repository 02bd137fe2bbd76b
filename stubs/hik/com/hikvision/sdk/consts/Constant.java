// Stand-in for the Hikvision VMS SDK's Constant: the platform version the app compares against ("2.6" until a login
// reports another).
package com.hikvision.sdk.consts;

public class Constant {

	private static final String DEFAULT_VERSION = "2.6";

	public static String VERSION = DEFAULT_VERSION;

	public static void initPlatformVersion() {
		VERSION = DEFAULT_VERSION;
	}
}
