/*
 * Lets a user request a four-digit verification code for an 11-digit phone number and, once the
 * code is confirmed, opens the new-password screen with that number. getCode stores the generated
 * code and the phone it was issued for in static fields. The find-password click then checks, in
 * order, that a phone is entered, a code was requested and a code is entered. checkNum then
 * compares both the typed code and the current phone against the stored pair. Because the fields
 * are static, a code issued earlier stays valid across new instances of this screen within the
 * same process.
 */
package com.example.intelligentagriculture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.intelligentagriculture.R;

import java.security.SecureRandom;

public class ForgetpswActivity extends AbActivity implements  View.OnClickListener {

	private Button  getcode_btn, findpsw_btn;
	private EditText find_login_uname, find_login_code;
	private Context context;
	private ImageButton back_autosubmit;
	/**
	 * 1 marks that no code has been requested yet; generated codes range from 1000 to 9999, so
	 * they never equal it.
	 */
	private static Integer random = 1;
	/**
	 * Phone number the current code was issued for; checkNum rejects the code if the number field
	 * was edited after the request.
	 */
	private static String codePhone;

	/**
	 * 所有的初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_forgetpsw_layout);

		find_login_uname = (EditText) findViewById(R.id.find_Login_uname);
		find_login_code = (EditText) findViewById(R.id.find_login_code);

		findpsw_btn = (Button) findViewById(R.id.findpsw_btn);
		getcode_btn = (Button) findViewById(R.id.getcode_btn);

		back_autosubmit = (ImageButton) findViewById(R.id.btn_extra); // 顶部向左箭头的所有包括返回事件

		back_autosubmit.setOnClickListener(this);// 按钮返回事件

		findpsw_btn.setOnClickListener(this);// 找回密码
		getcode_btn.setOnClickListener(this);// 获取验证码的点击事件
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.getcode_btn: // 获取验证码的点击事件
			// Requires exactly 11 ASCII digits: 13800000000 passes, while a number containing a
			// space or a +86 prefix fails.
			if(!isTelphone(find_login_uname.getText().toString())){
				Toast.makeText(ForgetpswActivity.this, "请输入正确的手机号",
						Toast.LENGTH_LONG).show();
				break;
			}else
				// 通过正则表达式验证
				getCode();
			break;

		case R.id.findpsw_btn:// 找回密码
			// The literal text "null" is treated the same as an empty field.
			if ("".equals(find_login_uname.getText().toString())
					|| "null".equals(find_login_uname.getText().toString())) {
				Toast.makeText(ForgetpswActivity.this, "请输入电话号",
						Toast.LENGTH_LONG).show();

			} else if (random == 1) {
				Toast.makeText(ForgetpswActivity.this, "请先获取验证码！",
						Toast.LENGTH_LONG).show();
			} else if ("".equals(find_login_code.getText().toString())
					|| "null".equals(find_login_code.getText().toString())) {
				Toast.makeText(ForgetpswActivity.this, "请输入验证码",
						Toast.LENGTH_LONG).show();

			} else {
				if (checkNum()) {
					gofindpsw();
				}
			}
			break;

		case R.id.btn_extra:// 关闭当前视图
			this.finish();
			break;
		}
	}

	// 设置新密码
	private void gofindpsw() {
		String account = find_login_uname.getText().toString();
		Bundle b = new Bundle();
		// The number travels to newpassword under the extras key "phone".
		b.putSerializable("phone", account);

		Intent intent = new Intent(ForgetpswActivity.this, newpassword.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	// 获取验证码-----产生四位随机数
	private void getCode() {
		// nextInt(9000) yields 0 to 8999, so adding 1000 always gives four digits, e.g. 4321 +
		// 1000 = 5321.
		random = new SecureRandom().nextInt(9000) + 1000;
		codePhone = find_login_uname.getText().toString();
		Toast.makeText(ForgetpswActivity.this, "验证码发送成功", Toast.LENGTH_LONG)
				.show();
		Toast.makeText(ForgetpswActivity.this, String.valueOf(random),
				Toast.LENGTH_LONG).show();
	}

	private boolean isNullTelphone(String telphone) {
		Boolean istelphoneTrue = true;
		String patrn = "";
		if (!telphone.matches(patrn)) {
			istelphoneTrue = false;
			System.out.println("手机号不合法");
		} else {
			istelphoneTrue = true;
			System.out.println("手机号合法");

		}
		return istelphoneTrue;
	}

	private boolean isTelphone(String telphone) {
		Boolean istelphoneTrue = true;
		String patrn = "^[0-9]{11}$";
		if (!telphone.matches(patrn)) {
			istelphoneTrue = false;
			System.out.println("手机号不合法");
		} else {
			istelphoneTrue = true;
			System.out.println("手机号合法");
		}
		return istelphoneTrue;
	}

	// 校验验证码
	private boolean checkNum() {
		Boolean isCheck = true;
		// The comparison is on strings, so a typed "05321" does not match code 5321. A changed
		// phone number also fails even when the code is right.
		if (!find_login_code.getText().toString().equals(random.toString())
				|| !find_login_uname.getText().toString().equals(codePhone)) {
			Toast.makeText(ForgetpswActivity.this, "验证码输入不正确",
					Toast.LENGTH_LONG).show();
			isCheck = false;
		}
		return isCheck;
	}

}
