/*
 * Lets the user pick parcels with a long press and keeps the picked set highlighted on the map. A
 * long press queries the parcel feature layer for features that intersect the pressed point.
 * callback then toggles the first parcel returned. If its parcelid is already in result, its
 * highlight graphic and entry are removed. Otherwise a highlight is added to gLayer and the parcel
 * is stored under that graphic's id, so the keys of result are gLayer graphic ids and one key
 * removes both.
 */
package com.velnenor.ygis.gis.arcgisUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.velnenor.ygis.gis.entity.parcel;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISFeatureLayer;
import com.example.utils.Constants;
import com.esri.android.map.event.OnLongPressListener;
import com.esri.core.geometry.Point;
import com.esri.core.map.CallbackListener;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.tasks.SpatialRelationship;
import com.esri.core.tasks.ags.query.Query;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParcelSelectTool {
	private MapView mapView=null;
	private GraphicsLayer gLayer=null;
	private ArcGISFeatureLayer fLayer=null;
	private Context context=null;	
	/**
	 * Maps highlight-graphic id to the parcel it marks; getResult returns this live map.
	 */
	private Map<Integer,parcel> result=null;
	private parcel parcel=null;
	private SimpleFillSymbol selectParcelsfs;
	
	public ParcelSelectTool(MapView map){
		mapView=map;
		gLayer=new GraphicsLayer(GraphicsLayer.RenderingMode.DYNAMIC);
		selectParcelsfs=	new SimpleFillSymbol(Color.BLACK);
		selectParcelsfs.setOutline(new SimpleLineSymbol(Color.RED, 2));
		// Alpha 50 keeps the black fill translucent so the parcel stays visible under the red
		// outline.
		selectParcelsfs.setAlpha(50);
		mapView.addLayer(gLayer);
		context=mapView.getContext();
		result=new HashMap<>();
		ArcGISFeatureLayer.Options o=new ArcGISFeatureLayer.Options();
		o.mode=ArcGISFeatureLayer.MODE.ONDEMAND;
		// These are the three attributes callback reads from each selected feature.
		o.outFields=new String[]{"parcelname","parcelid","parcelarea"};
		fLayer=new ArcGISFeatureLayer(Constants.BusiFeatures+"/1",o);
		mapView.setOnLongPressListener(new OnLongPressListener() {
			
			@Override
			public boolean onLongPress(float x, float y) {
				// The screen position becomes a map point in the map's spatial reference, which
				// the query then declares as its input reference.
				Point point=mapView.toMapPoint(new Point(x, y));
				Query q=new Query();
				// 1=1 applies no attribute filter, so only the intersect test decides the
				// selection.
				q.setWhere("1=1");
				q.setReturnGeometry(true);
				q.setInSpatialReference(mapView.getSpatialReference());
				q.setGeometry(point);
				q.setSpatialRelationship(SpatialRelationship.INTERSECTS);
				fLayer.selectFeatures(q, ArcGISFeatureLayer.SELECTION_METHOD.NEW, callback);
				return true;
			}
		});
	}
	CallbackListener<FeatureSet> callback = new CallbackListener<FeatureSet>() {
		
		@Override
		public void onError(Throwable arg0) {
			// Clears the highlights and the entries in result together.
			Log.e("ParcelSelectTool", "parcel selection query failed", arg0);
			gLayer.removeAll();
			result.clear();
		}
		@Override
		public void onCallback(FeatureSet fSet) {
			// An empty result, as from a press outside any parcel, changes nothing.
			if(fSet.getGraphics().length>0){
				boolean flag=false;
				int key=-1;
				// Only the first feature is used, even when the point touches several.
				Graphic graphic=fSet.getGraphics()[0];
				String parcelname=(String) graphic.getAttributeValue("parcelname");
				String parcelid=(String) graphic.getAttributeValue("parcelid");
				// The area attribute is cast straight to double, so it must arrive as a Double or
				// the cast throws.
				double parcelarea=(double) graphic.getAttributeValue("parcelarea");
				// Linear scan for an entry with the same parcelid; when flag is set, key holds the
				// matching graphic id.
				final Iterator<Integer> iterator=result.keySet().iterator();
				while (iterator.hasNext()) {
					key=iterator.next();
			    	String parcel_exist=result.get(key).getParcelid();
					if (parcelid.equals(parcel_exist)) {
						flag=true;
						break;
					}


				}
				if(flag){//发现含有将删除面状要素
					gLayer.removeGraphic(key);
					result.remove(key);
				}else{
					parcel=new parcel(parcelid, parcelname, parcelarea);
					int id = gLayer.addGraphic(new Graphic(graphic.getGeometry(), selectParcelsfs));
					result.put(id, parcel);
				}
			}	
		}
	};
	/**
	 * Logs the count followed by colon-joined names and ids; two parcels A and B with ids 1 and 2
	 * give "2:A:B::1:2".
	 */
	private void showResult(){
		String parcel_exist_id="";
		String parcel_exist_name="";
		Iterator<Integer> iterator=result.keySet().iterator();
		int size=result.size();
		while (iterator.hasNext()) {
			int keyvalue=iterator.next();
	    	parcel_exist_id+=":"+result.get(keyvalue).getParcelid();
	    	parcel_exist_name+=":"+result.get(keyvalue).getParcelname();
		}
		Log.d("parcel_exist_name", size+parcel_exist_name+":"+parcel_exist_id);

	}
	public Map<Integer, parcel> getResult() {
		return result;
	}
}
