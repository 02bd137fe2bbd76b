/*
 * Sets a new password for the phone number passed in the launching intent, sending it on two paths
 * once check() accepts the input. update() posts the MD5 of the new password under that phone to
 * CHANGPASSWORDN and shows its own result toast. A second post through HttpUtilForZZ sends the
 * stored old password and both entries to CHANGPASSWORDS with DemoApp.TOKEN_HX; its reply comes
 * back to handler. On success the handler opens LoginActivity, finishes this screen and clears
 * HttpUtilForZZ.passwordold.
 */
package com.example.intelligentagriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbMd5;
import com.ab.util.AbToastUtil;
import com.example.bean.loginUser;
import com.example.digitalfarm.utils.DemoApp;
import com.example.intelligentagriculture.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class newpassword extends AbActivity implements View.OnClickListener {
	private ImageButton back_btn;// 后退按钮
	private EditText pswinput_tip;
	private EditText re_pswinput_tip;
	private Button goregister_btn;
	private Button ok_btn;
	private Boolean Check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpassword);
		back_btn = (ImageButton) findViewById(R.id.btn_extra);
		pswinput_tip = (EditText) findViewById(R.id.pswinput_tip);
		re_pswinput_tip = (EditText) findViewById(R.id.re_pswinput_tip);

		goregister_btn = (Button) findViewById(R.id.goregister_btn);

		ok_btn = (Button) findViewById(R.id.ok_btn);

		back_btn.setOnClickListener(this);
		goregister_btn.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;
		case R.id.goregister_btn:
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			break;

		case R.id.ok_btn:
			if (check()) {
				// The "phone" extra from the starting intent serves as the login name for
				// update().
				String loginname = getIntent().getStringExtra("phone");
				String password = pswinput_tip.getText().toString();
				update(loginname, password);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("oldPassword",
						HttpUtilForZZ.passwordold));
				params.add(new BasicNameValuePair("passwordOne", pswinput_tip
						.getText().toString()));
				params.add(new BasicNameValuePair("passwordTwo",
						re_pswinput_tip.getText().toString()));
				// The reply is delivered to handler, which acts only on messages whose what is 0.
				myHttpUtil.sendHttpPost(
						Constants.CHANGPASSWORDS,
						DemoApp.TOKEN_HX, params, 0);
			}
			break;
		}
	}

	/*
	 * 处理修改密码接口返回的数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a JSON string holding "code"; "1" is success, while any other code,
			// a parse error or a missing key shows the failure toast.
			switch (msg.what) {
			case 0:
				String response0 = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response0);

					if (object.getString("code").equals("1")) {
						String data = object.getString("data");
						Toast.makeText(newpassword.this, "修改成功",
								Toast.LENGTH_SHORT).show();
						Intent intentOut = new Intent(newpassword.this,
								LoginActivity.class);
						// CLEAR_TOP removes the activities above an existing LoginActivity, so
						// back does not return to this screen.
						intentOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentOut);
						finish();
						// The stored old password is cleared only after a successful change.
						HttpUtilForZZ.passwordold = null;
					} else {
						Toast.makeText(newpassword.this, "修改失败",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e);
					Toast.makeText(newpassword.this, "修改失败",
							Toast.LENGTH_SHORT).show();
				}
				break;

			}
		}
	};

	/*
	 * 服务器连接工具，结果交给handler处理
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

	/*
	 * 提交用户名和新密码，根据返回结果给出相应提示
	 */

	private void update(String loginname, String password) {
		loginUser user = new loginUser();
		user.setUsname(loginname);
		// Only the MD5 digest of the new password goes into the userInfo JSON; the CHANGPASSWORDS
		// request sends the plain entries.
		user.setUspassword(AbMd5.MD5(password));
		Log.i("phone--------", loginname);
		// 将参数转化为json参数
		AbRequestParams params = new AbRequestParams();
		params.put("userInfo", AbJsonUtil.toJson(user));
		AbHttpUtil abhttputil = AbHttpUtil.getInstance(this);
		abhttputil.setTimeout(10 * 1000);
		abhttputil.post(Constants.CHANGPASSWORDN, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// A body of exactly "0" means success; every other body shows the failure
						// toast.
						if ("0".equals(content)) {
							Toast.makeText(newpassword.this, "修改成功！",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(newpassword.this, "修改失败！",
									Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbDialogUtil.removeDialog(newpassword.this);
						AbToastUtil
								.showToast(newpassword.this, error.getMessage());
					}

					@Override
					public void onFinish() {
					}

				});
	}

	private boolean check() {
		// Returns true only when both fields are non-empty, not the literal "null" and equal; each
		// failed check shows its own toast and leaves false.
		boolean check = false;
		if (!"".equals(pswinput_tip.getText().toString())
				&& !"null".equals(pswinput_tip.getText().toString())) {
			if (!"".equals(re_pswinput_tip.getText().toString())
					&& !"null".equals(re_pswinput_tip.getText().toString())) {
				if (re_pswinput_tip.getText().toString()
						.equals(pswinput_tip.getText().toString())
						|| pswinput_tip.getText().toString() == re_pswinput_tip
								.getText().toString()) {
					check = true;
				} else {
					Toast.makeText(newpassword.this, "两次输入密码不一样！！",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(newpassword.this, "请输入第二次的密码",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(newpassword.this, "请输入密码", Toast.LENGTH_LONG).show();
		}

		return check;
	}

}
