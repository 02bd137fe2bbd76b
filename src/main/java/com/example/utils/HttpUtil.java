/*
 * Posts form parameters through a caller-supplied AbHttpUtil and passes the response body as a
 * string to an IHttpCallBackListener: onDataFinish on success, onDataError on failure. A single
 * lazily created instance does the work.
 */
package com.example.utils;

import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

/**
 * http请求的访问类
 */
public class HttpUtil {

	private static HttpUtil httpUtil = null;

	public static HttpUtil getInstances() {
		if (httpUtil == null) {
			httpUtil = new HttpUtil();
		}
		return httpUtil;
	}

	private HttpUtil() {
	}

	/**
	 * The synchronization covers only issuing the post, because the callbacks arrive later; status
	 * codes and the Throwable are dropped, and a null listener discards the result.
	 */
	public synchronized void sendHttpRequest(final String address,
			AbHttpUtil mHttpUtil, AbRequestParams params,
			final IHttpCallBackListener listener,
			@SuppressWarnings("unused") final Context context) {
		mHttpUtil.post(address, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (listener != null) {
					listener.onDataError(content);
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (listener != null) {
					listener.onDataFinish(content);
				}
			}
		});
	}
}
