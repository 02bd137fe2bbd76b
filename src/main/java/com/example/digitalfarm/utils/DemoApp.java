/*
 * Application subclass that starts the video, push and map libraries and keeps login and user
 * state in public static fields shared across the app. onCreate sets up the libraries, registers
 * connectivity receivers, loads saved login data through init, then creates the plot, department
 * and user collections. logout empties the string fields and clears those collections in place, so
 * it relies on onCreate having created them. getIns returns the instance stored at the start of
 * onCreate.
 */
package com.example.digitalfarm.utils;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.example.bean.PlaceBean;
import com.example.bean.UserInfo;
import com.example.bean.UserModel;
import com.example.utils.JsonUtil;
import com.example.utils.Logger;
import com.example.utils.SpUtil;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoApp extends Application {
	private static final String TAG = "JIGUANG-Example";
	private static DemoApp ins;
	private LoginData loginData;
	//应用程序上下文
	public static Context ApplicationContext;
	public static boolean ISLOGIN;
	public static String USERNAME;
	public static String PERMISSION;
	public static String USERINFO;
	public static String OWNERID;
	public static String USERTEL;
	public static String ADDRESS;
	public static String SEX;
	public static String code;
	public static String msg;
	public static String TOKEN_HX;
	//上传推送ID所用的mac地址
	public static String MACADDRESS;
	//保存用户的信息
	public static UserInfo USERINFO0;
	//地块信息
	public static Map<String, PlaceBean>  parcelarry;
	//地块名称
	public static List<String>  parcelNamestr;
	public static Map<String, String> deptIds;//存放所有部门名及其id
	public static List<String> deptNames;
	public static Map<String, String> userIds;//存放各个部门内的用户的信息
	@Override
	public void onCreate() {
		Logger.d(TAG, "[ExampleApplication] onCreate");
		super.onCreate();
		ins = this;
		MCRSDK.init();
		RtspClient.initLib();
		MCRSDK.setPrint(1,null);
		VMSNetSDK.init(this);
		// 监听网络状态变化
		final IntentFilter filter = new IntentFilter();  
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        final ConnectionChangeReceiver receiver = new ConnectionChangeReceiver();  
        registerReceiver(receiver, filter); 
		init();
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
		
		IntentFilter filterN = new IntentFilter();  
		filterN.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
		ConnectionChangeReceiver receiverN = new ConnectionChangeReceiver();  
		// A second receiver for the same action; with both registered, each connectivity change is
		// handled twice, so the no-network toast can appear twice.
		registerReceiver(receiverN, filterN); 
		//注册地图
		SDKInitializer.initialize(getApplicationContext());
		// Created after init(), so init cannot use these collections; parcelNamestr is left null
		// here.
		parcelarry = new HashMap<String, PlaceBean>();
		deptIds = new HashMap<String, String>();
		userIds = new HashMap<String, String>();
		deptNames = new ArrayList<String>();
		ApplicationContext = this;// 得到项目的上下文
	}
	public static DemoApp getIns() {
		return ins;
	}

	private LoginData getLoginData() {
		return loginData;
	}

	public void setLoginData(LoginData loginData) {
		this.loginData = loginData;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
		// once onCreate starts.
		MultiDex.install(this);
	}
	
	//获取sp值，判断是否登录、权限和用户信息
		private void init() {
			// 拿到sp中的值
			SpUtil sp = SpUtil.getInstances(this);
			// When a key is absent, the defaults are: not logged in, an empty permission and empty
			// user info.
			ISLOGIN = sp.get("ISLOGIN", new boolean[] { false });
			PERMISSION = sp.get("permission", new String[] { "" });
			USERINFO = sp.get("USER_INFO", new String[] { "" });
			UserModel userinfo;
			try {
				// The saved USER_INFO JSON maps to UserModel; on a mapping or IO error the name,
				// phone, address and gender keep their previous values, which are null on first
				// start.
				userinfo = JsonUtil.JsonToObject(USERINFO,
						UserModel.class);
				DemoApp.USERNAME = userinfo.getLoginName();
				DemoApp.USERTEL = userinfo.getTelPhone();
				DemoApp.ADDRESS = userinfo.getAddress();
				DemoApp.SEX = userinfo.getGender();
			} catch (JsonMappingException e) {
			} catch (IOException e) {
			}

			// 得到应用程序的上下文
			ApplicationContext = this;
			//获取mac地址，用以注册推送
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			MACADDRESS = wifiInfo.getMacAddress();
		}
		//退出登录时清空登录和用户信息
		public static void logout()
		{
			ISLOGIN = false;
			USERNAME = "";
			PERMISSION = "";
			USERINFO = "";
			OWNERID = "";
			USERTEL="";
			ADDRESS="";
			SEX="";
			code="";
			msg="";
			TOKEN_HX="";
			// USERINFO0 ends up null; the new UserInfo is dropped at once.
			USERINFO0=new UserInfo();
			USERINFO0=null;
			parcelNamestr=null;
			// The maps and list are emptied in place, so any reference held elsewhere sees them
			// empty.
			parcelarry.clear();
			deptIds.clear();
			deptNames.clear();
			userIds.clear();
		}
}
