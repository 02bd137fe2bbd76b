/*
 * Shows a parcel map and hands the parcels the user picked back to the activity that opened it.
 * onCreate reads the map name from the incoming intent and loads the local tiled map. It then
 * reads the owner id from the stored user JSON and loads the dynamic parcel layer for that owner.
 * Only if that layer loads does it create the ParcelSelectTool and wire the confirm button;
 * otherwise the activity finishes. The map's pause, resume and recycle calls follow the activity
 * lifecycle.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.activity.AbActivity;
import com.velnenor.ygis.gis.arcgisUtils.InitMapView;
import com.velnenor.ygis.gis.arcgisUtils.ParcelSelectTool;
import com.velnenor.ygis.gis.entity.parcel;
import com.esri.android.map.MapView;
import com.example.bean.UserModel;
import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class taskSelectMap extends AbActivity {
	MapView map = null;

	Map<Integer, parcel> result=null;
	parcel parcel=null;
	private UserModel userinfo = null;
	SharedPreferences sharedPrefs = null;
	private String ownerid="";
	ParcelSelectTool parcelSelectTool;

	//用来传到前一个红色的选择地块的activity的intend
	Intent mapView;
	private Button selectmapbtn;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_task_map);

        //获取地图类型
        Intent i = getIntent();
        // The launching intent must carry a "mapname" extra, and InitMapView uses it to pick which
        // local map to load.
        String mapname=i.getExtras().getString("mapname");
        
    	// Holds the same intent that started this activity, so the caller gets its own intent back
    	// with the parcel extras added.
    	mapView=getIntent();

		// 加载地图
		map = (MapView) this.findViewById(R.id.map_parcel);

		//初始化地图view，InitMapView封装了对地图各种属性的控制。
		InitMapView initMapView = new InitMapView(map, mapname);
		
		//加载本地切片地图
		boolean flag=initMapView.InitLocalTiledMap();
		
		//加载动态图层地块服务地图
		getOwnerID();
		// getOwnerID must run first because ownerid starts as an empty string. This assignment
		// replaces the tiled-map result, so only the dynamic-layer load decides whether the
		// activity continues.
		flag =initMapView.InitDynamicMap(this.ownerid);		
		if(flag){
			// The select tool exists only on this branch, and the button handler reads its result,
			// so the listener is wired only here.
			parcelSelectTool = new ParcelSelectTool(map);
			
			//设置界面监听器
			this.setListener();
		}else{
			finish();
		}
    }
    /**
     * Parses DemoApp.USERINFO into a UserModel. If parsing throws, the exception is swallowed and
     * userinfo stays the empty model created on the first line, so ownerid comes from that
     * object's getCompanyId.
     */
    private void getOwnerID(){
	  	userinfo=new UserModel();
	  	String result=DemoApp.USERINFO;
	  	sharedPrefs=getSharedPreferences("machine_steward", 0);
		 try {
		  	 userinfo=JsonUtil.JsonToObject(result, UserModel.class);
		 } catch (JsonMappingException e1) {
		 } catch (IOException e1) {
		 }
		 ownerid=userinfo.getCompanyId();
	}

	
	/*
     * @see com.ab.activity.AbActivity#onPause()
     */
	@Override
	protected void onPause() {
		super.onPause();
		map.pause();

	}
	
	/*
     * @see com.ab.activity.AbActivity#onResume()
     */
	@Override
	protected void onResume() {
		super.onResume();
		map.unpause();

	}
	private void setListener(){
		selectmapbtn=(Button)findViewById(R.id.btn_taskSelectMap);
		selectmapbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				String parcel_exist_id = "";
				String parcel_exist_name = "";
				double parcel_exist_area = 0;
				// Joins the chosen parcels in key order. For example, parcels with ids p1 and p2
				// and areas 1.5 and 2.0 give parcelid "p1,p2," and parcelarea 3.5, with a trailing
				// comma after every entry. An empty selection sends "" and 0.
				Map<Integer, parcel> result = parcelSelectTool.getResult();
				for (Iterator<Integer> iterator =result.keySet().iterator(); iterator.hasNext();) 
				{
					int keyvalue = iterator.next();
					parcel_exist_id = parcel_exist_id + result.get(keyvalue).getParcelid()+",";
					parcel_exist_name= parcel_exist_name+result.get(keyvalue).getParcelname()+",";
					parcel_exist_area = parcel_exist_area + result.get(keyvalue).getParcelarea();
				}
				mapView.putExtra("parcelid",parcel_exist_id);
			    mapView.putExtra("parcelname",parcel_exist_name);
			    mapView.putExtra("parcelarea",parcel_exist_area);
			    // Result code 0 together with the filled intent is what the caller receives once
			    // finish closes this screen.
			    setResult(0,mapView);
			  	finish();
			}
		});
	}

	protected String parcelid;
	protected String parcelname;

	/*
     * @see com.ab.activity.AbActivity#onDestroy()
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		map.recycle();
	}
}
