/*
 * Moves a Tianditu MapView to show a land parcel held as GeoPoints in microdegrees. locating
 * parses a JSON outline and centers on one of its points at a fixed zoom. caculateCenter fits the
 * view to the bounding box of a point list and then zooms one level closer. currentParcel computes
 * the same box center without touching the map, and locateCurrentPoint centers on a given point
 * and zooms in one level.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.widget.Toast;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationParcel {
	private MapView mapView;
	private Context context;
	private GeoPoint locatingPoint;
	/**
	 * Fixed zoom level applied by locating.
	 */
	private int level = 16;
	private  ArrayList<GeoPoint> mGeoPoints;
	
	/**定位中心点的四个方位点
	 * 
	 */
	private int latmax; //地块内纬度最大值
	/**
	 * The four extremes are written only by caculateCenter and hold the bounding box of the last
	 * list it was given.
	 */
	private int latmin; //地块内纬度最小值
	private int lonmax = 0;//地块内经度最大值
	private int lonmin; //地块内经度最小值

	
	public LocationParcel(MapView mapView, Context context) {
		this.mapView = mapView;
		this.context = context;
	}

	public void locating(String plotRegion) {
		// Without a connection it only shows a toast; the map and stored points stay as they were.
		if (!NetUtils.isConnected(context)) {
			Toast.makeText(context, "网络有误，不能加载地图！请检查网络设置！",
					Toast.LENGTH_SHORT).show();

		} else {
			try {
				JSONArray jsonparcel = new JSONArray(plotRegion);
				// Replaced on each parsed call, so it holds only the latest outline.
				mGeoPoints = new ArrayList<GeoPoint>();
				for (int j = 0; j < jsonparcel.length(); j++) {
					JSONObject obparcel = jsonparcel.getJSONObject(j);
					// Each object needs longitude and latitude as strings; a missing key throws
					// JSONException, which is caught, while a non-numeric value throws
					// NumberFormatException, which is not.
					double lon = Double.parseDouble(obparcel.getString("longitude"));
					double lat = Double.parseDouble(obparcel.getString("latitude"));

					// Degrees become integer microdegrees, truncated toward zero; 30.5 gives
					// 30500000.
					int lont = (int) (lon * 1E6);
					int latt = (int) (lat * 1E6);
					GeoPoint parcelgeoPoint = new GeoPoint(latt, lont);
					mGeoPoints.add(parcelgeoPoint);
				}

			} catch (JSONException e1) {
				// On malformed JSON the method returns before moving the map.
				e1.printStackTrace();
				return;
			}
			// Centers on the second point of the outline (index 1), so plotRegion needs at least
			// two entries or get throws IndexOutOfBoundsException.
			locatingPoint = mGeoPoints.get(1);
			mapView.getController().setCenter(locatingPoint);
			mapView.getController().setZoom(level);
		}

	}
	
	/**
	 * parcelList must not be empty, since element 0 seeds all four extremes.
	 */
	public void caculateCenter(ArrayList<GeoPoint> parcelList) {
	    latmin =parcelList.get(0).getLatitudeE6();
	    lonmin = parcelList.get(0).getLongitudeE6();
	    latmax = parcelList.get(0).getLatitudeE6();
	    lonmax = parcelList.get(0).getLongitudeE6();
	    for(int i=1;i<parcelList.size();i++){
	    	GeoPoint point = parcelList.get(i);
	    	if (point.getLatitudeE6() > latmax) {
	    		latmax = point.getLatitudeE6();
	    	}
	    	if (point.getLatitudeE6() < latmin) {
	    		latmin = point.getLatitudeE6();
	    	}
	    	if (point.getLongitudeE6() > lonmax) {
	    		lonmax = point.getLongitudeE6();
	    	}
	    	if (point.getLongitudeE6() < lonmin) {
	    		lonmin = point.getLongitudeE6();
	    	}	    	
	    }
	    // Midpoint and extent of the box: latitudes 30000000 and 30002000 give center 30001000 and
	    // span 2000.
	    int latCenter = (latmin+latmax)/2;
	    int lonCenter = (lonmin+lonmax)/2;
	    int latSpan = latmax-latmin;
	    int lonSpan = lonmax-lonmin;
	    GeoPoint pointCenter = new GeoPoint((int)latCenter, (int) lonCenter);
		mapView.getController().setCenter(pointCenter);
		// zoomToSpan fits the whole box; the extra level afterwards zooms in one step closer than
		// that fit.
		mapView.getController().zoomToSpan(latSpan, lonSpan);
		mapView.getController().setZoom(mapView.getZoomLevel()+1);
	}
	
	public GeoPoint currentParcel(ArrayList<GeoPoint> GeoPoints) {
		// These locals shadow the fields of the same names, so this method leaves the stored
		// outline and extremes unchanged.
		ArrayList<GeoPoint> mGeoPoints = GeoPoints;
	    int latmin =mGeoPoints.get(0).getLatitudeE6();
	    int lonmin = mGeoPoints.get(0).getLongitudeE6();
	    int latmax = mGeoPoints.get(0).getLatitudeE6();
	    int lonmax = mGeoPoints.get(0).getLongitudeE6();
	    for(int i=1;i<mGeoPoints.size();i++){
	    	GeoPoint point = mGeoPoints.get(i);
	    	if (point.getLatitudeE6() > latmax) {
	    		latmax = point.getLatitudeE6();
	    	}
	    	if (point.getLatitudeE6() < latmin) {
	    		latmin = point.getLatitudeE6();
	    	}
	    	if (point.getLongitudeE6() > lonmax) {
	    		lonmax = point.getLongitudeE6();
	    	}
	    	if (point.getLongitudeE6() < lonmin) {
	    		lonmin = point.getLongitudeE6();
	    	}	    	
	    }
	    int latCenter = (latmin+latmax)/2;
	    int lonCenter = (lonmin+lonmax)/2;
	    GeoPoint pointCenter = new GeoPoint((int)latCenter, (int) lonCenter);
	    return pointCenter;
	}
	
	public void locateCurrentPoint(GeoPoint point){
		mapView.getController().setCenter(point);
		// Each call zooms in one level from the current zoom, so repeated calls keep zooming in.
		mapView.getController().setZoom(mapView.getZoomLevel()+1);
	}
	
	
}
