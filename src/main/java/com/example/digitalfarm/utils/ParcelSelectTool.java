/*
 * Holds static, process-wide maps and lists for parcels, their attributes, devices and the user,
 * reached through the getters and setters. The getters return the live instances, so any change
 * made through them is seen by every other caller. Nothing here fills the maps; they start empty.
 */
package com.example.digitalfarm.utils;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParcelSelectTool {
	static public Map<String,ArrayList<GeoPoint>> map_parcelGeopoint =new HashMap<String,ArrayList<GeoPoint>>();//所有地块在地图上的点
	/**
	 * These map references are final, so the shared instances stay fixed and only their contents
	 * change.
	 */
	static final public Map<String, String[]> map_init= new HashMap<String, String[]>();
	static final public Map<String, String[]> map_parcelAttr= new HashMap<String, String[]>();
	static final  public Map<String, GeoPoint> map_device = new HashMap<String, GeoPoint>();
	 /**
	  * Unlike the final maps, this reference can be swapped by setUserMap; anyone who kept the old
	  * map keeps seeing the old contents.
	  */
	 public static  Map<String, String> userMap = new HashMap<String,String>() ;//user


	public static Map<String, String> getUserMap() {
		return userMap;
	}
	public static void setUserMap(Map<String, String> userMap) {
		ParcelSelectTool.userMap = userMap;
	}
	public static Map<String, GeoPoint> getMapDevice() {
		return map_device;
	}

	 /**
	  * Null until setParcelNamestr is called.
	  */
	 public static  List<String> parcelNamestr;
	 public static List<String> getParcelNamestr() {
		return parcelNamestr;
	}
	public static void setParcelNamestr(List<String> parcelNamestr) {
		ParcelSelectTool.parcelNamestr = parcelNamestr;
	}
	public static Map<String, String[]> getMapParcelattr() {
		return map_parcelAttr;
	}

	public static Map<String, ArrayList<GeoPoint>> getMap_parcelGeopoint() {
		return map_parcelGeopoint;
	}
	public static Map<String, String[]> getMap_init() {
		return map_init;
	}
	/**
	 * Returns three decimal strings in the order current, minimum, maximum zoom level.
	 */
	static List<String> getZoomLevel(MapView mapView){
		int zoomLevel = mapView.getZoomLevel();
		int minLevel = mapView.getMinZoomLevel();
		int maxLevel = mapView.getMaxZoomLevel();
		List<String> list = new ArrayList<String>();
		list.add(zoomLevel+"");
		list.add(minLevel+"");
		list.add(maxLevel+"");
		return list;
	}

	
}
