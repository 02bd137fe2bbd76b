/*
 * Each call starts its own thread and its own DefaultHttpClient, with no timeouts set, and reports
 * through the given handler.
 */
package com.example.plantingcatalogues.utils;

import android.os.Handler;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 数据录入、数据编辑共用的请求：后台线程GET url，回复正文（状态不是200或出错时为null）作为what号消息交给handler
 */
public class PlantingRequest {

	public static void get(final String url, final Handler handler, final int what) {
		new Thread() {
			@Override
			public void run() {
				String result = null;
				try {
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(new HttpGet(url));
					// Only exactly 200 gives a body; for example, 201 or 404 leaves result null.
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(response.getEntity(), "utf-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent on every path, so each call produces exactly one message for the handler.
				handler.obtainMessage(what, result).sendToTarget();
			}
		}.start();
	}
}
