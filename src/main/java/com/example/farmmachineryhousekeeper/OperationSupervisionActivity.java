/*
 * Android screen that shows a tiled map and follows one vehicle's live position on it. On creation
 * it reads the company id from the stored user JSON and loads the map tiles named in shared
 * preferences; if they load, it creates the trace tool, otherwise it opens the map download
 * screen. Choosing a vehicle fetches the company's online vehicles into parallel id and plate
 * arrays and shows a picker. Tracking then polls the position service every 10 seconds through
 * handler2 and feeds each point to the trace tool. Polling is cancelled on pause, stop and
 * destroy, and when the server returns "{}".
 */
package com.example.farmmachineryhousekeeper;

import com.example.utils.Constants;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.android.map.event.OnStatusChangedListener;
import com.example.bean.AndroidPosiBean;
import com.example.bean.UserModel;
import com.example.bean.WorkingVehPosi;
import com.example.bean.vehicleInfo;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.activity.MapOperationActivity;
import com.example.farmmachineryhousekeeper.utils.ItemPopupWindow;
import com.example.farmmachineryhousekeeper.utils.LeftPopupWindow2;
import com.example.firstdesign.R;
import com.example.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OperationSupervisionActivity extends AbActivity implements View.OnClickListener{
	//运行监控
	private RelativeLayout track;
	private ImageButton showSliding,btnExtra;
	private EditText speedUp,speedLow;//轨迹速度上下限
	private Button btn_selectveh,btn_track,btn_selectmap;
	private TextView vplatenum,vSpeed;
	private SharedPreferences sharedPrefs;
	/**
	 * Ordinal of SlideLocation handed to LeftPopupWindow2; it is 0 when init builds the popup,
	 * before any click.
	 */
	private int from = 0 ;
	private MapView mapView = null;
	private MapView map = null;
	private ArcGISLocalTiledLayer local;
	private ArcGISTiledMapServiceLayer arcGISTiledMapServiceLayer = null;
	private TraceToolUtils traceToolUtils = null;
	/**
	 * Speed limits are copied from the edit boxes by getTextToString only when track() runs, so
	 * later edits take effect on the next track press.
	 */
	protected String speedUpString,speedLowString,vSpeedString;
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * Parallel arrays: index i in vids and in vplatenums describes the same vehicle, so the
	 * picker's index can be used on vids.
	 */
	protected String[] vids,vplatenums;
	protected String ownerID;
	protected String vplatenumString;
	protected String vidSelect;
	private UserModel userinfo = new UserModel();
	private Handler handler2 = new Handler();
	private ItemPopupWindow ItemPopupVeh;
	LeftPopupWindow2 leftslide;
	private String mapname;
	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_operationsupervision);
		init();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_extra:
				Intent btnIntent = new Intent(this,FarmMainActivity.class);
				startActivity(btnIntent);
				finish();
				break;
			case R.id.show_sliding:
				// LEFT.ordinal() is 0.
				from = SlideLocation.LEFT.ordinal();
				leftslide.initPopupWindow(from);
				break;
			case R.id.btn_selectmap:
				selectAndDownloadMap();
				break;
			case R.id.btn_track:

				track();
				break;
			case R.id.btn_selectveh:
				selectOnlineVeh();
				break;
		}
	}

	private void init(){
		track = (RelativeLayout) findViewById(R.id.track);
		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		leftslide = new LeftPopupWindow2(OperationSupervisionActivity.this, from);
		speedUp = (EditText) findViewById(R.id.speedup);
		speedLow = (EditText) findViewById(R.id.speedlow);
		btn_selectveh = (Button) findViewById(R.id.btn_selectveh);
		btn_track = (Button) findViewById(R.id.btn_track);
		btn_selectmap = (Button) findViewById(R.id.btn_selectmap);
		map = (MapView) findViewById(R.id.map_track);
		vplatenum = (TextView) findViewById(R.id.vplatenum);
		vSpeed = (TextView) findViewById(R.id.vSpeed);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);	//设置访问网络超时时间
		String result = DemoApp.USERINFO;
		try {
			// If parsing throws, userinfo keeps the default new UserModel(), and ownerID is read
			// from that object.
			userinfo = JsonUtil.JsonToObject(result, UserModel.class);
		} catch (JsonMappingException e) {

		} catch (IOException e) {
		}
		ownerID=userinfo.getCompanyId();
		//获取本地存储的地图
		sharedPrefs = getSharedPreferences("machine_steward", Context.MODE_PRIVATE);
		// The default is an empty string when no map name was saved; InitLocalTiledMap's result
		// decides whether tiles were loaded.
		mapname = sharedPrefs.getString("mapname", "");
		InitMapView initMapView = new InitMapView(map, mapname);
		boolean flag = initMapView.InitLocalTiledMap();
		// traceToolUtils is created here when local tiles are loaded, else on the first track press;
		// without local tiles the user is sent to the map download screen.
		if(flag == true){
			//给traceToolUtils赋值
		 traceToolUtils = new TraceToolUtils(map);
		}else{ //如果没有下载本地地图，则跳转到地图下载界面
			Intent intent1 = new Intent(this, MapOperationActivity.class);//地图下载页面
			intent1.putExtra("selectedMap", false);
			startActivity(intent1);
		}

	}
     //获取速度上下限界值
	public void getTextToString(){
		speedUpString = speedUp.getText().toString();
		speedLowString = speedLow.getText().toString();
	}

	public void setListener(){
		btn_selectveh.setOnClickListener(this);
		btn_track.setOnClickListener(this);
		btn_selectmap.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the runnable stops the 10-second polling; onResume only unpauses the map and
		// does not post it again.
		handler2.removeCallbacks(runnable);
		map.pause();
	}
	@Override
	public void onStop(){
		super.onStop();
		handler2.removeCallbacks(runnable);
		map.pause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		map.unpause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler2.removeCallbacks(runnable);
		// The MapView is recycled after callbacks are removed, so no queued poll runs against it
		// afterwards.
		map.recycle();
	}

	//查询在线车辆
	public void selectOnlineVeh() {
		// 创建一个RequestParams的实例
		AbRequestParams params = new AbRequestParams();
		params.put("ownerid", ownerID);
		String url = Constants.QUERYVEHBYID;

		// onStart shows a progress dialog, and both onSuccess and onFinish remove it, so it closes
		// on success and on failure.
		mAbHttpUtil.post(url, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						System.out.println(content);
						// The TypeToken gives Gson the element type, so the reply is read as an
						// ArrayList of vehicleInfo rather than generic maps.
						List<vehicleInfo> mList = (List<vehicleInfo>) AbJsonUtil.fromJson(content, new TypeToken<ArrayList<vehicleInfo>>() {
						});
						// The arrays are replaced only when the list is non-empty; on an empty
						// reply any earlier vids stay in place and track() can still use them.
						if(mList.size()>0){
							vids = new String [mList.size()];
							vplatenums = new String [mList.size()];
							for(int i = 0;i<mList.size();i++){
								vids[i] = mList.get(i).getVid();
								vplatenums[i] = mList.get(i).getVplatenum();
							}
							System.out.println(vplatenums);
							// The popup lists plate numbers and writes the choice into the
							// vplatenum text view; track() later reads the chosen index from
							// ItemPopupWindow.VEHINDEX.
							ItemPopupVeh = new ItemPopupWindow(OperationSupervisionActivity.this,btn_selectveh,vplatenum,vplatenums,true);
							ItemPopupVeh.show();
						}else{
							AbToastUtil.showToast(OperationSupervisionActivity.this, "您所在的组织机构中没有在线车辆");
						}

						AbDialogUtil.removeDialog(OperationSupervisionActivity.this);
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(OperationSupervisionActivity.this,
								error.getMessage());
					}

					@Override
					public void onFinish() {

						AbDialogUtil.removeDialog(OperationSupervisionActivity.this);
					}

					// 开始执行前
					@Override
					public void onStart() {
						// 显示进度框
						AbDialogUtil.showProgressDialog(OperationSupervisionActivity.this, 0,"正在获取最新数据...");
					}

				});

	}

	public void track(){
		// VEHINDEX is a static field on ItemPopupWindow, used directly as an index into vids.
		int vehnum = ItemPopupWindow.VEHINDEX;
		// vids is null until the first vehicle query returns a non-empty list.
		if(vids ==null){
			AbToastUtil.showToast(OperationSupervisionActivity.this, "请先选车！");
		}else {
			vidSelect = vids[vehnum];
			getTextToString();
			// Covers the case where init found no local tiles and so never created the trace tool.
			if(traceToolUtils == null){
				traceToolUtils = new TraceToolUtils(map);
			}
			// Each map status change also fetches a position, apart from the timer.
			map.setOnStatusChangedListener(new OnStatusChangedListener() {
				@Override
				public void onStatusChanged(Object o, STATUS status) {
					getWorkingTaskTrack();
				}
			});
			// Removing before posting keeps repeated track presses from stacking timers; the first
			// timed fetch comes 10000 ms after the press.
			handler2.removeCallbacks(runnable);
			handler2.postDelayed(runnable, 10000);
		}
	}
	public void selectAndDownloadMap(){
			Intent intent1 = new Intent(this, MapOperationActivity.class);//地图下载页面
			intent1.putExtra("selectedMap", false);
			startActivity(intent1);
	}
	 //每10秒刷新一次车辆位置
	 Runnable runnable = new Runnable() {
	        public void run() {
	        	getWorkingTaskTrack();
	            // The runnable posts itself again, so fetches repeat every 10 seconds until
	            // removeCallbacks is called.
	            handler2.postDelayed(this, 10000);
	        }
	    };
	private void getWorkingTaskTrack(){
		AbRequestParams params = new AbRequestParams();
		AndroidPosiBean androidPosiBean =new AndroidPosiBean();
		androidPosiBean.setvID(vidSelect);
		// The service receives the vehicle id as a JSON-encoded AndroidPosiBean in the "vID"
		// field.
		params.put("vID", AbJsonUtil.toJson(androidPosiBean));

		mAbHttpUtil.post(Constants.WORKTRACKDATA, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int i, String s) {
				// A reply of exactly "{}" means no live position, and polling is stopped until
				// track is pressed again.
				if(!"{}".equals(s)){
                    Gson gson = new Gson();
                    WorkingVehPosi workingVehPosi = gson.fromJson(s, WorkingVehPosi.class);
                    // Limits are set before every runTrack, so the trace tool always sees the
                    // values read at the last track press.
                    traceToolUtils.setSpeedHigh(speedUpString);
                    traceToolUtils.setSpeedLow(speedLowString);
					// Coordinates come as degrees times 1,000,000, so a vLon of "116400000"
					// becomes 116.4. The speed is in tenths, and the integer division gives 123 /
					// 10 = 12 for the trace tool.
					traceToolUtils.runTrack(Double.parseDouble(workingVehPosi.getvLon())/1000000, Double.parseDouble(workingVehPosi.getvLat())/1000000,workingVehPosi.getvSpeed()/10,workingVehPosi.getvState());
                    // Builds a single-decimal display from tenths: 123 gives "12" + "." + "3" =
                    // "12.3".
                    vSpeed.setText(String.valueOf(workingVehPosi.getvSpeed()/10)+"."+String.valueOf(workingVehPosi.getvSpeed()%10));
				}
				else{
				    handler2.removeCallbacks(runnable);
					AbToastUtil.showToast(OperationSupervisionActivity.this, "没有获取到实时位置数据");
				}
			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				AbToastUtil.showToast(OperationSupervisionActivity.this, throwable.getMessage());
			}

			@Override
			public void onFinish() {
				System.out.println("跟踪数据结束了");
				// Closes any progress dialog still shown by this activity; this request's onStart
				// shows none.
				AbDialogUtil.removeDialog(OperationSupervisionActivity.this);
			}
		});



	}

	@Override
	public void onBackPressed(){
		// Back behaves like the btn_extra button: it opens FarmMainActivity and finishes this
		// screen.
		Intent btnIntent = new Intent(this,FarmMainActivity.class);
		startActivity(btnIntent);
		finish();
	}
}
