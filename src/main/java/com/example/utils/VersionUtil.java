/*
 * Reads this app's version name and code from its PackageInfo, which a single lazily created
 * instance looks up once.
 */
package com.example.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtil {
	
	private static VersionUtil versionUtil;
	
	private PackageInfo info;
	
	private PackageManager pm;
	public static VersionUtil getInstance(Context context){
		if(versionUtil==null){
			try {
				// If the package lookup fails, the error is logged and null is returned, and the
				// next call tries again.
				versionUtil = new VersionUtil(context);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("VersionUtil", "NameNotFound");
			}
		}
		return versionUtil;
	}
	
	private VersionUtil(Context context) throws PackageManager.NameNotFoundException{
		pm = context.getPackageManager();
		// Flags 0 requests only the basic package fields.
		info = pm.getPackageInfo(context.getPackageName(), 0);
	}
	
	/**
	 * <b>方法名：</b>getVersionName<br>
	 * <b>功能：</b>获取版本名字<br>
	 */
	public String getVersionName() {
		return info.versionName;
	}
	
	/**
	 * <b>方法名：</b>getVersionCode<br>
	 * <b>功能：</b>获取版本号<br>
	 */
	public int getVersionCode() {
		return info.versionCode;
	}
}
