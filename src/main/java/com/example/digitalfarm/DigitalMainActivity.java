/*
 * Shows the digital-farm home menu and loads the parcel list for the signed-in user's department.
 * On create, it checks the stored login state: if the user is logged in, it binds the menu views
 * and posts a parcel query; if not, it sends the user to the login screen. The reply comes back
 * through the handler, which reads the "data" field and gives it to the parser. The parser refills
 * the shared static parcel collections and copies them into DemoApp for other screens. Each of the
 * seven menu entries is clickable through its layout, icon and label. Each entry opens its screen
 * only when the network is connected, then closes this one.
 */
package com.example.digitalfarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.PlaceBean;
import com.example.digitalfarm.activity.EnvironmentTest;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.BaseActivity;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.utils.Constants;
import com.example.utils.BaseTools;
import com.example.utils.HttpUtilForZZ;
import com.tianditu.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数字农业
 */
public class DigitalMainActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Bound only in init(), which runs only after the login check passes, so these stay null on
	 * the redirect-to-login path.
	 */
	private ImageButton showSliding;
	private ImageButton btnExtra;
	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	private RelativeLayout relativeLayout5;
	private RelativeLayout relativeLayout6;
	private RelativeLayout relativeLayout7;
	private ImageButton imageButton1;
	private ImageButton imageButton2;
	private ImageButton imageButton3;
	private ImageButton imageButton4;
	private ImageButton imageButton5;
	private ImageButton imageButton6;
	private ImageButton imageButton7;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	
	/**
	 * Side the slide menu opens from, stored as a SlideLocation ordinal; it is 0 (LEFT) when
	 * init() builds the popup and when the menu button sets it.
	 */
	private int from = 0;
	
	/**
	 * The request code passed to the HTTP helper and matched in handleMessage to route the
	 * parcel-query reply.
	 */
	private static final int SEARCH_ALLPARCEL = 0;
	/**
	 * These three static collections are replaced with fresh instances on every parse, so callers
	 * should re-read them rather than keep an old reference.
	 */
	public static List<PlaceBean> parcels;				//地块列表
	public static Map<String, PlaceBean> parcelarry;		//地块名称-地块对象
	public static Map<String, PlaceBean> parcelids;				//地块id-地块对象
	/**
	 * Outline points of a single parcel, in millionths of a degree.
	 */
	public ArrayList<GeoPoint> mGeoPoints = null;
	
	LeftPopupWindow1 leftslide;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_digital);
		
		// View binding happens inside search_AllParcel so the views are bound only after login is
		// confirmed.
		search_AllParcel();
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent;
		// Each destination has three cases (layout, image, text) with identical bodies, so a
		// change to one entry's behaviour must be made in all three.
		switch (v.getId()) {
		//显示侧滑
		  case R.id.show_sliding:
		  		// LEFT.ordinal() is 0, so this always opens the popup from the left.
		  		from = SlideLocation.LEFT.ordinal();
		  		leftslide.initPopupWindow(from);
		  	break;
			
		//返回首页
		  case R.id.btn_extra:
			  	// Without a connection the tap is ignored silently; the same check gates every
			  	// menu entry below.
			  	if(BaseTools.isNetworkConnected(this)){
			  		this.finish();
			  	}
		  	break;

		//查询统计
		  case R.id.RelativeLayout1:
			  	// Starting the next screen and then calling finish() removes this menu from the
			  	// back stack.
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,QueryStatisticsActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.image_button1:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,QueryStatisticsActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.text_view1:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,QueryStatisticsActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
			
		//图片管理	
		  case R.id.RelativeLayout2:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this, PictureManagementActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.image_button2:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,PictureManagementActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.text_view2:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,PictureManagementActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
			
		//二维码
		  case R.id.RelativeLayout3:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,QuickmarkActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.image_button3:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,QuickmarkActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.text_view3:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,QuickmarkActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
			
		//环境检测
		  case R.id.RelativeLayout4:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,EnvironmentTest.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.image_button4:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,EnvironmentTest.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.text_view4:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,EnvironmentTest.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
			
		//大棚控制
		  case R.id.RelativeLayout5:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,GreenhouseControlActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.image_button5:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,GreenhouseControlActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.text_view5:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,GreenhouseControlActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
			
		//生产任务
		  case R.id.RelativeLayout6:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,ProductiveTaskActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.image_button6:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,ProductiveTaskActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
		  case R.id.text_view6:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent  = new Intent(DigitalMainActivity.this,ProductiveTaskActivity.class);
			  		this.startActivity(intent);
			  		this.finish();
			  	}
		  	break;
			
		//预警信息
		  case R.id.RelativeLayout7:
			  	if(BaseTools.isNetworkConnected(this)){
			  		 intent = new Intent(DigitalMainActivity.this, WarningMessageActivity.class);
			         this.startActivity(intent);
			         this.finish();
			  	}
		  	break;
		  case R.id.image_button7:
			  	if(BaseTools.isNetworkConnected(this)){
			  		intent = new Intent(DigitalMainActivity.this, WarningMessageActivity.class);
			        this.startActivity(intent);
			        this.finish();
			  	}
		  	break;
		  case R.id.text_view7:
			  	if(BaseTools.isNetworkConnected(this)){
			  		 intent = new Intent(DigitalMainActivity.this, WarningMessageActivity.class);
			         this.startActivity(intent);
			         this.finish();
			  	}
		  	break;
		  	
		}
	}
	
	private void init() {
		showSliding=(ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		
		btnExtra=(ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		
		
		//绑定监听事件
		relativeLayout1=(RelativeLayout) findViewById(R.id.RelativeLayout1);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2=(RelativeLayout) findViewById(R.id.RelativeLayout2);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3=(RelativeLayout) findViewById(R.id.RelativeLayout3);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4=(RelativeLayout) findViewById(R.id.RelativeLayout4);
		relativeLayout4.setOnClickListener(this);
		relativeLayout5=(RelativeLayout) findViewById(R.id.RelativeLayout5);
		relativeLayout5.setOnClickListener(this);
		relativeLayout6=(RelativeLayout) findViewById(R.id.RelativeLayout6);
		relativeLayout6.setOnClickListener(this);
		relativeLayout7=(RelativeLayout) findViewById(R.id.RelativeLayout7);
		relativeLayout7.setOnClickListener(this);
		
		imageButton1=(ImageButton) findViewById(R.id.image_button1);
		imageButton1.setOnClickListener(this);
		imageButton2=(ImageButton) findViewById(R.id.image_button2);
		imageButton2.setOnClickListener(this);
		imageButton3=(ImageButton) findViewById(R.id.image_button3);
		imageButton3.setOnClickListener(this);
		imageButton4=(ImageButton) findViewById(R.id.image_button4);
		imageButton4.setOnClickListener(this);
		imageButton5=(ImageButton) findViewById(R.id.image_button5);
		imageButton5.setOnClickListener(this);
		imageButton6=(ImageButton) findViewById(R.id.image_button6);
		imageButton6.setOnClickListener(this);
		imageButton7=(ImageButton) findViewById(R.id.image_button7);
		imageButton7.setOnClickListener(this);

		
		textView1=(TextView) findViewById(R.id.text_view1);
		textView1.setOnClickListener(this);
		textView2=(TextView) findViewById(R.id.text_view2);
		textView2.setOnClickListener(this);
		textView3=(TextView) findViewById(R.id.text_view3);
		textView3.setOnClickListener(this);
		textView4=(TextView) findViewById(R.id.text_view4);
		textView4.setOnClickListener(this);
		textView5=(TextView) findViewById(R.id.text_view5);
		textView5.setOnClickListener(this);
		textView6=(TextView) findViewById(R.id.text_view6);
		textView6.setOnClickListener(this);
		textView7=(TextView) findViewById(R.id.text_view7);
		textView7.setOnClickListener(this);
		
		// Built with the value of from at bind time, which is 0 here.
		leftslide = new LeftPopupWindow1(DigitalMainActivity.this,from);


	}
	
	private void search_AllParcel() {
		// Both the user info and a non-empty token are required; otherwise the else branch
		// redirects to login and closes this screen.
		if (DemoApp.USERINFO0 != null && !DemoApp.TOKEN_HX.equals("")) {
			
			init();
			
			
			String orgId = "";
			// An empty department name means all teams, so the query uses the user's own
			// organisation id.
			if (LeftPopupWindow1.deptName.equals("")) 
			{//全部班组
			    orgId = DemoApp.USERINFO0.getOrgId();
			}
			else
			{
			    // Takes the name at the popup's selected position from deptNames, then looks up
			    // that name's id in deptIds.
			    orgId = DemoApp.deptIds.get(DemoApp.deptNames.get(LeftPopupWindow1.deptPosition));
			}
		    
			//查询地块
			List<NameValuePair> queryallparcelParams = new ArrayList<NameValuePair>();
			queryallparcelParams.add(new BasicNameValuePair("deptId", orgId));
		    // Asynchronous; the reply reaches the handler below with what set to SEARCH_ALLPARCEL.
		    myHttpUtil.sendHttpPost(Constants.SEARCHALLPARCEL, DemoApp.TOKEN_HX, queryallparcelParams, SEARCH_ALLPARCEL);
					
		} else {
			// The toast is shown after startActivity but before finish(), so the message appears
			// as the login screen opens.
			Intent intent = new Intent(DigitalMainActivity.this,
					LoginActivity.class);
			startActivity(intent);
			Toast.makeText(DigitalMainActivity.this, "请重新登录", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}
	
	/**
	 * Runs on the thread that created the activity, so it may touch views and show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEARCH_ALLPARCEL:
				try {
					String response = (String) msg.obj;
					JSONObject json = new JSONObject(response);
					// Failures here (a reply that is not JSON, or has no "data" key) are caught
					// below; errors inside the parser are caught by the parser itself and never
					// reach this catch.
					String data = json.getString("data");
					Log.d("searchAll", "searchAll:------------" + data);
					parseParcelDetialInfo(data);

				} catch (Exception e) {
					// On failure the static parcel collections keep whatever the last successful
					// parse left in them.
					Log.e("searchAll", "searchAll parse error", e);
					Toast.makeText(DigitalMainActivity.this, "地块数据获取失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
	};
	
	/**
	 * Declared after handler so the field initializers run in order and the helper receives a
	 * handler that is already built; moving this line above handler would pass null.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);
	//解析并绑定地块信息
	private void parseParcelDetialInfo(String JsonData) {
		PlaceBean parcel;
		JSONArray jsonparcel;
		// Reset before parsing, so a failure partway through leaves only the parcels read before
		// the error.
		parcels = new ArrayList<PlaceBean>();
		parcelarry =new HashMap<String, PlaceBean>();
		parcelids = new HashMap<String, PlaceBean>();	
		List<String> pNames = new ArrayList<String>();
		try {
			JSONArray jsonArray = new JSONArray(JsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// 绑定地块信息
				parcel = new PlaceBean();
				parcel.setId(jsonObject.getString("id"));
				parcel.setPlotNo(jsonObject.getString("plotNo"));
				parcel.setPlotName(jsonObject.getString("plotName"));
				parcel.setPlotArea(jsonObject.getString("plotArea"));
				parcel.setTechnicianName(jsonObject.getString("technicianName"));
				parcel.setPlotPrincipalName(jsonObject.getString("plotPrincipalName"));					
				parcel.setPointList(jsonObject.getString("pointList"));	
				parcel.setPlotRegion(jsonObject.getString("plotRegion"));
				parcel.setDeptName(jsonObject.getString("deptName"));
				parcel.setCreatTime(jsonObject.getString("createTime"));
				//地块名称-地块对象
				parcelarry.put(jsonObject.getString("plotName"), parcel);
				// Assigns the same map object, not a copy, so DemoApp sees every later put as
				// well.
				DemoApp.parcelarry = parcelarry;
				//地块id-地块对象
				parcelids.put(jsonObject.getString("id"), parcel);
				// Parallel to parcels: the name at index i belongs to the parcel at index i.
				pNames.add(jsonObject.getString("plotName"));
				parcels.add(parcel);
				
				// 绑定地块地理坐标地块轮廓
				String parcelPoint = jsonObject.getString("plotRegion");
				jsonparcel = new JSONArray(parcelPoint);
				// Rebuilt for each parcel, so after the loop this holds only the last parcel's
				// outline.
				mGeoPoints = new ArrayList<GeoPoint>();
				
				for (int j = 0; j < jsonparcel.length(); j++) {
					
					JSONObject obparcel = jsonparcel.getJSONObject(j);
					//经度
					double lon = Double.parseDouble(obparcel.getString("longitude"));
					//纬度
					double lat = Double.parseDouble(obparcel.getString("latitude"));
					// Converts degrees to integer millionths, truncating toward zero; for example,
					// 116.3971289 becomes 116397128.
					int lont = (int) (lon * 1000000);
					int latt = (int) (lat * 1000000);
					// Latitude is passed first, then longitude.
					GeoPoint parcelgeoPoint = new GeoPoint(latt, lont);
					mGeoPoints.add(parcelgeoPoint);
				}
				
			}
			// Set only when the whole array parses, so a failed parse leaves the previous name
			// list in DemoApp.
			DemoApp.parcelNamestr = pNames;
			
		} catch (Exception e) {
			// The error is only printed; the caller is not told, so the handler shows no error
			// toast in this case.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Closes this screen directly, with no connectivity check, unlike the home button.
		finish();
	}
	
	/**
	 * Only LEFT is used here; the constant's ordinal is what is passed to the popup.
	 */
	public enum SlideLocation {LEFT, RIGHT, TOP, BOTTOM};
}
