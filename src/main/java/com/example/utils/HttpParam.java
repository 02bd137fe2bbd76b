/*
 * Collects string key/value pairs into one AbRequestParams instance and exposes it to callers
 * through getAbRequestParams.
 */
package com.example.utils;

import com.ab.http.AbRequestParams;

/**
 * http请求的参数
 */
public class HttpParam {

	private AbRequestParams abRequestParams = new AbRequestParams();

	public void put(String key, String value) {
		abRequestParams.put(key, value);
	}

	public AbRequestParams getAbRequestParams() {
		return abRequestParams;
	}
}
