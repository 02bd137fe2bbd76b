/*
 * Lets the user toggle parcels in and out of a selection by long-pressing the map. The constructor
 * adds a dynamic graphics layer for highlight outlines and creates an on-demand feature layer on
 * layer 1 of Constants.BusiFeatures. It also registers a long-press listener that queries that
 * layer for features intersecting the pressed point. The shared callback either removes an already
 * selected parcel's outline and entry, or draws a new outline and records the parcel under the
 * graphic id the graphics layer returns. That id-to-parcel map is the state the callback keeps and
 * getResult exposes.
 */
package com.velnenor.ygis.gis.arcgisUtils.parcelmanage;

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
	private Context context=null;
	private MapView mapView=null;
	private GraphicsLayer gLayer=null;
	private ArcGISFeatureLayer fLayer=null;
	/**
	 * Keys are graphic ids returned by gLayer.addGraphic, so one key both finds the parcel and
	 * removes its outline from the layer.
	 */
	private Map<Integer,parcel> result=null;
	/**
	 * Holds only the parcel most recently added by the callback.
	 */
	private parcel parcel=null;
	private SimpleFillSymbol selectParcelsfs;//面图层符号化样式
	
	public ParcelSelectTool(MapView map) {
		super();
		this.mapView = map;
		gLayer=new GraphicsLayer(GraphicsLayer.RenderingMode.DYNAMIC);
		selectParcelsfs = new SimpleFillSymbol(Color.BLACK);//新选中的地块图像符号化
        selectParcelsfs.setOutline(new SimpleLineSymbol(Color.RED, 2)); 
        selectParcelsfs.setAlpha(50);
		mapView.addLayer(gLayer);
		context=mapView.getContext();
		result=new HashMap<Integer, parcel>();
		// outFields limits the returned attributes to the three that onCallback reads; any other
		// attribute read there must be added to this list.
		ArcGISFeatureLayer.Options o=new ArcGISFeatureLayer.Options();
		o.mode=ArcGISFeatureLayer.MODE.ONDEMAND;
		o.outFields = new String[]{"parcelname","parcelid","parcelarea"};
		fLayer=new ArcGISFeatureLayer(Constants.BusiFeatures+"/1",o);
		mapView.setOnLongPressListener(new OnLongPressListener() {
			
			@Override
			public boolean onLongPress(float x, float y) {
				// Screen pixels become map coordinates in the map's spatial reference, which is
				// why the query's input spatial reference is set to the map's.
				Point point=mapView.toMapPoint(new Point(x,y));
				Query q = new Query();  
			    q.setWhere("1=1");  
			    q.setReturnGeometry(true); 
			    q.setInSpatialReference(mapView.getSpatialReference());  
			    q.setGeometry(point);  
			    q.setSpatialRelationship(SpatialRelationship.INTERSECTS);  
			    // NEW replaces the layer's previous selection; the features arrive asynchronously
			    // in callback, and returning true consumes the long press.
			    fLayer.selectFeatures(q, ArcGISFeatureLayer.SELECTION_METHOD.NEW, callback);
				return true;
			}
		});
	}
	
	/**
	 * As a field initializer this runs before the constructor body, so callback already exists
	 * when the long-press listener is registered.
	 */
	CallbackListener<FeatureSet> callback = new CallbackListener<FeatureSet>() {  
		  
        @Override  
        public void onError(Throwable e) {  
            // A failed query clears every drawn outline and the selection.
            gLayer.removeAll();
            result.clear();
        }  
  
        @Override  
        public void onCallback(FeatureSet fSet) { 
        	// An empty result, such as a press outside every parcel, leaves the selection
        	// unchanged.
        	if(fSet.getGraphics().length>0)
        	{	
        		boolean flag=false;//初始标志：当前地块未被选择
	        	int key=-1;
	        	
	        	// Only the first returned feature is used; if the point lies in several
	        	// overlapping parcels, the others are ignored.
	        	Graphic graphic=fSet.getGraphics()[0];
	        	String parcelname=(String) graphic.getAttributeValue("parcelname");
	        	String parcelid=(String) graphic.getAttributeValue("parcelid");
	        	// The cast unboxes the attribute, so a null parcelarea throws NullPointerException
	        	// here.
	        	double parcelarea=(double) graphic.getAttributeValue("parcelarea");
	        	// The map is keyed by graphic id rather than parcel id, so duplicates are found by
	        	// a linear scan; on a match, key keeps that graphic id.
	        	Iterator iter1=result.keySet().iterator();
	        	//遍历查找当前的地块是否已经在已经选择的地块集合中
	        	while(iter1.hasNext())
	        	{
	        		key=(int) iter1.next();
	        		String parcel_exist=result.get(key).getParcelid();
	        		//如果当前的地块已经在已经选择的地块集合中
	        		if(parcelid.equals(parcel_exist))
	        		{
	        			flag=true;//已经在已经选择的地块集合中了
	        			break;//找到了，就可以不用继续找了，直接跳出循环
	        		}
	        	}
	        	//如果该地块已经被选中了，再次点击的时候会消除掉
	        	if(flag)
	        	{
	        		// Example: a first press on parcel A draws graphic 5 and stores {5: A}; a
	        		// second press on A finds key 5 and removes both the outline and the entry.
	        		gLayer.removeGraphic(key);//从图层中消除掉
	        		result.remove(key);//从集合中移除掉
	        	}
	        	//如果该地块没有被选中,再次点击的时候被选中了
	        	else
	        	{   
	        		parcel=new parcel(parcelid,parcelname,parcelarea);
	        		// The outline reuses the queried geometry with selectParcelsfs, and its
	        		// returned id becomes the map key.
	        		int id=gLayer.addGraphic(new Graphic(graphic.getGeometry(),selectParcelsfs));
	        		result.put(id, parcel);       		
	        	}
        	}
        }  
    };
    
    /**
     * Logs the count followed by the colon-joined names and ids, in HashMap order; for two parcels
     * p1/n1 and p2/n2 the message is "2:n1:n2::p1:p2".
     */
    private void showResult()
    {
    	//显示当前选中的地块信息
    	String parcel_exist_id="";
    	String parcel_exist_name="";
    	Iterator iter=result.keySet().iterator();
    	int size=result.size();
    	while(iter.hasNext())
    	{
    		int keyvalue=(int) iter.next();
    		parcel_exist_id+=":"+result.get(keyvalue).getParcelid();
    		parcel_exist_name+=":"+result.get(keyvalue).getParcelname();
    	}
    	Log.d("parcel_exist_name", size+parcel_exist_name+":"+parcel_exist_id);
    }

	/**
	 * Returns the live map rather than a copy, so callers see later toggles and their own changes
	 * affect the tool.
	 */
	public Map<Integer,parcel> getResult() {
		return result;
	}

}
