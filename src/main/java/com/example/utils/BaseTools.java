/*
 * Static helpers that report whether a network is available and read the screen width in pixels.
 */
package com.example.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 常用工具
 */
public class BaseTools {

	/**
	 * 判断是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context returns false without touching any system service.
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Null when there is no active network, which also returns false.
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWindowsWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
