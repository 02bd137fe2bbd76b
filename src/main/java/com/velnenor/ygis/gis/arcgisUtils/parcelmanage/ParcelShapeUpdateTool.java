/*
 * Saves a redrawn boundary for an existing parcel feature once the boundary has been checked
 * against other parcels. UpdateParcelShape queries the parcel layer for features that intersect
 * the new polygon. If any returned feature has an objectid different from the edited graphic's, it
 * sends message 3 and stops. Otherwise it rewrites the attributes and sends an update through
 * applyEdits. MyUpdateShape turns the edit outcome into message 1 for success or 2 for failure,
 * and query or edit errors also send 2, so the constructor's handler is the only way results come
 * back.
 */
package com.velnenor.ygis.gis.arcgisUtils.parcelmanage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.esri.android.map.ags.ArcGISFeatureLayer;
import com.example.utils.Constants;
import com.esri.core.geometry.AreaUnit;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.geometry.Unit;
import com.esri.core.map.CallbackListener;
import com.esri.core.map.FeatureEditResult;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;
import com.esri.core.tasks.SpatialRelationship;
import com.esri.core.tasks.ags.query.Query;

import java.util.Map;

/**
 * 地块图形修改工具类
 * 
 *
 */
public class ParcelShapeUpdateTool {
	
		/**
		 * SELECTION mode fetches features only through selectFeatures calls; the URL points to
		 * layer 1 of the feature service on Constants.IP, port 6080.
		 */
		private ArcGISFeatureLayer parcelFeatureLayer=new ArcGISFeatureLayer("http://"+Constants.IP+":6080/arcgis/rest/services/BusiFeatures/FeatureServer/1"
				, ArcGISFeatureLayer.MODE.SELECTION);
		private Context context;
		private Handler updateHandler;

		public ParcelShapeUpdateTool(Context context,Handler updateHandler) {
			super();
			this.context = context;
			this.updateHandler=updateHandler;
		}
		
		
		
		/**
		 * Precondition: curGraphic carries an integer "objectid", and polygon is in WGS 84 (4326),
		 * which both the query and the area calculation assume; the outcome arrives later through
		 * updateHandler.
		 */
		public void UpdateParcelShape(final Graphic curGraphic,final Polygon polygon,final String updateUser) {
			
			Query q = new Query();  
		    q.setWhere("1=1");  
		    q.setReturnGeometry(true); 
		    q.setInSpatialReference(SpatialReference.create(4326));  
		    q.setGeometry(polygon);  
		    q.setSpatialRelationship(SpatialRelationship.INTERSECTS);  
	 
		    parcelFeatureLayer.selectFeatures(q, ArcGISFeatureLayer.SELECTION_METHOD.NEW, new CallbackListener<FeatureSet>() {

				// Query errors are reported to the handler as failure (2).
				@Override
		        public void onError(Throwable arg0) {  
					Message msg=new Message();
					msg.what=2;
					updateHandler.sendMessage(msg);
		        }  
		  
		        @Override  
		        public void onCallback(FeatureSet fSet) { 
		        	
		        	// The flag stays true when nothing intersects, and also when every hit is the
		        	// edited parcel itself; for selected objectid 12, hits [12, 12] allow the
		        	// update, while hits [12, 15] stop at 15 and send 3.
		        	boolean isUpdate=true;//是否能够修改生产地块标志
		        	//如果附近有面元素
		        	if(fSet.getGraphics().length>0)
			        {
		        	   int selectObjectid=(int) curGraphic.getAttributeValue("objectid");
		        	  //若是附近有地块，所选中的地块与附近的其中一个地块不是同一个就不能修改地块形状
			           for(int i=0;i<fSet.getGraphics().length;i++)
				       {
					        int tempObjectid=(int)fSet.getGraphics()[i].getAttributeValue("objectid");
					        if(tempObjectid!=selectObjectid)
					        {
					        	isUpdate=false;
					        	break;
					        }
			       }
		        }
		        	
		        if(!isUpdate)
		        {
		        	Message msg=new Message();
	    			msg.what=3;
	    			updateHandler.sendMessage(msg);
		        }
		        else//可以修改地块形状
			    {
					Map<String, Object> attrs=curGraphic.getAttributes();
					// The objectid carried in attrs identifies which existing feature the update
					// replaces.
					attrs.put("objectid", attrs.get("objectid"));
					// Records updateUser in the tel field.
					attrs.put("tel", updateUser);
					// The area is recomputed geodesically from the new polygon in WGS 84, so it
					// follows the redrawn shape instead of the old attribute.
					attrs.put("parcelarea",GeometryEngine.geodesicArea(polygon, SpatialReference.create(4326),
			    			(AreaUnit) Unit.create(109404)));
					// No symbol is needed because the graphic only carries geometry and attributes
					// for the edit.
					Graphic newGraphic=new Graphic(polygon,null,attrs);
					// The arguments are adds, deletes and updates; only the updates array is
					// filled, so its outcome appears at index 2 of the result.
					parcelFeatureLayer.applyEdits(null, null, new Graphic[]{newGraphic},new MyUpdateShape());
			    	}  
		        }
		    });				
     }
		
		/**
		 * Reads the single update's outcome; a missing update array, missing entry or unsuccessful
		 * entry all count as failure.
		 */
		class MyUpdateShape implements CallbackListener<FeatureEditResult[][]>
		{

			@Override
			public void onCallback(FeatureEditResult[][] objs) {
				// objs[2][0] is the result for the one graphic passed in the updates array.
				if (objs[2] != null && objs[2][0] != null && objs[2][0].isSuccess()) { 
                	Log.i("Test", "修改边界成功");
                	Message msg=new Message();
        			msg.what=1;
        			updateHandler.sendMessage(msg);
                } 
                else//update失败
                {
                	Log.i("Test", "修改边界失败");
                	Message msg=new Message();
        			msg.what=2;
        			updateHandler.sendMessage(msg);
                }
			}
			/**
			 * Edit errors are reported to the handler as failure (2).
			 */
			@Override
            public void onError(Throwable e) { 
            	Message msg=new Message();
    			msg.what=2;
    			updateHandler.sendMessage(msg);
            } 
		}   
}
