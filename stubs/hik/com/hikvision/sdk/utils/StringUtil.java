// Stand-in for the Hikvision VMS SDK's StringUtil: empty-string checks.
package com.hikvision.sdk.utils;

public class StringUtil {

	public static boolean isStrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isStrNotEmpty(String str) {
		return !isStrEmpty(str);
	}
}
