/*
 * Personal center home screen. It shows the signed-in user's name and phone from DemoApp's static
 * fields and gives three rows their actions. The contact row checks contacts permission at runtime
 * on Android 6.0 and later, then opens the system contact picker; onRequestPermissionsResult
 * resumes that path once the user answers, and onActivityResult turns the picked contact into dial
 * screens. The update row checks connectivity before handing off to UpdateManager, and the tools
 * row replaces this screen with PersonalToolsActivity.
 */
package com.example.personalcenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.personalcenter.utils.UpdateManager;

public class PersonalMainActivity extends Activity implements OnClickListener {

	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}

	// 选择返回值
	final static private int SELECT_CONTACT = 0;

	private ImageButton btnExtra;

	// ---------个人信息---------//

	private ImageButton personalIb1;
	private TextView personalTv1;
	private TextView personalTv2;

	// ---------联系我们---------//

	private RelativeLayout relativeLayout3;

	// ---------软件更新---------//

	private RelativeLayout relativeLayout4;

	/**
	 * Assigned on each update-row click in CheckNetworkStateUpdateApp and read only there.
	 */
	private ConnectivityManager manager1;

	// ---------工具---------//

	private RelativeLayout relativeLayout5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;

		case R.id.RelativeLayout3:
			// 6.0权限申请 -- 读写联系人
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Both permissions are requested only when neither READ_CONTACTS nor
				// WRITE_CONTACTS is granted; if either one is already granted, the picker opens at
				// once. Request code 100 is the value onRequestPermissionsResult matches on.
				if (ContextCompat.checkSelfPermission(PersonalMainActivity.this,
						android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(PersonalMainActivity.this,
								android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(
							PersonalMainActivity.this,
							new String[]{android.Manifest.permission.READ_CONTACTS,
									Manifest.permission.WRITE_CONTACTS},
							100);
				} else {
					intentToContact();
				}
			} else {
				// Below 6.0 these permissions are granted at install time, so the picker opens
				// without a runtime check.
				intentToContact();
			}
			break;

		case R.id.RelativeLayout4:
			CheckNetworkStateUpdateApp();
			break;

		case R.id.RelativeLayout5:
			// The finish() after starting the tools screen drops this screen from the back stack,
			// so leaving the tools screen does not return here.
			Intent intent5 = new Intent(PersonalMainActivity.this, PersonalToolsActivity.class);
			startActivity(intent5);
			finish();
			break;

		default:
			break;
		}
	}

	private void init() {

		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);

		// ---------个人信息---------//

		personalIb1 = (ImageButton) findViewById(R.id.personal_ib1);
		personalTv1 = (TextView) findViewById(R.id.personal_tv1);
		personalTv2 = (TextView) findViewById(R.id.personal_tv2);

		// The text is copied from DemoApp when the screen is created, so later changes to those
		// fields show only after the screen is recreated.
		personalTv1.setText(DemoApp.USERNAME);
		personalTv2.setText(DemoApp.USERTEL);

		// ---------联系我们---------//

		relativeLayout3 = (RelativeLayout) findViewById(R.id.RelativeLayout3);
		relativeLayout3.setOnClickListener(this);

		// ---------软件更新---------//

		relativeLayout4 = (RelativeLayout) findViewById(R.id.RelativeLayout4);
		relativeLayout4.setOnClickListener(this);

		// ---------工具---------//

		relativeLayout5 = (RelativeLayout) findViewById(R.id.RelativeLayout5);
		relativeLayout5.setOnClickListener(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only request code 100 is handled, and only grantResults[0] is checked, which is
		// READ_CONTACTS given the order of the requested array. An empty result array, as when the
		// request is interrupted, falls into the denial toast.
		if (requestCode == 100) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				intentToContact();
			} else {
				Toast.makeText(PersonalMainActivity.this, "授权被禁止", Toast.LENGTH_SHORT).show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	// 打开系统联系人选择
	private void intentToContact() {

		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), SELECT_CONTACT);

	}

	/**
	 * Acts on any RESULT_OK result, whatever its requestCode; the contact picker is the only
	 * activity started for a result here. A cancelled pick returns another result code and does
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果返回值正常
		if (resultCode == Activity.RESULT_OK) {
			// 声明一个'从系统取数据'的类
			ContentResolver reContentResolverol = getContentResolver();
			// 拿到联系人在系统里的URI
			Uri contactData = data.getData();
			// 从联系人的URI内拿到联系人信息存入cursor
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			// 指向cursor第一个head指针;
			cursor.moveToFirst();
			// Numbers are stored in the Phone data table, so the contact's _ID is taken from the
			// first row and used as the CONTACT_ID filter below.
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			// 从联系人信息中拿到电话信息，存入另一个cursor
			Cursor phone = reContentResolverol.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
					null,
					null);
			// Starts one dial screen per stored number: a contact with two numbers opens two
			// dialers in turn, and a contact with none opens nothing. DIAL only fills in the
			// number and does not place the call.
			while (phone.moveToNext()) {
				String num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				Intent call_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num));
				call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(call_intent);
			}
			phone.close();

		}

	}

	/**
	 * Returns true only when an active network exists and reports itself available. The toast and
	 * the update check both follow from that flag.
	 */
	private boolean CheckNetworkStateUpdateApp() {
		boolean flag = false;
		// 获取系统的连接服务
		manager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络的连接情况
		if (manager1.getActiveNetworkInfo() != null) {
			flag = manager1.getActiveNetworkInfo().isAvailable();
		}
		if (!flag) {
			Toast.makeText(this, "网络不给力，请检查您的网络连接状态！", Toast.LENGTH_LONG).show();
		} else {

			UpdateManager manager = new UpdateManager(this);
			// 检查软件更新
			manager.checkUpdate();

		}
		return flag;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
