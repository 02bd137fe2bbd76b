/*
 * Reads and writes one SharedPreferences file named machine_steward through a single lazily
 * created instance; the Context from the first getInstances call is the one used. Every write
 * commits synchronously, and each get overload falls back to its first extra argument or to a
 * default for its type.
 */
package com.example.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/** SP工具类   */
public class SpUtil {
	private SharedPreferences sp;
	
	private static SpUtil S = null;
	
	public static  SpUtil getInstances(Context context){
		if (S == null) {
			S = new SpUtil(context);
		}
		return S;
	}
	
	private SpUtil(Context context){
		// Mode 0 is Context.MODE_PRIVATE.
		sp = context.getSharedPreferences("machine_steward", 0);
	}
	
	/** 是否保存了对应key的值  */
	public boolean contains(String key){
		return this.sp.contains(key);
	}
	
	/**
	 * The boxed Boolean, Float and Long overloads unbox for the editor, so a null value throws
	 * NullPointerException.
	 */
	public void save(String key, Boolean value){
		this.sp.edit().putBoolean(key, value).commit();
	}
	
	public void save(String key, String value){
		this.sp.edit().putString(key, value).commit();
	}
	
	public void save(String key, Float value){
		this.sp.edit().putFloat(key, value).commit();
	}
	
	public void save(String key, Long value){
		this.sp.edit().putLong(key, value).commit();
	}
	
	public void save(String key, int value){
		this.sp.edit().putInt(key, value).commit();
	}
	@SuppressLint("NewApi")
	public void saveStringSet(String key, Set<String> values){
		this.sp.edit().putStringSet(key, values).commit();
	}
	
	public String get(String key, String... defValue){
		// Only the first default counts: get("k", "x") returns "x" when k is absent, and an empty
		// array falls back to "".
		return defValue.length > 0 ? sp.getString(key, defValue[0]) : sp.getString(key, "");
	}
	
	public int get(String key, int... defValue){
		return defValue.length > 0 ? sp.getInt(key, defValue[0]) : sp.getInt(key, 0);
	}
	
	public boolean get(String key, boolean... defValue){
		return defValue.length > 0 ? sp.getBoolean(key, defValue[0]) : sp.getBoolean(key, false);
	}
	
	public float get(String key, float... defValue){
		return defValue.length > 0 ? sp.getFloat(key, defValue[0]) : sp.getFloat(key, 0f);
	}
	
	public long get(String key, long... defValue){
		return defValue.length > 0 ? sp.getLong(key, defValue[0]) : sp.getLong(key, 0l);
	}
	
	public Map<String, ?> getAll(){
		return sp.getAll();
	}
	
	public void clear(){
		sp.edit().clear().commit();
	}
	@SuppressLint("NewApi")
	public Set<String> getStringSet(String key, Set<String>... defValue){
		// With no default, a missing key yields null.
		return defValue.length > 0 ? sp.getStringSet(key, defValue[0]) : sp.getStringSet(key, null);
	}
}
