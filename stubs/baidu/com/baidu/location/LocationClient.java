// Stand-in for the Baidu location SDK's LocationClient: hands on to Android's LocationManager (GPS when the option opens it,
// and network), and every scan span reports the newest fix as a BDLocation to the registered listeners, on the main thread.
// Coordinates are those of the fix (no conversion to Baidu's coordinate systems); the address comes from Android's Geocoder
// when the option asks for it and one is known. A registered location reminder is told when a fix comes within its radius.
package com.baidu.location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final List<BDNotifyListener> notifyListeners = new ArrayList<BDNotifyListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private Location gpsFix, networkFix;

	private final LocationListener fixListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (LocationManager.GPS_PROVIDER.equals(location.getProvider()))
				gpsFix = location;
			else
				networkFix = location;
		}
	};

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			Location fix = newestFix();
			if (fix != null)
				report(fix);
			if (!started)
				return;
			if (option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
			else if (fix == null)
				handler.postDelayed(this, 1000);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void registerNotify(BDNotifyListener listener) {
		if (!notifyListeners.contains(listener))
			notifyListeners.add(listener);
	}

	public void removeNotifyEvent(BDNotifyListener listener) {
		notifyListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		long interval = Math.max(option.scanSpan, 0);
		if (option.openGps)
			requestUpdates(LocationManager.GPS_PROVIDER, interval);
		requestUpdates(LocationManager.NETWORK_PROVIDER, interval);
		handler.post(tick);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tick);
		locationManager.removeUpdates(fixListener);
	}

	private void requestUpdates(String provider, long interval) {
		try {
			if (locationManager.getAllProviders().contains(provider)) {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null)
					fixListener.onLocationChanged(last);
				locationManager.requestLocationUpdates(provider, interval, 0f, fixListener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// no location permission: this provider gives no fixes
		}
	}

	/** The GPS fix when it is at least as new as the network one, else the network fix. */
	private Location newestFix() {
		if (gpsFix != null && (networkFix == null || gpsFix.getTime() >= networkFix.getTime()))
			return gpsFix;
		return networkFix;
	}

	private void report(Location fix) {
		BDLocation loc = new BDLocation();
		loc.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation
				: BDLocation.TypeNetWorkLocation;
		loc.latitude = fix.getLatitude();
		loc.longitude = fix.getLongitude();
		loc.hasRadius = fix.hasAccuracy();
		loc.radius = fix.getAccuracy();
		if (option.needDeviceDirect && fix.hasBearing())
			loc.direction = fix.getBearing();
		if (option.needAddress)
			fillAddress(loc);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(loc);
		for (BDNotifyListener n : new ArrayList<BDNotifyListener>(notifyListeners))
			notify(n, loc);
	}

	/** Tells the reminder once each time a fix enters its circle. */
	private static void notify(BDNotifyListener n, BDLocation loc) {
		float[] distance = new float[1];
		Location.distanceBetween(n.latitude, n.longitude, loc.latitude, loc.longitude, distance);
		boolean inside = distance[0] <= n.radius;
		if (inside && !n.inside)
			n.onNotify(loc, distance[0]);
		n.inside = inside;
	}

	private void fillAddress(BDLocation loc) {
		if (!Geocoder.isPresent())
			return;
		try {
			List<Address> found = new Geocoder(context).getFromLocation(loc.latitude, loc.longitude, 1);
			if (found == null || found.isEmpty())
				return;
			Address a = found.get(0);
			loc.province = orEmpty(a.getAdminArea());
			loc.city = orEmpty(a.getLocality());
			loc.district = orEmpty(a.getSubLocality());
			loc.street = orEmpty(a.getThoroughfare());
			loc.addrStr = a.getMaxAddressLineIndex() >= 0 ? orEmpty(a.getAddressLine(0))
					: loc.province + loc.city + loc.district + loc.street;
		} catch (IOException e) {
			// no geocoder answer: the address stays empty
		}
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
