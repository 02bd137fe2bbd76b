/*
 * Shows the live track of one vehicle working on one task and refreshes it every 10 seconds.
 * onCreate loads the local tiled map named in the "machine_steward" preferences and reads vID and
 * tasknum from the intent. It requests the first position once the map reports INITIALIZED, and
 * posts a self-repeating runnable on handler2 for later refreshes. Each response either extends
 * the track or stops polling. Polling ends when the server returns "{}" (the screen also closes),
 * when the task state is not 2, or in onDestroy.
 */
package com.example.farmmachineryhousekeeper.activity;

import com.example.utils.Constants;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.velnenor.ygis.gis.arcgisUtils.InitMapView;
import com.velnenor.ygis.gis.arcgisUtils.TraceToolUtils;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnStatusChangedListener;
import com.example.bean.AndroidPosiBean;
import com.example.bean.WorkingVehPosi;
import com.example.firstdesign.R;
import com.google.gson.Gson;

import java.util.List;

public class taskTrackMap extends AbActivity {
	MapView map = null;
	TraceToolUtils traceToolUtils=null;
	private AbHttpUtil mAbHttpUtil = null;
	List<WorkingVehPosi>curInfos = null;
	Handler handler2 = new Handler();
	private String mapname;
	private SharedPreferences sharedPrefs;
	
	private Button returnmapbtn;
	String vid,tasknum;
	InitMapView initMapView;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_working_task_map);
        
		// 加载地图
		map = (MapView) this.findViewById(R.id.map_working_parcel);
		returnmapbtn = (Button) this.findViewById(R.id.btn_taskTrackMap);

		returnmapbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//从SharedPreferences中获取地图的名字。
        sharedPrefs = getSharedPreferences("machine_steward", 0);
        mapname=sharedPrefs.getString("mapname", "");
		//初始化地图view，InitMapView封装了对地图各种属性的控制。
		InitMapView initMapView = new InitMapView(map, mapname);
		
		//加载本地切片地图
		boolean flag=initMapView.InitLocalTiledMap();
		
		if(flag){
			traceToolUtils=new TraceToolUtils(map);			
		}else{
			// Returning here skips the HTTP setup, the extras and the first post, so nothing is
			// scheduled. onDestroy still works because traceToolUtils stays null.
			handler2.removeCallbacks(runnable);
			finish();
			return;
		}
		// 网络请求
    	mAbHttpUtil = AbHttpUtil.getInstance(this);
    	// The 10-second timeout matches the polling interval.
    	mAbHttpUtil.setTimeout(10*1000);
    	
    	//返回需要获取的车辆信息
    	Intent i = getIntent();
    	Bundle bundle=i.getExtras();
    	vid=bundle.getString("vID");
    	tasknum=bundle.getString("tasknum");
    	//第一次加载
    	map.setOnStatusChangedListener(new OnStatusChangedListener() {
			
			@Override
			public void onStatusChanged(Object source, STATUS status) {
				// The first request waits for map initialization so traceToolUtils has a ready map
				// to draw on. The source check ignores events from any other map.
				if (source == map && status == STATUS.INITIALIZED) {
					getWorkingTaskTrack(vid,tasknum);
				}
			}
		});
        // Schedules the first timed refresh 10 seconds after onCreate, separately from the request
        // made on initialization.
        handler2.postDelayed(runnable, 10000);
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
	}

	//刷新车辆位置runnable
	Runnable runnable=new Runnable() {	
		// Re-posts itself after starting each request, without waiting for the response, so
		// polling continues every 10 seconds until removeCallbacks is called.
		@Override
		public void run() {
			getWorkingTaskTrack(vid,tasknum);
			handler2.postDelayed(this, 10000);
		}
	};
	/*
     * @see com.ab.activity.AbActivity#onDestroy()
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks before recycling the map keeps a queued poll from running
		// after the activity is destroyed.
		handler2.removeCallbacks(runnable);
		if(traceToolUtils!=null){
			traceToolUtils.clear();
		}
		map.recycle();
	}

	/**
	 * Wraps vid and tasknum in an AndroidPosiBean and sends its JSON as the single "vID" form
	 * field to Constants.WORKTRACKDATA.
	 */
	private void getWorkingTaskTrack(String vid,String tasknum) {
    	AbRequestParams params = new AbRequestParams();  
    	AndroidPosiBean androidPosiBean = new AndroidPosiBean();
    	androidPosiBean.setTaskNum(tasknum);
    	androidPosiBean.setvID(vid);
    	params.put("vID", AbJsonUtil.toJson(androidPosiBean));
    	String url=Constants.WORKTRACKDATA;
        mAbHttpUtil.post(url,params,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
        	@Override
        	public void onSuccess(int statusCode, String content) {
        		//实现车辆位置刷新
        		if(!"{}".equals(content)){
		        	Gson json = new Gson();
		        	WorkingVehPosi workingVehPosi=json.fromJson(content, WorkingVehPosi.class);
        			// Only task state 2 keeps tracking. Any other state stops polling and shows a
        			// work-finished toast, but the screen stays open.
        			if(workingVehPosi.getTaskstate()==2){
        				// Longitude and latitude arrive as strings scaled by 1e6, so "126534000"
        				// becomes 126.534 before it is passed to runTrack.
        				traceToolUtils.runTrack(Double.parseDouble(workingVehPosi.getvLon())/1e6, Double.parseDouble(workingVehPosi.getvLat())/1e6,null,null);
        			}else{
        				handler2.removeCallbacks(runnable);
        		        Toast.makeText(taskTrackMap.this, "作业已完成",Toast.LENGTH_SHORT).show();
        			}
        		}else{	
        			handler2.removeCallbacks(runnable);
        			Toast.makeText(taskTrackMap.this, "没有获取到实时位置数据",Toast.LENGTH_SHORT).show();    				
					finish();
        		}
        	}
			
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				
				// A failed request only shows a toast, and the runnable keeps polling.
				AbToastUtil.showToast(taskTrackMap.this,error.getMessage());
			}
			@Override
			public void onFinish() {
				System.out.println();
				AbDialogUtil.removeDialog(taskTrackMap.this);
			}
		});	
	}
}
