// Stand-in for the Baidu map SDK's SDKInitializer: there is no SDK to initialise, so it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
