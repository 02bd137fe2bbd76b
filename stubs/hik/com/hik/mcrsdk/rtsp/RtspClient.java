// Stand-in for the Hikvision RTSP client library: no native library to load.
package com.hik.mcrsdk.rtsp;

public class RtspClient {

	public static void initLib() {
	}
}
