package com.example.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbJsonUtil;
import com.ab.util.AbMd5;
import com.example.bean.UserInfo;
import com.example.bean.UserModel;
import com.example.bean.loginUser;
import com.example.digitalfarm.utils.DemoApp;
import com.example.replacement.ReplacementServer;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.SpUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Logs a user in for tests, the way LoginActivity does: through LoginActivity when it is in the build, otherwise by the
 * same three requests (service/login, BJTZ login/login, login/findSysOrgs) and the same session fields.
 * Call from a Robolectric test (the application must have run DemoApp.onCreate).
 */
public final class TestSession {

	/** The seeded user of stubs/server/data/start.json (departments D001 蔬菜一组, D002 果树二组; orgId D001). */
	public static final String LOGIN_NAME = "admin";
	public static final String PASSWORD = "admin123";
	public static final String TEL = "18212341234";

	private TestSession() {
	}

	public static void login() {
		login(LOGIN_NAME, PASSWORD);
	}

	public static void login(String loginName, String password) {
		ReplacementServer.startOnce();
		DemoApp.TOKEN_HX = "";
		DemoApp.USERINFO0 = null;
		Class<?> loginActivity;
		try {
			loginActivity = Class.forName("com.example.intelligentagriculture.activity.LoginActivity");
		} catch (ClassNotFoundException e) {
			loginActivity = null;
		}
		if (loginActivity != null) {
			loginThroughActivity(loginActivity.asSubclass(Activity.class), loginName, password);
		} else {
			loginByCalls(loginName, password);
		}
		if (DemoApp.USERINFO0 == null || DemoApp.TOKEN_HX == null || DemoApp.TOKEN_HX.isEmpty()) {
			throw new AssertionError("login of " + loginName + " failed");
		}
	}

	private static void loginThroughActivity(Class<? extends Activity> cls, String loginName, String password) {
		Activity a = Robolectric.buildActivity(cls).setup().get();
		int id = a.getResources().getIdentifier("login_uname", "id", a.getPackageName());
		((EditText) a.findViewById(id)).setText(loginName);
		((EditText) a.findViewById(a.getResources().getIdentifier("login_psw", "id", a.getPackageName()))).setText(password);
		((Button) a.findViewById(a.getResources().getIdentifier("login_btn", "id", a.getPackageName()))).performClick();
		long end = System.currentTimeMillis() + 30000;
		while (!a.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
		if (!a.isFinishing()) {
			throw new AssertionError("login of " + loginName + " did not finish; last toast: "
					+ org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
	}

	private static void loginByCalls(String loginName, String password) {
		try {
			loginUser user = new loginUser();
			user.setUsname(loginName);
			user.setUspassword(AbMd5.MD5(password));
			String userJson = post(Constants.LOGINURL, "userInfo=" + enc(AbJsonUtil.toJson(user)));
			UserModel model = JsonUtil.JsonToObject(userJson, UserModel.class);
			JSONObject login = new JSONObject(post(Constants.LOGIN, "loginName=" + enc(loginName) + "&password="
					+ enc(password) + "&token="));
			if (!"1".equals(login.getString("code"))) {
				return;
			}
			JSONObject data = login.getJSONObject("data");
			String token = data.getString("token");
			UserInfo info = new UserInfo();
			info.setOrgId(data.getJSONObject("user").getString("orgId"));
			JSONArray depts = new JSONObject(post(Constants.FINDSYSORGS, "token=" + enc(token))).getJSONArray("data");
			DemoApp.deptIds.clear();
			DemoApp.deptNames.clear();
			for (int i = 0; i < depts.length(); i++) {
				DemoApp.deptIds.put(depts.getJSONObject(i).getString("name"), depts.getJSONObject(i).getString("id"));
				DemoApp.deptNames.add(depts.getJSONObject(i).getString("name"));
			}
			DemoApp.TOKEN_HX = token;
			DemoApp.USERINFO0 = info;
			DemoApp.USERINFO = userJson;
			DemoApp.USERNAME = model.getLoginName();
			DemoApp.USERTEL = model.getTelPhone();
			DemoApp.ADDRESS = model.getAddress();
			DemoApp.SEX = model.getGender();
			DemoApp.ISLOGIN = true;
			HttpUtilForZZ.passwordold = password;
			SpUtil sp = SpUtil.getInstances(DemoApp.ApplicationContext);
			sp.save("ISLOGIN", true);
			sp.save("USER_INFO", userJson);
		} catch (Exception e) {
			throw new AssertionError("login of " + loginName + " failed: " + e, e);
		}
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** Runs the main looper until the condition holds (replies of background requests arrive there); fails after 20 s. */
	public static void await(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 20 s");
			}
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
