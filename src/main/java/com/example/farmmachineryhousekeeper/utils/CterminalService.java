/*
 * Runs in the background to collect GPS fixes and open a server connection. onCreate posts a
 * notification when a location permission is held. Each onStartCommand reads the last GPS fix,
 * registers a fresh listener and starts a new SocketTCPHandler on a helper thread. Every fix,
 * whichever path delivers it, is appended to the static listLngLat as five ints in a fixed order:
 * latitude and longitude times 1000000, altitude, speed times 36, then bearing. The current
 * listener is held in mLocationListener so that a later start command or onDestroy can unregister
 * it.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import com.ab.util.AbToastUtil;
import com.example.farmmachineryhousekeeper.TerminalClientActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CterminalService extends Service{
	/**
	 * Shared by the whole process and only appended to here, so it has to be read in groups of
	 * five: a fix at 31.5 degrees latitude starts its group with 31500000.
	 */
	public static List<Integer> listLngLat=new ArrayList<Integer>();
	private MyBinder mBinder=new MyBinder();
	private LocationListener mLocationListener;
  @Override
  public void onCreate(){
  	super.onCreate();
		// 后台通知
  	if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || 
    		ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
    	// Without either location permission no notification is shown, yet onStartCommand still
    	// starts the socket thread.
    	NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    	Notification.Builder builder = new Notification.Builder(this);         //获取Notification时所有可以进行的设置都在.Builder中进行
    	//必须设置的内容：可见的、可设置的和可更新的:
      builder.setSmallIcon(android.R.drawable.ic_menu_view);
      builder.setTicker("有通知到来");
      builder.setContentTitle("通知");
      builder.setContentText("开始运行云终端后台, GPS正在定位农机位置");
      builder.setWhen(System.currentTimeMillis());
      builder.setDefaults(Notification.DEFAULT_ALL);
      //点击后自动清除Notification
      builder.setAutoCancel(true);
      //点击通知时打开的界面
      Intent intent = new Intent(this, TerminalClientActivity.class);
      PendingIntent pend = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      builder.setContentIntent(pend);

      //绑定Notification，发送通知请求,生成一个通知对象，代表了一个通知信息---将所有的设置的属性绑定到了这个通知上面了。
      Notification notification = builder.build();
      //点击后自动清除
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      //在标题栏发送通知，用ID=124作为Notification的唯一标识
      notificationManager.notify(124,notification);
    }
	}

	/**
	 * Returns six bytes, year through second, for the current GMT+8 time. Each two-digit decimal
	 * field is read as hexadecimal, so the hex digits mirror the decimal ones: hour "23" becomes
	 * 0x23 (35). The substring offsets rely on every field in the pattern being two digits wide.
	 */
	@SuppressLint("SimpleDateFormat")
	private static byte[] createTime(){
		TimeZone timeZone=TimeZone.getTimeZone("GMT+8:00");
		Calendar calender =Calendar.getInstance(timeZone);
		Date date=calender.getTime();
		SimpleDateFormat sdf=new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		// A Date carries no zone, so the formatter must be given GMT+8 as well; otherwise it would
		// print the device's local time.
		sdf.setTimeZone(timeZone);
		String dateStr=sdf.format(date);
		String year=dateStr.substring(0,2);
		String month=dateStr.substring(3,5);
		String day=dateStr.substring(6,8);
		String hour=dateStr.substring(9,11);
		String minute=dateStr.substring(12,14);
		String second=dateStr.substring(15);
		byte[] time={Byte.valueOf(year,16),Byte.valueOf(month,16),Byte.valueOf(day,16),Byte.valueOf(hour,16),
				Byte.valueOf(minute,16),Byte.valueOf(second,16)};
		return time;
	}
	
	@Override
  public int onStartCommand(Intent intent, int flags, int startId){

		final LocationManager mylocationManager;

		/**************后台获取GPS定位数据*********************/
		mylocationManager=(LocationManager) getSystemService(Context.LOCATION_SERVICE);
		//判断GPS是否打开
		if(!mylocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			// With GPS off only a toast is shown and no listener is registered, but the server
			// thread below is still started.
			AbToastUtil.showToast(getBaseContext(), "请打开GPS!");
		}else if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || 
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
			// Seeds the list with the cached GPS fix, if any, so data exists before the first
			// update arrives; this is null when the device has none.
			Location location=mylocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(location!=null){
				int latitude;
				int longitude;
				double weidu_double=location.getLatitude();
				// Casting truncates toward zero and keeps six decimal places: 31.2345678 becomes
				// 31234567.
				latitude=(int) (weidu_double*1000000);
				double jingdu_double=location.getLongitude();
				longitude=(int) (jingdu_double*1000000);
				listLngLat.add(latitude);
				listLngLat.add(longitude);
				listLngLat.add((int) location.getAltitude());
				// Speed is in m/s, so times 36 gives km/h in tenths: 10 m/s is stored as 360.
				listLngLat.add((int) (location.getSpeed()*36));
				listLngLat.add((int)location.getBearing());
			}
			int sleeptime=1000;
			// Each start command replaces the previous listener; onDestroy removes the current one.
			if(mLocationListener!=null){
				mylocationManager.removeUpdates(mLocationListener);
			}
			mLocationListener=new LocationListener(){
				/**
				 * 位置改变时触发
				 */
				public void onLocationChanged(Location location) {
					if(location!=null){
						listLngLat.add((int) (location.getLatitude()*1000000));
						listLngLat.add((int) (location.getLongitude()*1000000));
						listLngLat.add((int) location.getAltitude());
						listLngLat.add((int) (location.getSpeed()*36));
						listLngLat.add((int)location.getBearing());
					}
				}
				/**
				 * provider失效时触发
				 */
				public void onProviderDisabled(String provider){
				}
				/**
				 * provider可用时触发
				 */
				public void onProviderEnabled(String provider){
					//位置获取
					if(ActivityCompat.checkSelfPermission(CterminalService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || 
							ActivityCompat.checkSelfPermission(CterminalService.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						// When the provider comes back on, its last known fix is appended at once
						// in the same five-field order; nothing is added if it has none.
						if(mylocationManager.getLastKnownLocation(provider)!=null){
							listLngLat.add((int) (mylocationManager.getLastKnownLocation(provider).getLatitude()*1000000));
							listLngLat.add((int) (mylocationManager.getLastKnownLocation(provider).getLongitude()*1000000));
							listLngLat.add((int) mylocationManager.getLastKnownLocation(provider).getAltitude());
							listLngLat.add((int) (mylocationManager.getLastKnownLocation(provider).getSpeed()*36));
							listLngLat.add((int)mylocationManager.getLastKnownLocation(provider).getBearing());
						}
					}
				}
				public void onStatusChanged(String provider,int status,Bundle extras){
				}   
			};
			// 1000 ms and 10 m are the minimum time and distance between updates. Callbacks run on
			// this thread's looper, which is the main one.
			mylocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, sleeptime, 10, mLocationListener);
		}
    /**********连接服务器*******************/
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Each start command, with GPS on or off, starts one more handler and adds it to
        // RuntimeManager's myThreadAf; earlier ones are not stopped here.
        SocketTCPHandler myThreadAf = new SocketTCPHandler();
        myThreadAf.start();
        RuntimeManager.getInstance().myThreadAf.add(myThreadAf);
      }
    }).start();
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy(){
  	// Unregisters the listener so no fix is appended after destruction; the socket threads are not
  	// touched here.
  	if(mLocationListener!=null){
  		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
  		mLocationListener=null;
  	}
  	super.onDestroy();
  }

	@Override
	public IBinder onBind(Intent intent){
		// Binding alone registers no listener and starts no thread; only onStartCommand does that.
		return mBinder;
	}
	class MyBinder extends Binder {
		public void action(){
		}
	}
}
