/*
 * Each sendHttpPost call runs on a new thread, builds a URL-encoded form from the given pairs plus
 * a token, and posts it with 10-second timeouts. The handler given to the constructor receives a
 * single message with the caller's what on every path. sendHttpPostNoParams is the same call with
 * only the token field. doubleToDate formats epoch milliseconds.
 */
package com.example.utils;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 带token的表单POST请求，返回内容以Message(what, obj=返回字符串)交给handler，失败时obj为""
 */
public class HttpUtilForZZ {

	/** 登录时的密码，修改密码时作为旧密码提交 */
	public static String passwordold;

	private Handler handler;

	public HttpUtilForZZ(Handler handler) {
		this.handler = handler;
	}

	public void sendHttpPost(final String url, final String token,
			final List<NameValuePair> params, final int what) {
		new Thread() {
			@Override
			public void run() {
				// The pairs are copied into a new list, so appending the token does not change the
				// caller's list. A null params sends only the token.
				List<NameValuePair> form = new ArrayList<NameValuePair>();
				if (params != null) {
					form.addAll(params);
				}
				form.add(new BasicNameValuePair("token", token));
				// Starts as "" rather than null, so handlers must test for an empty string to
				// detect a status other than 200 or an error.
				String result = "";
				try {
					HttpPost post = new HttpPost(url);
					post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
					HttpClient client = new DefaultHttpClient();
					// 10 seconds to connect and 10 seconds of socket read timeout.
					HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
					HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
					HttpResponse response = client.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(response.getEntity(), "UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(what, result);
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void sendHttpPostNoParams(String url, String token, int what) {
		sendHttpPost(url, token, null, what);
	}

	/**
	 * 毫秒数转为"yyyy-MM-dd HH:mm:ss"
	 */
	public String doubleToDate(Double time) {
		// time must not be null, because longValue is called on it. Fractional milliseconds are
		// dropped; for example, 1500.9 becomes 1500. The result uses the device's default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time.longValue()));
	}
}
