/*
 * Logs through android.util.Log under the simple class name of the given BaseActivity subclass,
 * skipping every call while flag is false; flag starts true.
 */
package com.example.utils;

import android.util.Log;

import com.example.intelligentagriculture.BaseActivity;

public class LogUtil {
	
	public LogUtil(Class<? extends BaseActivity> cls){
		tag = cls.getSimpleName();
	}
	
	/**
	 * The constructor body runs after this initializer, so the tag it sets replaces this default.
	 */
	private  String tag = "unKonwnActivity";
	private boolean flag = true;
	
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	public void d(String s){
		if(flag){
			Log.d(tag, s);
		}
	}
	
	public void e(String s){
		if(flag){
			Log.e(tag, s);
		}
	}
	
	public void i(String s){
		if(flag){
			Log.i(tag, s);
		}
	}
	
	public void e( String msg, Throwable tr){
		if(flag){
			Log.e(tag, msg,tr);
		}
	}
	
	public void v(String s){
		if(flag){
			Log.v(tag, s);
		}
	}
	
	public void w(String s){
		if(flag){
			Log.w(tag, s);
		}
	}
}
