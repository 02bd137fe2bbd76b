/*
 * Holds the video platform's login data and login address in one eagerly created shared instance;
 * each setter overwrites the previous value.
 */
package com.example.digitalfarm.utils;

import com.hikvision.sdk.net.bean.LoginData;

/**
 * 视频平台登录后的临时数据（单例）
 */
public class TempDatas {

	private static TempDatas ins = new TempDatas();

	private LoginData loginData;
	private String loginAddr;

	public static TempDatas getIns() {
		return ins;
	}

	public void setLoginData(LoginData loginData) {
		this.loginData = loginData;
	}

	public void setLoginAddr(String loginAddr) {
		this.loginAddr = loginAddr;
	}
}
