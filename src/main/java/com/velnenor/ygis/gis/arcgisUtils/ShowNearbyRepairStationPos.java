/*
 * Marks a list of repair stations and the user's own position on an ArcGIS map, and shows a
 * station's details in a popup when its marker is tapped. The constructor adds two graphics layers
 * to the map, one for stations and one for the own position, and prepares one shared callout view.
 * showStationPos registers a status listener that draws the markers once the map reports
 * INITIALIZED and records each station under its graphic ID in a SparseArray. The tap listener it
 * also registers reads that array to fill the popup, and clear empties both layers and detaches
 * them from the map.
 */
package com.velnenor.ygis.gis.arcgisUtils;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.ygis.gis.entity.RepairStation;
import com.esri.android.map.Callout;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.example.firstdesign.R;

import java.util.List;

public class ShowNearbyRepairStationPos {
	
	/**
	 * 1.调用该类中的showStationPos(double lat, double lng, List<RepairStation> data)，
	 * *即可在地图上标识出最近的几处服务站。
	 * @lat 纬度。---注意：标识自己位置的数据数据 
	 * @lng 经度。---注意：标识自己位置的数据数据 
	 * @data 跟自己最近的服务站的地理位置数据
	 * 2.当完成绘制，需要清空所有的点位时，可以调用该类中的clear()
	 * */
	private List<RepairStation> data;
	
    private GraphicsLayer graphicsLayer;
	private GraphicsLayer LocationGraphicsLayer;//用来标识自己的位置
	
	/**
	 * Keyed by the ID that graphicsLayer.addGraphic returns for each station marker, so a tap hit
	 * can be traced back to the station behind it; it is filled only inside the status callback.
	 */
	SparseArray<RepairStation> graphWeatherArrayNew = new SparseArray<RepairStation>();
    private MapView mMapView;
    private Context context;
    PictureMarkerSymbol locationMarkerSymbol;		//位置符号
    
    private View view;
	private LayoutInflater layoutInflater;
	private Callout callout;
	
	private TextView repairSName, rDistance, rScontacts, rScontactsPhone, rSbrand;//五个气泡信息
	
