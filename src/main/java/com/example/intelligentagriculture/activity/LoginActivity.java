/*
 * Login runs as a chain of three requests. The button checks that both fields are filled, then
 * posts the name and an MD5 of the password to the first service. If the reply parses as a
 * UserModel, the name and password as typed are posted again through HttpUtilForZZ, and the
 * Handler parses that reply under message code LOGIN. Success there yields a token and an org id,
 * which are used for a department request parsed under FINDSYSORGS. When that also succeeds, the
 * departments go into DemoApp's map and list, user state is saved, CircleActivity opens and this
 * screen finishes. A failure at any stage removes the progress dialog and shows a toast.
 */
package com.example.intelligentagriculture.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbMd5;
import com.example.bean.UserInfo;
import com.example.bean.UserModel;
import com.example.bean.loginUser;
import com.example.digitalfarm.utils.DemoApp;
import com.example.intelligentagriculture.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录：先登录农机服务（取得用户信息），再登录数字农场（取得token和组织），最后查询用户所在部门，然后进入主菜单
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Shares the value 1 with FINDSYSORGS without clashing: one is an activity request code and
	 * the other a Handler message code.
	 */
	private static final int REGISTER_CODE = 1; // 注册的请求码
	private static final int LOGIN = 0; // 数字农场登录
	private static final int FINDSYSORGS = 1; // 查询部门

	private EditText loginUname;
	private EditText loginPsw;
	private Button loginBtn;
	private TextView registerTv;
	private TextView forgetpswTv;

	private String loginName;
	private String password;
	private String userJson;
	private UserModel userModel;
	private String token;
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginUname = (EditText) findViewById(R.id.login_uname);
		loginPsw = (EditText) findViewById(R.id.login_psw);
		loginBtn = (Button) findViewById(R.id.login_btn);
		registerTv = (TextView) findViewById(R.id.login_register);
		forgetpswTv = (TextView) findViewById(R.id.login_forgetpsw);
		loginBtn.setOnClickListener(this);
		registerTv.setOnClickListener(this);
		forgetpswTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Only the name is trimmed. The password is used exactly as typed, so spaces count.
			loginName = loginUname.getText().toString().trim();
			password = loginPsw.getText().toString();
			if ("".equals(loginName)) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if ("".equals(password)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				loginService();
			}
			break;
		case R.id.login_register:
			startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER_CODE);
			break;
		case R.id.login_forgetpsw:
			startActivity(new Intent(this, ForgetpswActivity.class));
			break;
		}
	}

	/*
	 * 注册成功后带回账号和密码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Fills in the returned credentials only; the user still has to tap login.
		if (requestCode == REGISTER_CODE && resultCode == RESULT_OK && data != null) {
			loginUname.setText(data.getStringExtra("username"));
			loginPsw.setText(data.getStringExtra("password"));
		}
	}

	/*
	 * 登录农机服务，返回用户信息的JSON
	 */
	private void loginService() {
		loginUser user = new loginUser();
		user.setUsname(loginName);
		// The first service receives an MD5 of the password, while the second request below sends
		// it as typed.
		user.setUspassword(AbMd5.MD5(password));
		AbRequestParams params = new AbRequestParams();
		params.put("userInfo", AbJsonUtil.toJson(user));
		AbHttpUtil abhttputil = AbHttpUtil.getInstance(this);
		abhttputil.setTimeout(10 * 1000);
		abhttputil.post(Constants.LOGINURL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// The progress dialog stays up through all three requests. It is removed only in
				// loginSucceeded or loginFailed.
				AbDialogUtil.showProgressDialog(LoginActivity.this, 0, "正在登录...");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Any parse failure is reported as a wrong name or password. The raw reply is
					// kept in userJson for saving after success.
					userModel = JsonUtil.JsonToObject(content, UserModel.class);
					userJson = content;
				} catch (Exception e) {
					loginFailed("用户名或密码错误");
					return;
				}
				// This local list shadows the outer params, which were used by the first request.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginName", loginName));
				params.add(new BasicNameValuePair("password", password));
				myHttpUtil.sendHttpPost(Constants.LOGIN, "", params, LOGIN);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				loginFailed("登录失败，请检查网络");
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Must be initialised before myHttpUtil below, because field initialisers run in textual order
	 * and myHttpUtil receives this handler. The no-argument Handler binds to the looper of the
	 * thread that constructs the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN:
				try {
					JSONObject object = new JSONObject((String) msg.obj);
					// Only code "1" counts as success. Otherwise the server's msg is shown, or a
					// default text if msg is absent.
					if (!"1".equals(object.getString("code"))) {
						loginFailed(object.optString("msg", "用户名或密码错误"));
						break;
					}
					JSONObject data = object.getJSONObject("data");
					token = data.getString("token");
					userInfo = new UserInfo();
					userInfo.setOrgId(data.getJSONObject("user").getString("orgId"));
				} catch (Exception e) {
					loginFailed("登录失败，请检查网络");
					break;
				}
				// The token from this reply authorises the department query.
				myHttpUtil.sendHttpPost(Constants.FINDSYSORGS, token,
						new ArrayList<NameValuePair>(), FINDSYSORGS);
				break;
			case FINDSYSORGS:
				try {
					JSONObject object = new JSONObject((String) msg.obj);
					JSONArray depts = object.getJSONArray("data");
					// Cleared before filling, so a repeated login does not pile up entries. If two
					// departments share a name, the map keeps the last id while the list keeps
					// both names.
					DemoApp.deptIds.clear();
					DemoApp.deptNames.clear();
					for (int i = 0; i < depts.length(); i++) {
						JSONObject dept = depts.getJSONObject(i);
						DemoApp.deptIds.put(dept.getString("name"), dept.getString("id"));
						DemoApp.deptNames.add(dept.getString("name"));
					}
				} catch (Exception e) {
					loginFailed("获取部门失败");
					break;
				}
				loginSucceeded();
				break;
			}
		}
	};

	/**
	 * Routes every reply to the handler above, tagged with the code passed to sendHttpPost.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

	/*
	 * 保存登录信息并进入主菜单
	 */
	private void loginSucceeded() {
		AbDialogUtil.removeDialog(this);
		DemoApp.TOKEN_HX = token;
		DemoApp.USERINFO0 = userInfo;
		DemoApp.USERINFO = userJson;
		// userModel was set by the first request, which had to succeed for this step to be
		// reached.
		DemoApp.USERNAME = userModel.getLoginName();
		DemoApp.USERTEL = userModel.getTelPhone();
		DemoApp.ADDRESS = userModel.getAddress();
		DemoApp.SEX = userModel.getGender();
		DemoApp.ISLOGIN = true;
		HttpUtilForZZ.passwordold = password;
		SpUtil sp = SpUtil.getInstances(DemoApp.ApplicationContext);
		// Persists the login flag and the raw user JSON.
		sp.save("ISLOGIN", true);
		sp.save("USER_INFO", userJson);
		startActivity(new Intent(this, CircleActivity.class));
		// Finishing removes the login screen from the back stack.
		finish();
	}

	private void loginFailed(String message) {
		AbDialogUtil.removeDialog(this);
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
