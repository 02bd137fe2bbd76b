// Stand-in for the Hikvision VMS SDK's JSONUtil: a value of a JSONObject as text, or the default.
package com.hikvision.sdk.utils;

import org.json.JSONObject;

public class JSONUtil {

	public static String getValue(JSONObject obj, String key, String defaultValue) {
		return obj == null ? defaultValue : obj.optString(key, defaultValue);
	}
}
