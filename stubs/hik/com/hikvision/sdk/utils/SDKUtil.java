// Stand-in for the Hikvision VMS SDK's SDKUtil: empty-string check.
package com.hikvision.sdk.utils;

public class SDKUtil {

	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}
}
