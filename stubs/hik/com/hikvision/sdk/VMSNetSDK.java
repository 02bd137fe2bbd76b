// Stand-in for the Hikvision VMS SDK's VMSNetSDK: no platform behind it; each request answers at once through the
// current OnVMSNetSDKBusiness from what it is given (login keeps the address and account; camera info names the
// camera's device; device info gives the logged-in account; the play URL is built from the address and device).
package com.hikvision.sdk;

import android.app.Application;

import com.hikvision.sdk.net.bean.AuthTokenParser;
import com.hikvision.sdk.net.bean.Camera;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.DeviceInfo;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.net.URI;

public class VMSNetSDK {

	private static final VMSNetSDK INSTANCE = new VMSNetSDK();

	private OnVMSNetSDKBusiness business;
	private String host;
	private String userName;
	private String password;

	public static void init(Application application) {
	}

	public static VMSNetSDK getInstance() {
		return INSTANCE;
	}

	public void setOnVMSNetSDKBusiness(OnVMSNetSDKBusiness business) {
		this.business = business;
	}

	public void login(String url, String userName, String password, String macAddress) {
		business.loading();
		try {
			String h = URI.create(url).getHost();
			if (h == null || userName == null || userName.length() == 0) {
				business.onFailure();
				return;
			}
			this.host = h;
			this.userName = userName;
			this.password = password == null ? "" : password;
			business.onSuccess(new LoginData(null));
		} catch (IllegalArgumentException e) {
			business.onFailure();
		}
	}

	public void getCameraInfo(Camera camera) {
		business.loading();
		if (camera == null || camera.getID() == null) {
			business.onFailure();
			return;
		}
		CameraInfo info = new CameraInfo();
		info.setDeviceID(camera.getID());
		business.onSuccess(info);
	}

	public void getDeviceInfo(String deviceId) {
		business.loading();
		if (deviceId == null || userName == null) {
			business.onFailure();
			return;
		}
		business.onSuccess(new DeviceInfo(userName, password));
	}

	public void queryAuthorityToken() {
		business.loading();
		if (userName == null) {
			business.onFailure();
			return;
		}
		business.onSuccess(new AuthTokenParser());
	}

	public String getPlayUrl(CameraInfo cameraInfo, int streamType) {
		if (cameraInfo == null || cameraInfo.getDeviceID() == null || host == null) {
			return "";
		}
		return "rtsp://" + host + "/" + cameraInfo.getDeviceID() + "?streamtype=" + streamType;
	}
}
