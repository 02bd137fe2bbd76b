// Stand-in for the Hikvision MCRSDK native media library: nothing to load; init and log settings do nothing.
package com.hik.mcrsdk;

public class MCRSDK {

	public static void init() {
	}

	public static void setPrint(int level, String logPath) {
	}
}