	public ShowNearbyRepairStationPos(MapView mapView) {
		mMapView = mapView;
		context = mMapView.getContext();
		
		graphicsLayer = new GraphicsLayer();
		LocationGraphicsLayer = new GraphicsLayer();
		mMapView.addLayer(graphicsLayer);
		mMapView.addLayer(LocationGraphicsLayer);
		
		locationMarkerSymbol=new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.location_myself));
		layoutInflater = LayoutInflater.from(context);
		initCallout();
	}
	
	//初始化气泡
	private void initCallout() {
		// Inflated once with no parent; the same view and its five TextViews are refilled and
		// reused for every tapped station.
		view = layoutInflater.inflate(R.layout.callout, null);
		repairSName = (TextView) view.findViewById(R.id.name);
		rDistance = (TextView) view.findViewById(R.id.distance);
		rScontacts = (TextView) view.findViewById(R.id.fuzeren);
		rScontactsPhone = (TextView) view.findViewById(R.id.phone);
		rSbrand = (TextView) view.findViewById(R.id.pinpai);
		
		// The callout comes from the MapView itself and is styled once here, so the tap handler
		// only has to set text and call show.
		callout = mMapView.getCallout();
		callout.setStyle(R.xml.calloutstyle);
		callout.setMaxHeight(800);
		callout.setMaxWidth(600);
		callout.setOffset(0, 0);
	}
	
    //--显示服务站的位置，并标识当前自己的位置
    public void showStationPos(final double lat, final double lng, final List<RepairStation> data) {
    	// 地图初始化
    	mMapView.setOnStatusChangedListener(new OnStatusChangedListener() {

    		/**
    		 * 标识附近的服务站位置 同时 标识自己的位置
    		 * */
			@Override
			public void onStatusChanged(Object source, STATUS status) {
				// Drawing waits for the map's INITIALIZED status, so showStationPos must be called
				// before the map finishes initializing; events from other sources or with other
				// statuses are ignored.
				if (source == mMapView && status == STATUS.INITIALIZED) {
					
					/**=====以下是标识附近的服务站位置======*/
					//分别循环数据，得到经纬度，并标识出来
					for (int i = 0; i < data.size(); i++) {
						SpatialReference inSR = mMapView.getSpatialReference();
						// Projects the station's coordinates, passed longitude first, into the
						// map's spatial reference so the marker lines up with the basemap.
						Point point = (Point) GeometryEngine.project(data.get(i).getLongitude(), data.get(i).getLatitude(), inSR);

						// Each station gets its own PictureMarkerSymbol, built from the same
						// drawable.
						Graphic graphic = new Graphic(point, new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.loc)));
						// The ID returned here is the key the tap handler later matches against
						// the results of getGraphicIDs.
						int removeID = graphicsLayer.addGraphic(graphic);
						//添加数据
						graphWeatherArrayNew.append(removeID, data.get(i));
					}
					
					/**=====以下是标识自己的位置======*/
					if (lat == 0 & lng == 0) {
						// Only the exact pair (0, 0) is rejected, so a point such as lat 0, lng
						// 116.4 is still drawn; the station markers have already been added before
						// this check.
						Log.d("LocationTools", "传入的坐标有误");
						Toast.makeText(context, "传入的坐标有误", Toast.LENGTH_SHORT).show();
					} else {
						Point inPoint = new Point(lng, lat);
						// The own position is read as WGS84 (wkid 4326) longitude and latitude and
						// converted to the map's spatial reference.
						Point outPoint = (Point) GeometryEngine.project(inPoint, SpatialReference.create(4326), mMapView.getSpatialReference());
				
						Graphic locationGraphic = new Graphic(outPoint, locationMarkerSymbol);
						LocationGraphicsLayer.addGraphic(locationGraphic);
						// Quartering the current resolution zooms in fourfold, e.g. 40 map units
						// per pixel becomes 10, and centerAt then pans to the point with
						// animation.
						mMapView.zoomToResolution(outPoint, mMapView.getResolution()/4);
						mMapView.centerAt(outPoint, true);
					}
				}
			}
    	});
    	// 触发气泡
    	mMapView.setOnSingleTapListener(new OnSingleTapListener() {
    		
    		@Override
    		public void onSingleTap(float x, float y) {
    			// Returns the IDs of station graphics within 20 pixels of the tapped screen point;
    			// the own-position layer is not searched, so a tap on it behaves like a tap on
    			// empty map.
    			int[] ids = graphicsLayer.getGraphicIDs(x, y, 20);
    			if (ids.length <= 0) {
    				if (callout.isShowing())
    					callout.hide();
    			} else {
    				// When markers overlap only the first hit is used; an ID that is not in the
    				// array leaves the callout as it was.
    				if (graphWeatherArrayNew.get(ids[0]) != null) {
    					//填充气泡的数据
    					repairSName.setText(graphWeatherArrayNew.get(ids[0]).getRepairSName());
    					rScontacts.setText(graphWeatherArrayNew.get(ids[0]).getrScontacts());
    					rScontactsPhone.setText(graphWeatherArrayNew.get(ids[0]).getrScontactsPhone());
    					rSbrand.setText(graphWeatherArrayNew.get(ids[0]).getrSbrand());
    					// getrDistance must return a non-null object because toString is called on
    					// it directly; the callout is then anchored at the marker's own point
    					// rather than at the tap position.
    					rDistance.setText(graphWeatherArrayNew.get(ids[0]).getrDistance().toString());
    					
    					//地图上点击哪里弹框就在哪里出现
    					callout.show((Point) graphicsLayer.getGraphic(ids[0]).getGeometry(),
    							view);
    				}
    			}
            }
    	});
    }
    
    //--清空服务站的位置
    public void clear() {
        // Removes the graphics and then detaches both layers from the map; the callout view and
        // the tap and status listeners stay set on the MapView.
        graphicsLayer.removeAll();
        mMapView.removeLayer(graphicsLayer);
        LocationGraphicsLayer.removeAll();
        mMapView.removeLayer(LocationGraphicsLayer);
    }
}
