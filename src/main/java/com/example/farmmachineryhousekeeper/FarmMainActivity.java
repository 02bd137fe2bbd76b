/*
 * Home screen of the farm machinery section, which sends the user to one of six feature screens
 * and tracks the device location with the Baidu location SDK. onCreate runs init(), which wires
 * every tile view to onClick, and then location(), which checks permissions and either starts
 * tracking at once or waits for onRequestPermissionsResult. Once started, MyLocationListener
 * receives a fix every 5000 ms and writes it into the public static coordinate and address fields.
 * The first fix also arms a proximity reminder that vibrates the phone. Any navigation finishes
 * this activity, so onDestroy stops the client, but the static fields keep the last fix.
 */
package com.example.farmmachineryhousekeeper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.utils.LeftPopupWindow2;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.LoginActivity;

import java.util.ArrayList;

public class FarmMainActivity extends Activity implements View.OnClickListener{
	private ImageButton showSliding;
	private ImageButton btnExtra;
	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	private RelativeLayout relativeLayout5;
	private RelativeLayout relativeLayout6;
	private ImageButton imageButton1;
	private ImageButton imageButton2;
	private ImageButton imageButton3;
	private ImageButton imageButton4;
	private ImageButton imageButton5;
	private ImageButton imageButton6;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	/**
	 * Side popup panel, built once in init() with the current value of from and opened from
	 * onClick.
	 */
	LeftPopupWindow2 leftslide;
	/**
	 * Ordinal of a SlideLocation value passed to the popup; it starts at 0 and onClick sets it to
	 * LEFT's ordinal, which is also 0.
	 */
	private int from = 0;
	/**
	 * Request code that showContacts uses, matched by case 100 in onRequestPermissionsResult.
	 */
	private static final int BAIDU_READ_PHONE_STATE =100;//定位权限请求
	private String permissionInfo;
	/**
	 * Request code used by getPersimmions; onRequestPermissionsResult has no case for it, so its
	 * results are ignored.
	 */
	private final int SDK_PERMISSION_REQUEST = 127;
	private BitmapDescriptor currentMarker = null;
	/**
	 * Cleared by the first accepted fix so the proximity reminder is registered only once per
	 * client.
	 */
	private boolean isFirstLoc = true; // 是否首次定位
	// 定位相关
	private LocationClient locationClient;
	/**
	 * Kept in a field so onDestroy can unregister the same instance it registered.
	 */
	private BDLocationListener locationListener;
	/**
	 * Result type of the latest callback, compared against the SDK's success constants.
	 */
	private int locType ;
	/**
	 * Static so other screens can read the latest fix. The value is 0 until the first callback and
	 * is overwritten by every successful result.
	 */
	public static double latitude;
	public static double longitude;
	/**
	 * Accuracy of the last fix that reported one; it stays 0 until some fix has a radius.
	 */
	private float radius;
	private float direction;
	public static String addrStr; // 当前定位信息文本描述
	private String province;
	private String city;
	private String district;
	private String street;
	private String floor;
	private int resultCode = 2;
	private MyLocationConfiguration.LocationMode currentMode;
	
