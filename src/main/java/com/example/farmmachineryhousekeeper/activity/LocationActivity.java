/*
 * Shows the device's position on a Baidu map, refreshed about every five seconds, and hands the
 * last address and coordinates back to the caller on Back. onCreate initialises the SDK, then
 * checks runtime permissions on API 23 and above or calls init directly;
 * onRequestPermissionsResult also reaches init once access is granted. init starts a
 * LocationClient whose MyLocationListener updates the shared fields and recentres the map. The
 * first fix registers MyNotifyListener as a proximity alert around that point. Lifecycle methods
 * forward to the MapView and release the client.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.firstdesign.R;

public class LocationActivity extends Activity {
	private MapView mapview;
	private BaiduMap bdMap;
	private MyLocationConfiguration.LocationMode currentMode;
	private LocationClient locationClient;
	private BitmapDescriptor currentMarker = null;
	private BDNotifyListener notifyListener;

	private float radius;
	private float direction;
	private double latitude;
	private double longitude;

	private boolean isFirstLoc = true;

	private int locType;
	private String addrStr, province, city, district,street, floor;

	private BDLocationListener locationListener;
	private Vibrator mVibrator;
	private static final int BAIDU_READ_PHONE_STATE = 100;
	private int resultCode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because inflating the layout creates the MapView, which
		// needs the initialised SDK.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_location);

		mapview = (MapView) findViewById(R.id.bd_mapview);
		bdMap = mapview.getMap();
		currentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);
	// Below API 23 permissions are granted at install time, so no runtime request is needed.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			showContacts();
		}else {
			init();
		}

	}

//6.0新特性，在运行时获取权限
	public void showContacts() {
		// init runs at once only when all three permissions are held; otherwise all three are
		// requested under code 100.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
			&& ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			init();
		} else {
			Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限",Toast.LENGTH_SHORT).show();
			// 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
		}
	}
//	回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case BAIDU_READ_PHONE_STATE:
			// Success is judged from grantResults[0], the coarse-location entry, since results
			// follow the order of the request.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				init();
			} else {
				Toast.makeText(getApplicationContext(),"获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	//	初始化
	private void init() {
		// The my-location layer must be enabled for setMyLocationData to draw the marker.
		bdMap.setMyLocationEnabled(true);

		locationClient = new LocationClient(getApplicationContext());
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener);

		// bd09ll coordinates match the map and the notify registration. A 5000 ms scan span yields
		// periodic fixes, and the address and direction flags make getAddrStr and getDirection
		// available.
		LocationClientOption locOption = new LocationClientOption();
		locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locOption.setCoorType("bd09ll");
		locOption.setOpenGps(true);
		locOption.setScanSpan(5000);
		locOption.setIsNeedAddress(true);
		locOption.setNeedDeviceDirect(true);

		locationClient.setLocOption(locOption);

		// Created before start so the first location callback can register it.
		notifyListener = new MyNotifyListener();

		locationClient.start();

	}

	/**
	 * Runs on each fix. radius keeps its previous value when a fix carries none. Address fields
	 * refresh only for GPS and network fixes, but every non-null fix moves the marker and
	 * recentres the map.
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {

				locType = location.getLocType();
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				if (location.hasRadius()) {
					radius = location.getRadius();
				}

				// The flag limits the alert to one registration, centred on the first fix within
				// 3000 m.
				if (isFirstLoc) {
					isFirstLoc = false;
					notifyListener.SetNotifyLocation(latitude, longitude, 3000, "bd09ll");
					locationClient.registerNotify(notifyListener);
				}

				if(locType == BDLocation.TypeGpsLocation){
					addrStr = location.getAddrStr();// 获取反地理编码
					direction = location.getDirection();// 获取手机方向，【0~360°】,手机上面正面朝北为0°
					province = location.getProvince();// 获取省份
					city = location.getCity();// 获取城市
					district = location.getDistrict();// 获取区县
					street = location.getStreet();// 获取街道信息
					floor = location.getFloor();// 获取楼层
					Toast.makeText(LocationActivity.this, addrStr, Toast.LENGTH_SHORT).show();
				}
				else if(locType == BDLocation.TypeNetWorkLocation){
					addrStr = location.getAddrStr();// 获取反地理编码
					direction = location.getDirection();// 获取手机方向，【0~360°】,手机上面正面朝北为0°
					province = location.getProvince();// 获取省份
					city = location.getCity();// 获取城市
					district = location.getDistrict();// 获取区县
					street = location.getStreet();// 获取街道信息
					floor = location.getFloor();// 获取楼层

					String addr1 =  province + city + district + street + floor;
					Toast.makeText(LocationActivity.this, addrStr, Toast.LENGTH_SHORT).show();
				}


				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(radius).direction(direction).latitude(latitude)
						.longitude(longitude).build();
				bdMap.setMyLocationData(locData);

				LatLng ll = new LatLng(latitude, longitude);
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
				bdMap.animateMapStatus(update);

			}
		}
	}

	/**
	 * Fires when the device comes within the registered radius; it vibrates for 1000 ms and shows
	 * a toast.
	 */
	class MyNotifyListener extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance) {
			super.onNotify(mlocation, distance);
			mVibrator.vibrate(1000);
			Toast.makeText(LocationActivity.this, "震动提醒", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}

	/**
	 * locationClient stays null if permissions were never granted, because init never ran.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapview.onDestroy();
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.removeNotifyEvent(notifyListener);
			locationClient.stop();
		}
	}
	@Override
	public void onBackPressed() {
		// Sends result code 2: locX carries latitude, locY longitude. Before any GPS or network
		// fix, addrStr is null and both coordinates are 0.0.
		Intent mIntent = new Intent();
		mIntent.putExtra("locateaddr", addrStr);
		mIntent.putExtra("casenumStr", "1111");
		mIntent.putExtra("locX", latitude);
		mIntent.putExtra("locY", longitude);
		mIntent.putExtra("chongfu_flag","2");
		setResult(resultCode, mIntent);
		finish();
		super.onBackPressed();
	}

}
