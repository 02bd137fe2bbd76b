/*
 * Shows one of two fixed texts chosen by the int extra flag: the user agreement when flag is 0 or
 * absent, the privacy policy for any other value; the back button only finishes the screen.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.firstdesign.R;

/**
 * 用户协议（flag为0）和隐私政策（flag为1）
 */
public class UserAndPrivacyActivity extends Activity {

	private TextView title;
	private TextView content;
	private ImageButton btnExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android rejects it once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_privacy);
		title = (TextView) findViewById(R.id.user_privacy_title);
		content = (TextView) findViewById(R.id.user_privacy_content);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (getIntent().getIntExtra("flag", 0) == 0) {
			title.setText("用户协议");
			content.setText("欢迎使用东台智慧农业APP。使用本软件即表示您同意遵守本协议："
					+ "您应妥善保管账号和密码，不得利用本软件从事违法活动；"
					+ "软件中的农业数据仅供生产管理参考。");
		} else {
			title.setText("隐私政策");
			content.setText("我们仅收集提供服务所必需的信息，包括账号、手机号、位置和您上传的农事数据，"
					+ "这些信息只用于本软件的功能，不会向第三方提供。您可以在个人中心修改或注销您的信息。");
		}
	}
}