	private Vibrator mVibrator;
	private BDNotifyListener notifyListener;
	/**
	 * Popup side choices; onClick passes only LEFT to the popup.
	 */
	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farm);
		// init() must run before location() so the views and popup exist before any location work
		// starts.
		init();
		location();
	}
	@TargetApi(23)
	private void getPersimmions() {
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			// 检测是否有定位权限
			ArrayList<String> permissions = new ArrayList<String>();
			// 定位精确位置
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			// 读写权限
			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}
			// 读取电话状态权限
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}
		// When everything is already granted or needs a rationale, the list is empty and no dialog
		// is shown.
		if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}
	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}

		} else {
			return true;
		}
	}
	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 100:{
			// Only the first result is checked. Because showContacts requests coarse location
			// first, that grant alone decides whether tracking starts; a denial only shows a
			// toast.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initLoc();
			}else{
				Toast.makeText(getApplicationContext(),
						"获取位置权限失败，请手动开启",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}
	// 定位位置
	public void location() {
		currentMode = MyLocationConfiguration.LocationMode.NORMAL;
		// The vibrator must be fetched before initLoc can run, because MyNotifyListener uses it
		// without a null check.
		mVibrator =(Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		// Runtime permissions exist only from Android M on; older versions start tracking
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			showContacts();
		}else{
			initLoc();
		}
    }
	/**
	 * 开始定位
	 */
	public void showContacts() {
		// If any of the three permissions is missing, all three are requested again under code 100
		// and tracking waits for the callback.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED||
				ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(getApplicationContext(),
					"没有权限,请手动开启定位权限", Toast.LENGTH_SHORT)
					.show();
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
		} else {
			initLoc();
		}
	}
	/**
	 * Creates and configures the client, registers the listener and starts polling. It must run at
	 * most once, since each call replaces locationClient and the earlier client is never stopped.
	 */
	private void initLoc(){
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption locOption = new LocationClientOption();
		locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Coordinates come back as bd09ll; the proximity reminder later uses the same system, so
		// the distance check compares like with like.
		locOption.setCoorType("bd09ll");
		locOption.setOpenGps(true);
		// A non-zero span makes the SDK repeat callbacks about every 5 seconds instead of giving a
		// single fix.
		locOption.setScanSpan(5000);// 设置发起定位请求的间隔时间
		locOption.setIsNeedAddress(true);
		locOption.setNeedDeviceDirect(true);
		locationClient.setLocOption(locOption);
		// Created before start() so notifyListener is non-null when the first callback reaches
		// SetNotifyLocation.
		notifyListener = new MyNotifyListener();
		locationClient.start(); // 开启定位
	}
	class MyNotifyListener extends BDNotifyListener {
		@Override
		public void onNotify(BDLocation mlocation, float distance) {
			super.onNotify(mlocation, distance);
			mVibrator.vibrate(1000);// 振动提醒已到设定位置附近
		}
	}
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null results are dropped and leave every stored field unchanged.
			if (location == null) {
				return;
			}
			// Coordinates are stored only for successful result types, while address
			// fields are taken only from GPS and network fixes.
			locType = location.getLocType();
			// Error and other result types return here, so the static latitude and longitude
			// always hold the last successful fix, or 0 before any.
			if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
					&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
				return;
			}
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			// Without a radius, the previous accuracy value is kept rather than reset.
			if (location.hasRadius()) {
				radius = location.getRadius();
			}
			// The reminder is centred on the first fix, with a 3000 m radius.
			if (isFirstLoc) {
				isFirstLoc = false;
				notifyListener.SetNotifyLocation(latitude, longitude, 3000,"bd09ll");// 设置位置提醒的点的坐标、距离范围和坐标系类型
				locationClient.registerNotify(notifyListener);
			}
			// The GPS and network branches copy the same fields. Offline and cache fixes skip
			// both, so addrStr and the address parts keep the values from an earlier GPS or
			// network fix.
			if (locType == BDLocation.TypeGpsLocation) {// GPS定位结果
				addrStr = location.getAddrStr();
				direction = location.getDirection();
				province = location.getProvince();
				city = location.getCity();
				district = location.getDistrict();
				street = location.getStreet();
				floor = location.getFloor();
			} else if (locType == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				addrStr = location.getAddrStr();
				direction = location.getDirection();
				province = location.getProvince();
				city = location.getCity();
				district = location.getDistrict();
				street = location.getStreet();
				floor = location.getFloor();
				String addressString = province + city + district + street + floor;
			}
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(radius) // 设置定位数据的精度信息
					.direction(direction).latitude(latitude)
					.longitude(longitude).build();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.removeNotifyEvent(notifyListener);
			locationClient.stop();
		}
	} 
	
	@Override
	public void onClick(View v) {
		// Each feature is a trio of layout, image button and text that lead to the same screen.
		// Every navigation case then finishes this activity, which triggers onDestroy and stops
		// location tracking.
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;
		case R.id.show_sliding:
			// LEFT.ordinal() is 0, so the popup always opens with direction 0.
			from = SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;
		case R.id.RelativeLayout1:
			startActivity(new Intent(FarmMainActivity.this, IntelligentSchedulingActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.image_button1:
			startActivity(new Intent(FarmMainActivity.this, IntelligentSchedulingActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.text_view1:
			startActivity(new Intent(FarmMainActivity.this, IntelligentSchedulingActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.RelativeLayout2:
			startActivity(new Intent(FarmMainActivity.this, OperationSupervisionActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.image_button2:
			startActivity(new Intent(FarmMainActivity.this, OperationSupervisionActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.text_view2:
			startActivity(new Intent(FarmMainActivity.this, OperationSupervisionActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.RelativeLayout3:
			// The third feature goes through JumpActivity, so a logged-out user lands on the login
			// screen instead, and this activity still finishes.
			JumpActivity(SellOfferActivity.class);
			FarmMainActivity.this.finish();
			break;
		case R.id.image_button3:
			JumpActivity(SellOfferActivity.class);
			FarmMainActivity.this.finish();
			break;
		case R.id.text_view3:
			JumpActivity(SellOfferActivity.class);
			FarmMainActivity.this.finish();
			break;
		case R.id.RelativeLayout4:
			startActivity(new Intent(FarmMainActivity.this, FarmMachineryMaintenanceActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.image_button4:
			startActivity(new Intent(FarmMainActivity.this, FarmMachineryMaintenanceActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.text_view4:
			startActivity(new Intent(FarmMainActivity.this, FarmMachineryMaintenanceActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.RelativeLayout5:
			startActivity(new Intent(FarmMainActivity.this, TerminalClientActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.image_button5:
			startActivity(new Intent(FarmMainActivity.this, TerminalClientActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.text_view5:
			startActivity(new Intent(FarmMainActivity.this, TerminalClientActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.RelativeLayout6:
			startActivity(new Intent(FarmMainActivity.this, MumuInstrumentActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.image_button6:
			startActivity(new Intent(FarmMainActivity.this, MumuInstrumentActivity.class));
			FarmMainActivity.this.finish();
			break;
		case R.id.text_view6:
			startActivity(new Intent(FarmMainActivity.this, MumuInstrumentActivity.class));
			FarmMainActivity.this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Chooses the target by the static login flag in DemoApp: the requested screen when it is set,
	 * otherwise LoginActivity.
	 */
	private void JumpActivity(Class act)
	{
		if (DemoApp.ISLOGIN){
			startActivity(new Intent(FarmMainActivity.this, act));
		}else{
			startActivity(new Intent(FarmMainActivity.this, LoginActivity.class));
		}

	}
	/**
	 * Every view looked up here must exist in activity_farm, or the setOnClickListener call that
	 * follows fails on null.
	 */
	private void init() {

		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		// Built with from still 0, before any click could change it.
		leftslide  = new LeftPopupWindow2(this,from);

		relativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout2);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.RelativeLayout3);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.RelativeLayout4);
		relativeLayout4.setOnClickListener(this);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.RelativeLayout5);
		relativeLayout5.setOnClickListener(this);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.RelativeLayout6);
		relativeLayout6.setOnClickListener(this);

		imageButton1 = (ImageButton) findViewById(R.id.image_button1);
		imageButton1.setOnClickListener(this);
		imageButton2 = (ImageButton) findViewById(R.id.image_button2);
		imageButton2.setOnClickListener(this);
		imageButton3 = (ImageButton) findViewById(R.id.image_button3);
		imageButton3.setOnClickListener(this);
		imageButton4 = (ImageButton) findViewById(R.id.image_button4);
		imageButton4.setOnClickListener(this);
		imageButton5 = (ImageButton) findViewById(R.id.image_button5);
		imageButton5.setOnClickListener(this);
		imageButton6 = (ImageButton) findViewById(R.id.image_button6);
		imageButton6.setOnClickListener(this);

		textView1 = (TextView) findViewById(R.id.text_view1);
		textView1.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.text_view2);
		textView2.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.text_view3);
		textView3.setOnClickListener(this);
		textView4 = (TextView) findViewById(R.id.text_view4);
		textView4.setOnClickListener(this);
		textView5 = (TextView) findViewById(R.id.text_view5);
		textView5.setOnClickListener(this);
		textView6 = (TextView) findViewById(R.id.text_view6);
		textView6.setOnClickListener(this);

	}
	@Override
	public void onBackPressed() {
		FarmMainActivity.this.finish();
	}
}
