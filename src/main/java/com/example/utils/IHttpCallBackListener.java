/*
 * Receives the string outcome of a request sent through HttpUtil.
 */
package com.example.utils;

/**
 * http请求的回调借口
 */
public interface IHttpCallBackListener {

	void onDataFinish(String response);

	void onDataError(String str);
}
