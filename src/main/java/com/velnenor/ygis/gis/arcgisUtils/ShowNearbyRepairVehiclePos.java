/*
 * Marks nearby repair vehicles and the user's own position on an ArcGIS map, and pops up a
 * vehicle's cooperative name, phone, fault message, brand and distance when its marker is tapped.
 * The constructor adds a vehicle layer and an own-position layer to the map and inflates one
 * callout view. showStationPos installs a status listener that draws everything once the map is
 * INITIALIZED, storing each vehicle under its graphic ID in a SparseArray. It also installs a tap
 * listener that reads that array back, and clear empties both layers and removes them from the
 * map.
 */
package com.velnenor.ygis.gis.arcgisUtils;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.farmmachineryhousekeeper.utils.RepairVehicle;
import com.example.firstdesign.R;

import java.util.List;

public class ShowNearbyRepairVehiclePos {
	private List<RepairVehicle> data;
	
    private GraphicsLayer graphicsLayer;
	private GraphicsLayer LocationGraphicsLayer;//用来标识自己的位置
	
	/**
	 * Maps each vehicle marker's graphic ID to its RepairVehicle; the tap handler depends on these
	 * keys matching what getGraphicIDs returns.
	 */
	SparseArray<RepairVehicle> graphWeatherArrayNew = new SparseArray<RepairVehicle>();
    private MapView mMapView;
    private Context context;
    PictureMarkerSymbol locationMarkerSymbol;		//位置符号
    
    private View view;
	private LayoutInflater layoutInflater;
	private Callout callout;
	
	//5个字段
	private TextView coopname, vehiclePinpai, rDistance, tel, troubleNews; 
	
	public ShowNearbyRepairVehiclePos(MapView mapView) {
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
		// This single view is reused for every tap, and only the text of its fields changes
		// between vehicles.
		view = layoutInflater.inflate(R.layout.callout_repairvehicle, null);//相关的字段
		coopname = (TextView) view.findViewById(R.id.coopname);
		rDistance = (TextView) view.findViewById(R.id.vehicle_distance);
		tel = (TextView) view.findViewById(R.id.vehicle_tel);
		troubleNews = (TextView) view.findViewById(R.id.vehicle_message);
		vehiclePinpai = (TextView) view.findViewById(R.id.vehicle_pinpai);
		rDistance = (TextView) view.findViewById(R.id.vehicle_distance);
		
		// The callout is owned by the MapView and configured once here; later code only fills it
		// and shows or hides it.
		callout = mMapView.getCallout();
		callout.setStyle(R.xml.calloutstyle);
		callout.setMaxHeight(800);
		callout.setMaxWidth(600);
		callout.setOffset(0, 0);
	}
	
    //--显示附近维修车辆的位置，并标识当前自己的位置
    public void showStationPos(final double lat, final double lng, final List<RepairVehicle> data) {
    	// 地图初始化
    	mMapView.setOnStatusChangedListener(new OnStatusChangedListener() {
    		
			/**
			 * 标识附近的维修车辆位置 同时 标识自己的位置
			 * */
			@Override
			public void onStatusChanged(Object source, STATUS status) {
				// Nothing is drawn until the map itself reports INITIALIZED, so this method has to
				// run before that event fires.
				if (source == mMapView && status == STATUS.INITIALIZED) {
					
					/**=====以下是标识附近的维修车辆位置======*/
					//分别循环数据，得到经纬度，并标识出来
					for (int i = 0; i < data.size(); i++) {
						SpatialReference inSR = mMapView.getSpatialReference();
						// Converts the vehicle's longitude and latitude into the map's spatial
						// reference before a marker is placed there.
						Point point = (Point) GeometryEngine.project(data.get(i).getLongitude(), data.get(i).getLatitude(), inSR);

						Graphic graphic = new Graphic(point, new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.loc)));
						// This ID becomes the SparseArray key below, linking the marker back to
						// its vehicle on tap.
						int removeID = graphicsLayer.addGraphic(graphic);
						//添加数据
						graphWeatherArrayNew.append(removeID, data.get(i));
					}
					
					/**=====以下是标识自己的位置======*/
					if (lat == 0 & lng == 0) {
						// Only the case where both coordinates are exactly 0 is rejected, and the
						// vehicle markers are already drawn by this point.
						Log.d("LocationTools", "传入的坐标有误");
						Toast.makeText(context, "传入的坐标有误", Toast.LENGTH_SHORT).show();
					} else {
						Point inPoint = new Point(lng, lat);
						// wkid 4326 marks the input as WGS84 degrees, which are converted into the
						// map's own spatial reference.
						Point outPoint = (Point) GeometryEngine.project(inPoint, SpatialReference.create(4326), mMapView.getSpatialReference());
				
						Graphic locationGraphic = new Graphic(outPoint, locationMarkerSymbol);
						LocationGraphicsLayer.addGraphic(locationGraphic);
						// Dividing the resolution by 4 zooms in fourfold, e.g. from 20 to 5 map
						// units per pixel, and the view is then animated to centre on the point.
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
    			// Hit-tests only the vehicle layer with a 20-pixel tolerance, so taps on the
    			// own-position marker fall into the hide branch.
    			int[] ids = graphicsLayer.getGraphicIDs(x, y, 20);
    			if (ids.length <= 0) {
    				if (callout.isShowing())
    					callout.hide();
    			} else {
    				// Only the first hit is shown; IDs missing from the array are skipped without
    				// touching the callout.
    				if (graphWeatherArrayNew.get(ids[0]) != null) {
    					//填充气泡的数据:  字段有   5个字段
    					coopname.setText(graphWeatherArrayNew.get(ids[0]).getCoopname());
    					tel.setText(graphWeatherArrayNew.get(ids[0]).getTel());
    					troubleNews.setText(graphWeatherArrayNew.get(ids[0]).getTroubleNews());
    					vehiclePinpai.setText(graphWeatherArrayNew.get(ids[0]).getVehiclePinpai());
    					// toString is called on getrDistance directly, so that value must be
    					// non-null; the callout is then placed on the marker's geometry, not on
    					// the tap point.
    					rDistance.setText(graphWeatherArrayNew.get(ids[0]).getrDistance().toString());
    					
    					//地图上点击哪里弹框就在哪里出现
    					callout.show((Point) graphicsLayer.getGraphic(ids[0]).getGeometry(),
    							view);
    				}
    			}
            }
    	});
    }
    
    //--清空维修车辆的位置
    public void clear() {
        // Clears the graphics and detaches both layers from the map; the listeners and callout
        // remain registered on the MapView.
        graphicsLayer.removeAll();
        mMapView.removeLayer(graphicsLayer);
        LocationGraphicsLayer.removeAll();
        mMapView.removeLayer(LocationGraphicsLayer);
    }
}
