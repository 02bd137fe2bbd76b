/*
 * Reads and writes integer settings in one private preferences file. The file is opened through
 * the application context held by DemoApp, so callers need no Context of their own.
 */
package com.velnenor.ygis.gis.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.digitalfarm.utils.DemoApp;
import com.example.utils.Constants;

/**
 * 读写本地设置（使用应用程序上下文）
 */
public class SharePrefUtil {

	private static SharedPreferences getPreferences() {
		return DemoApp.ApplicationContext.getSharedPreferences(
				Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		// commit() writes synchronously on the calling thread before returning.
		getPreferences().edit().putInt(key, value).commit();
	}
}
