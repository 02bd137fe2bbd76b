/*
 * At construction, when NetUtils reports a connection, enables built-in zoom controls, turns off
 * rotation and keeps the map controller. Otherwise it shows a short toast and leaves the view
 * unchanged. The two remaining methods switch the map type.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.widget.Toast;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapController;
import com.tianditu.android.maps.MapView;

public class InitMapView {
	private android.content.Context context;
	private Boolean isZoomControl = true;
	private Boolean isRotate = false;
	private MapController mMapController;
	private MapView mapView;
	private GeoPoint point;

	public InitMapView(MapView mapView, Context context) {
		super();
		this.mapView = mapView;
		this.context = context;
		// 初始化地图
		InitMap();
	}

	// 初始化图层
	public boolean InitMap() {
		boolean isHaveNework = false;
		isHaveNework = true;
		if (!NetUtils.isConnected(context)) {
			Toast.makeText(context, "网络有误，不能加载地图！请检查网络设置！",
					Toast.LENGTH_SHORT).show();
			isHaveNework = false;
		} else {
			// 设置显示级别调节控件
			mapView.setBuiltInZoomControls(isZoomControl);
			// 设置地图是否可旋转
			mapView.enableRotate(isRotate);
			// mMapController stays null when there was no connection.
			mMapController = mapView.getController();
			isHaveNework = true;
		}
		return isHaveNework;
	}

	public void InitVectorMap() {
		mapView.setMapType(2);
		
	}

	/**
	 * 设置显示遥感图
	 */
	public void InitImageMap() {
		mapView.setMapType(1);
	}
}
