/*
 * Turns a coordinate pair into a readable address with one blocking HTTP GET to a
 * reverse-geocoding endpoint, so it has to run off the Android main thread. From the JSON reply's
 * addrList array, the second element's admName and addr are joined. A non-200 status, a JSON error
 * or an empty body yields null.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从经纬度获取地址
 */
public class  GetAddressUtils {

	public static String getAddressRes(final Context context, String strx, String stry) throws IOException {
		String address = null;
		// 定义URL
		String strPath = "http://gc.ditu.aliyun.com/regeocoding?l="+strx+","+stry+"&type=111";
		
		URL url = new URL(strPath);
		// 打开链接
		HttpURLConnection  conn = (HttpURLConnection) url.openConnection();
		// 设置请求头
		conn.setRequestProperty("contentType", "GBK");
		// 设置请求方式
		conn.setRequestMethod("GET");
		// 设置超时时长
		conn.setConnectTimeout(5000);
		// 输入流
		conn.setDoInput(true);
		
		// 得到相应的状态码
		int resCode = conn.getResponseCode();
		
		if (resCode == HttpURLConnection.HTTP_OK) {
			
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer  = new byte[1024];
			int len = -1;
			while((len = is.read(buffer)) != -1){
				baos.write(buffer, 0, len);
			}
			if(baos.size() < 1){
				// The caller's thread may have no looper, so the toast is shown from the main one.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "坐标请求异常", Toast.LENGTH_SHORT).show();
					}
				});
				return null;
			}
			// Decoded with the platform default charset, which is UTF-8 on Android.
			String jsonstring = baos.toString();
			baos.close();
			is.close();
			try {
				JSONObject jsonObject = new JSONObject(jsonstring);
				String admString = jsonObject.getString("addrList");
				JSONArray jsonArray = new JSONArray(admString);
				// Index 1 is the second element, so an array with a single entry throws
				// JSONException, which is caught and leaves address null.
				JSONObject jsonObject2 = jsonArray.getJSONObject(1);
				String admName = jsonObject2.getString("admName");
				String addr = jsonObject2.getString("addr");
				address = admName + addr;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return address;
	}

}
