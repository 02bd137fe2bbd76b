/*
 * Settings and tools menu. Most rows start another screen, and two rows end the session. Switching
 * user clears the session fields in DemoApp and returns to LoginActivity; exiting returns to
 * MainActivity and then shuts the process down. Each instance created is appended to the shared
 * static activityList in onCreate.
 */
package com.example.personalcenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.activity.MapOperationActivity;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.MainActivity;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.personalcenter.activity.AboutActivity;
import com.example.personalcenter.activity.AvailableActivity;
import com.example.personalcenter.activity.HelpActivity;
import com.example.personalcenter.activity.UsernameAndPasswordActivity;

import java.util.LinkedList;
import java.util.List;

public class PersonalToolsActivity extends Activity implements OnClickListener {
	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}
	
	/**
	 * Static, so it outlives any one instance and is shared with any code that reads
	 * PersonalToolsActivity.activityList; this class only adds to it.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	private Long fristTime = 0l;

	// ---------返回箭头---------//

	private ImageButton btnExtra;

	// ---------手机号与密码---------//

	private RelativeLayout relativeLayout2;

	// ---------机农查找---------//

	private RelativeLayout relativeLayout3;

	// ---------可用———--------//

	private RelativeLayout relativeLayout5;

	// ---------关于---------//

	private RelativeLayout relativeLayout6;

	// ---------帮助---------//

	private RelativeLayout relativeLayout7;

	// ---------切换用户---------//

	private RelativeLayout relativeLayout8;

	// ---------退出---------//

	private RelativeLayout relativeLayout9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal_tools);
		activityList.add(this);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;

		case R.id.RelativeLayout2:
			Intent intent2 = new Intent(PersonalToolsActivity.this, UsernameAndPasswordActivity.class);
			startActivity(intent2);
			break;

		case R.id.RelativeLayout3:
			Intent intent3 = new Intent(PersonalToolsActivity.this, MapOperationActivity.class);
			startActivity(intent3);
			break;

		case R.id.RelativeLayout5:
			Intent intent5 = new Intent(PersonalToolsActivity.this, AvailableActivity.class);
			startActivity(intent5);
			break;

		case R.id.RelativeLayout6:
			Intent intent6 = new Intent(PersonalToolsActivity.this, AboutActivity.class);
			startActivity(intent6);
			break;

		case R.id.RelativeLayout7:
			Intent intent7 = new Intent(PersonalToolsActivity.this, HelpActivity.class);
			startActivity(intent7);
			break;

		case R.id.RelativeLayout8:
			// The stored user info and token are cleared before the login screen opens, so it
			// starts with no signed-in user. CLEAR_TOP removes the activities above an existing
			// LoginActivity in the task.
			DemoApp.USERINFO0 = null;
			DemoApp.TOKEN_HX = "";
			Intent intentOut = new Intent(PersonalToolsActivity.this, LoginActivity.class);
			intentOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentOut);
			finish();
			break;

		case R.id.RelativeLayout9:
			// Requesting MainActivity with CLEAR_TOP clears the activities stacked above it in the
			// task, and finish() ends this one.
			Intent intentOut1 = new Intent(PersonalToolsActivity.this, MainActivity.class);
			intentOut1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentOut1);
			finish();
			// Above API level 7 the home screen is launched and System.exit(0) ends the process at
			// once. Older levels use restartPackage to stop the app instead.
			if (Build.VERSION.SDK_INT > 7) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				System.exit(0);
			} else {

				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				am.restartPackage(getPackageName());
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The back arrow and every row share this activity as their click listener, and onClick
	 * dispatches on the view id. A new row needs both a listener here and a case there.
	 */
	private void init() {
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);

		relativeLayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout2);
		relativeLayout2.setOnClickListener(this);

		relativeLayout3 = (RelativeLayout) findViewById(R.id.RelativeLayout3);
		relativeLayout3.setOnClickListener(this);

		relativeLayout5 = (RelativeLayout) findViewById(R.id.RelativeLayout5);
		relativeLayout5.setOnClickListener(this);

		relativeLayout6 = (RelativeLayout) findViewById(R.id.RelativeLayout6);
		relativeLayout6.setOnClickListener(this);

		relativeLayout7 = (RelativeLayout) findViewById(R.id.RelativeLayout7);
		relativeLayout7.setOnClickListener(this);

		relativeLayout8 = (RelativeLayout) findViewById(R.id.RelativeLayout8);
		relativeLayout8.setOnClickListener(this);

		relativeLayout9 = (RelativeLayout) findViewById(R.id.RelativeLayout9);
		relativeLayout9.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
