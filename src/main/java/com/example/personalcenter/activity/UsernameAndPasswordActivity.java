/*
 * Phone number change screen. It shows the current number from DemoApp, asks for confirmation,
 * then posts the user name and the new number to the modeTel endpoint. A successful reply returns
 * to LoginActivity, since the confirmation text says the change needs a new login. The
 * forgot-password row opens ForgetpswActivity.
 */
package com.example.personalcenter.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.ForgetpswActivity;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.utils.Constants;

public class UsernameAndPasswordActivity extends AbActivity implements OnClickListener {

	private ImageButton btnExtra;
	private TextView uploadusername;
	private EditText okusername;
	private Button usernamebtn;
	private RelativeLayout findpsw;

	/**
	 * Created in init, so it is null until onCreate has run, and modeTel relies on that order.
	 */
	private AbHttpUtil mAbHttpUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_usernameandpassword);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;

		case R.id.findpsw:
			Intent intent = new Intent(getBaseContext(), ForgetpswActivity.class);
			startActivity(intent);
			break;

		case R.id.usernamebtn:
			// Empty input shows a toast and sends nothing. Any non-empty text, including only
			// spaces, goes on to the dialog, since no format check is made here.
			if (!okusername.getText().toString().equals("") && okusername.getText().toString() != null) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("提示");
				dialog.setMessage("更改手机号需重新登录，是否确定更改手机号？");
				// Back and outside taps cannot dismiss the dialog, so the user must choose OK,
				// which calls modeTel, or NO, which only closes it.
				dialog.setCancelable(false);
				dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						modeTel();
					}
				});
				dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.show();

			} else {
				Toast.makeText(this, "请输入要更改的手机号", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	private void init() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);

		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);

		findpsw = (RelativeLayout) findViewById(R.id.findpsw);
		findpsw.setOnClickListener(this);

		uploadusername = (TextView) findViewById(R.id.uploadusername);
		uploadusername.setText(DemoApp.USERTEL);

		okusername = (EditText) findViewById(R.id.okusername);

		usernamebtn = (Button) findViewById(R.id.usernamebtn);
		usernamebtn.setOnClickListener(this);

	}

	protected void modeTel() {

		AbRequestParams params = new AbRequestParams();
		// The account is identified by DemoApp.USERNAME, and the new number is whatever the field
		// holds when OK is pressed.
		params.put("loginname", DemoApp.USERNAME);
		params.put("telphone", okusername.getText().toString());
		mAbHttpUtil.post(Constants.modeTel, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply body is not read; reaching onSuccess is enough to show the toast and
				// open the login screen. CLEAR_TOP removes the activities above an existing
				// LoginActivity, and finish() closes this screen.
				AbToastUtil.showToast(UsernameAndPasswordActivity.this, "提交成功");
				AbDialogUtil.removeDialog(UsernameAndPasswordActivity.this);

				Intent intentOut = new Intent(UsernameAndPasswordActivity.this, LoginActivity.class);
				intentOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentOut);
				finish();

			}

			// 开始执行前
			@Override
			public void onStart() {
				// The progress dialog is shown before the request starts, and onFinish removes it
				// after either outcome, so onFailure needs no removal of its own.
				AbDialogUtil.showProgressDialog(UsernameAndPasswordActivity.this, 0, "正在更新手机号...");
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(UsernameAndPasswordActivity.this, "提交失败，请检查网络");
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(UsernameAndPasswordActivity.this);
			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
