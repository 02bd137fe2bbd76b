package com.example.digitalfarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.DeepDeviceDataBean;
import com.example.bean.DeepdeviceBean;
import com.example.bean.EnvirHistoryBean;
import com.example.bean.EnvirOneDayBean;
import com.example.bean.EnvirRealTimeInfoBean;
import com.example.bean.NewsManage;
import com.example.bean.TerminalData;
import com.example.bean.WeatherHistoryBean;
import com.example.bean.WeatherOneDayBean;
import com.example.bean.WeatherRealBean;
import com.example.digitalfarm.DigitalMainActivity;
import com.example.digitalfarm.utils.ColumnHorizontalScrollView;
import com.example.digitalfarm.utils.DateTimeDialog;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.LineChartManager;
import com.example.digitalfarm.utils.MultiSpinner;
import com.example.digitalfarm.utils.MyMarkerView;
import com.example.digitalfarm.utils.MyPagerAdapter;
import com.example.digitalfarm.utils.NewsConstants;
import com.example.digitalfarm.utils.ShowMap;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.BaseTools;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.IHttpCallBackListener;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 环境窗口
*/
public class EnvironmentTest extends Activity implements IHttpCallBackListener, DateTimeDialog.MyOnDateSetListener, View.OnClickListener{
	//选择菜单部分
	private ImageButton btn_sliding, btn_extra;
	/**
	 * Side menu opened by the sliding button; it is built in onCreate and built again on every
	 * onActivityResult.
	 */
	LeftPopupWindow1 leftslide;
	/**
	 * Slide location handed to LeftPopupWindow1; it is 0 when the menu is first built and is set
	 * to the LEFT ordinal before the menu opens.
	 */
	private int from = 0;
	
	/**
	 * Shared picker for all four time fields; the flag given to hideOrShow comes back in onDateSet
	 * to say which field gets the value.
	 */
	private DateTimeDialog dateTimeDialog;
	/**
	 * Fixed-width, zero-padded pattern used for the picked times and for the current time, so two
	 * values in this form can be compared as plain strings and text order matches time order.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * Static so it keeps its value across instances; it is sent as deptId with the realtime and
	 * deep-device requests.
	 */
	public static String orgId;
	
	//地块定义
	private Button envirinfo, weatherinfo;
	private View view1, view2;
	private LinearLayout envirinfo_layout;
	//实时信息定义
	private Button envirrealtime;
	private LinearLayout envir_realtime_layout;
	
	private TextView parcelname;
	//多地块查询
	private MultiSpinner plotIds_alarmlog;
	private ImageButton query_multiplotid_envir;
	private ImageButton mapsearch_multi;
	/**
	 * Starts as a copy of plotIds and is replaced by the ids picked on the map for request code 1.
	 */
	private String plotIds_query = "";
	/**
	 * All plot ids joined by commas with no trailing comma, built in initial; empty when DemoApp
	 * has no plot names.
	 */
	private String plotIds = "";
	
	private Spinner parcelnumber;
	/**
	 * Spinner items: a prompt at index 0 followed by every plot name, so plot index k sits at
	 * spinner position k+1.
	 */
	private String[] parcenamellist;
	/**
	 * Null means no plot is chosen; the history query refuses to run until the spinner or a map
	 * pick sets it.
	 */
	private String parcelID = null;
	private EditText envirhistory_starttime, envirhistory_endtime;
	
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	private ViewPager mViewPager;
	/**
	 * Shared by both tab strips: whichever strip changed page last decides which tab index is
	 * highlighted when either strip is rebuilt.
	 */
	private int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	/**
	 * Width of one tab, a quarter of the screen, set in initial before any strip is built.
	 */
	private int mItemWidth = 0;
	private ArrayList<NewsManage> newsClassify = new ArrayList<NewsManage>();
	
	private View airtemphistory_view,airhumhistory_view,soiltemphistory_view,soilhumhistory_view,
				 co2history_view,sunshinehistory_view,soilPHhistory_view,soilEChistory_view,leafAreahistory_view;
	/**
	 * One field reused for both pagers; after AddWeatherView it holds the weather adapter, while
	 * mViewPager keeps the adapter it was given earlier.
	 */
	private MyPagerAdapter myPagerAdapter;
	private LineChart airtemphistoryChart,airhumhistoryChart,soiltemphistoryChart,soilhumhistoryChart,
					  co2historyChart,sunshinehistoryChart,soilPHhistoryChart,soilEChistoryChart,leafAreahistoryChart;
	private List<View> viewList;

	private ImageButton query_realtime_envir, query_history_envir;
	
	//历史信息定义
	private Button envirhistory;
	private LinearLayout envir_histroy_layout;

	private ImageButton mapsearch;
	private TextView title_show;
	
	//气象信息定义
	private EditText weatherhistory_starttime,weatherhistory_endtime;
	//气象数据
	private ColumnHorizontalScrollView mColumnHorizontalScrollView_weather;
	LinearLayout mRadioGroup_content_weather;
	private ViewPager mViewPager_weather;
	private ArrayList<NewsManage> weatherClassify = new ArrayList<NewsManage>();
	private View airtempWeather_view, airhumWeather_view, windspeedWeather_view, rainWeather_view, sunshineWeather_view;
	private LineChart airtempWeatherChart, airhumWeatherChart, windspeedWeatherChart, rainWeatherChart, sunshineWeatherChart;
	private List<View> viewList_weather;
	private LinearLayout weatherinfo_layout;
	private Button queryweatherhistoryinfo;
	private TextView weather24tip;
	
	private LinearLayout chart_real, chart_real_show;
	/**
	 * Chart used by the two Deepdevice methods; the realtime cards draw into envirChart instead.
	 */
	private LineChart oneDayChart;
	/**
	 * Step in minutes sent with each card's one-day request; the default "5" matches position 0 of
	 * the timestep_envir spinner.
	 */
	private String step_env = "5";
	
	private Spinner timestep, timestep_envir;
	
	/**
	 * Created once in initial and shared by every request that shows it, so whichever code path
	 * finishes a request is the one that must dismiss it.
	 */
	protected MyProgressDialog myProgressDialog;
	
	//获取实时土壤温度，土壤湿度参数（当前时间之前一天的）
	private static final int FINDONEDAYFORDEEPDEVICE = 5;
	//实时环境查询
	private static final int ENVIRREALONEDAYINFO = 0;
	/**
	 * Message codes passed with each request and matched in handleMessage; 5 marks the deep-device
	 * step of the realtime chain and 6 the current weather reading.
	 */
	private static final int ENVIRREALTIMEINFO = 1;
	//历史环境查询
	private static final int ENVIRHISTORYINFO = 2;
	//实时气象查询
	private static final int WEATHERONEDAYINFO = 3;
	//历史气象查询
	private static final int WEATHERHISTORYINFO = 4;
	//实时天气
	private static final int WEATHERINFO = 6;
	
	/**
	 * Created during construction of the activity, so it is bound to the main thread's looper and
	 * its branches may touch views directly.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			String response;
			// Each branch casts msg.obj to String, parses it as JSON and takes the payload from
			// "data" or "rows" depending on the request, then hands the parsed beans to a drawing
			// method.
			switch (msg.what) {
			//环境实时一天的数据
			case ENVIRREALONEDAYINFO:
				List<EnvirOneDayBean> envirOneDaylist = new ArrayList<EnvirOneDayBean>();
				// The "data" field holds one entry per sample time; Test picks the measure from
				// ENVIRONEDAYFLAG, which the card button that sent this request has set.
				String response1 = (String)msg.obj;
				try{
					JSONObject object = new JSONObject(response1);
					String envir24data = object.getString("data");
					envirOneDaylist = JsonUtil.JsonToObject(envir24data, List.class, EnvirOneDayBean.class);
					Test(envirOneDaylist);
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
				//地块环境查询
			case ENVIRREALTIMEINFO:
				String envirrealtimeresponse = (String) msg.obj;
				// Cleared before parsing so that a failed reply leaves no rows from the previous
				// query; on success the field is replaced by the parsed list.
				envirRealtimeList.clear();
				try {
					JSONObject envirrealtimedata = new JSONObject(envirrealtimeresponse);
					envirrealtimeresponse = envirrealtimedata.getString("rows");
					envirRealtimeList = JsonUtil.JsonToObject(envirrealtimeresponse, List.class, EnvirRealTimeInfoBean.class);
					
					// The dialog stays shown: this posts the deep-device request, and the cards
					// are built only when that reply comes back under FINDONEDAYFORDEEPDEVICE,
					// using the rows stored just above.
					FindOneDayForDeepdevice();
					
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure ends the chain here, so the dialog opened by the query
					// button is closed in this branch.
					myProgressDialog.dismiss();
				} catch (Exception e){
					e.printStackTrace();
					myProgressDialog.dismiss();
				}
				break;
			// History replies keep their series under "rows"; each bean carries a parameter name
			// and a list of [timestamp, value] pairs, which addEnvirHistoryDate matches by exact
			// name.
			case ENVIRHISTORYINFO:
				List<EnvirHistoryBean> envirhistorylist = new ArrayList<EnvirHistoryBean>();
				String envirhistoryresponse = (String) msg.obj;
				try {
					JSONObject envirhistorydata = new JSONObject(envirhistoryresponse);
					envirhistoryresponse = envirhistorydata.getString("rows");
					envirhistorylist = JsonUtil.JsonToObject(envirhistoryresponse, List.class, EnvirHistoryBean.class);
					addEnvirHistoryDate(envirhistorylist);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
				//读取实时天气一天的数据
			case WEATHERONEDAYINFO:
				// The request carried the step chosen in the timestep spinner;
				// addWeatherOneDayData draws the samples and closes the dialog, or the catch
				// blocks close it on a parse failure.
				List<WeatherOneDayBean> weatheronedaylist = new ArrayList<WeatherOneDayBean>();
				String weatheronedayresponse = (String) msg.obj;
				try {
					JSONObject weatheronedaydata = new JSONObject(weatheronedayresponse);
					weatheronedayresponse = weatheronedaydata.getString("data");
					weatheronedaylist = JsonUtil.JsonToObject(weatheronedayresponse, List.class, WeatherOneDayBean.class);
					addWeatherOneDayData(weatheronedaylist);
				} catch (JSONException e) {
					e.printStackTrace();
					myProgressDialog.dismiss();
				} catch (Exception e){
					e.printStackTrace();
					myProgressDialog.dismiss();
				}
				break;
				//历史气象
			case WEATHERHISTORYINFO:
				// Each weather history bean has a parameter type and name plus [timestamp, value]
				// pairs; addWeatherHistoryData sorts and draws them.
				List<WeatherHistoryBean> weatherhistorylist = new ArrayList<WeatherHistoryBean>();
				String weatherhistoryresponse = (String) msg.obj;
				try {
					JSONObject weatherhistorydata = new JSONObject(weatherhistoryresponse);
					weatherhistoryresponse = weatherhistorydata.getString("data");
					weatherhistorylist = JsonUtil.JsonToObject(weatherhistoryresponse, List.class, WeatherHistoryBean.class);
					addWeatherHistoryData(weatherhistorylist);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			// Second half of the realtime chain; AddEnvirRealTimeView pairs deepdevicelist with
			// envirRealtimeList by position and closes the dialog when it finishes.
			case FINDONEDAYFORDEEPDEVICE:
				//读取多深度设备一天的数据
				  List<DeepDeviceDataBean> deepdevicelist = new ArrayList<DeepDeviceDataBean>();
				  String deepdeviceresponse = (String) msg.obj;
				  try {
				    JSONObject deepdevicedata = new JSONObject(deepdeviceresponse);
				    deepdeviceresponse = deepdevicedata.getString("data");
				    deepdevicelist = JsonUtil.JsonToObject(deepdeviceresponse, List.class, DeepDeviceDataBean.class);
				    // envirRealtimeList here is the field filled by the ENVIRREALTIMEINFO branch,
				    // so this branch relies on that reply having been handled first.
				    AddEnvirRealTimeView(envirRealtimeList, deepdevicelist);
				  } catch (JSONException e) {
				    e.printStackTrace();
				    myProgressDialog.dismiss();
				  } catch (Exception e){
				    e.printStackTrace();
				    myProgressDialog.dismiss();
				  }
			  break;
			case WEATHERINFO:
				// Dismissed before parsing, so the dialog closes even when the reply is unusable,
				// though the one-day weather request started by the same click may still be
				// running.
				myProgressDialog.dismiss();
				response = (String)msg.obj;
				String temp = "",hum = "",wind = "",rain = "",sunshine = "";
				WeatherRealBean weatherRealBean = new WeatherRealBean();
				try {
					JSONObject object = new JSONObject(response);
					// Only a reply whose code is "1" is read; otherwise weatherRealBean stays the
					// empty bean created above and every label below stays an empty string.
					if (object.getString("code").equals("1")){
						response = object.getString("data");
						weatherRealBean = JsonUtil.JsonToObject(response, WeatherRealBean.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each reading gets its unit only when present and non-empty: a temperature of
				// 21.5 becomes "21.5℃", a missing one stays "". Wind speed is passed on without a
				// suffix.
				if (weatherRealBean.getAirTemperature() != null && !weatherRealBean.getAirTemperature().equals("")){
					temp = weatherRealBean.getAirTemperature()+"℃";
				}
				if (weatherRealBean.getHumidity() != null && !weatherRealBean.getHumidity().equals("")){
					hum = weatherRealBean.getHumidity()+"%";
				}
				if (weatherRealBean.getWindSpeed() != null && !weatherRealBean.getWindSpeed().equals("")){
					wind = weatherRealBean.getWindSpeed();
				}
				if (weatherRealBean.getRain() != null && !weatherRealBean.getRain().equals("")){
					rain = weatherRealBean.getRain()+"mm";
				}
				if (weatherRealBean.getSunshine() != null && !weatherRealBean.getSunshine().equals("")){
					sunshine = weatherRealBean.getSunshine()+"KLux";
				}
				// The five strings become the weather tab titles, so the weather strip can only be
				// built after this reply; it is rebuilt from scratch each time one arrives.
				initWeatherColumnData(temp,hum,wind,rain,sunshine);
				initWeatherTabColumn();
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Receives the handler declared above; field initialisers run in textual order, so handler is
	 * already assigned when this line runs.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);
	/**
	 * 历史环境页面切换监听, 同步选中对应的栏目
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab strip in step with a swipe: the pager is already on this page, and
			// selectTab moves the highlight and scrolls the strip.
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};
	
	public ViewPager.OnPageChangeListener weatherpageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Same as pageListener, but for the weather pager and its strip.
			mViewPager_weather.setCurrentItem(position);
			selectWeatherTab(position);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters below: orgId must be set before any request, the views must be found
		// before listeners are attached, and the pager adapters must exist before a page can be
		// chosen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.envir_main_layout);
		// An empty deptName in the side menu means no department was chosen, so the user's own
		// organisation id is used; otherwise the chosen position maps to a name and the name to an
		// id.
		if (LeftPopupWindow1.deptName.equals("")){
			orgId = DemoApp.USERINFO0.getOrgId();
		}else{
			orgId = DemoApp.deptIds.get(DemoApp.deptNames.get(LeftPopupWindow1.deptPosition));
		}
		// from is still 0 here, so the menu is built with that location before the first click
		// sets it.
		leftslide = new LeftPopupWindow1(this, from);
		btn_sliding = (ImageButton) findViewById(R.id.show_sliding);
		btn_extra = (ImageButton) findViewById(R.id.btn_extra);
		// initial finds the views and builds the environment tab strip, initial_listener needs
		// those views, and the two Add...View calls attach the page adapters that the Tab extra
		// below pages through.
		initial();
		initial_listener();
		AddEnvirHistoryView();
		AddWeatherView();
		// The Tab extra selects the same page index in both pagers; initial also calls
		// setCurrentItem, but before either pager had an adapter, so this repeat is the one made
		// with pages present.
		if (getIntent().hasExtra("Tab")) {
			int position = getIntent().getIntExtra("Tab", 1);
			mViewPager.setCurrentItem(position);
			mViewPager_weather.setCurrentItem(position);
		}
	}
	
	public void initial(){
		//地块信息获取
    	List<String> list = new ArrayList<String>();
    	// Position 0 of the spinner is a prompt, so every plot name sits one index higher than in
    	// DemoApp.parcelNamestr.
    	list.add("请选择地块");
    	if (DemoApp.parcelNamestr != null){
    		for (int i = 0; i < DemoApp.parcelNamestr.size(); i++){
				list.add(DemoApp.parcelNamestr.get(i));
			}
    	}
		parcenamellist = list.toArray(new String[list.size()]);
		// Joins the ids of all plots with commas and no trailing comma, e.g. ids 7 and 9 give
		// "7,9"; with no plot names the string stays empty.
		if (DemoApp.parcelNamestr != null && DemoApp.parcelNamestr.size() > 0){
	    	plotIds = DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(0)).getId();
	    	for (int i = 1; i < DemoApp.parcelNamestr.size(); i++){
	    		plotIds += "," + DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(i)).getId();
	    	}
		} else{
			plotIds = "";
		}
    	plotIds_query = plotIds;
    	//时间
    	dateTimeDialog = new DateTimeDialog(this, null, this);
    	//地块实时单个查询
    	envirinfo = (Button) findViewById(R.id.envirinfo);
    	weatherinfo = (Button) findViewById(R.id.weatherinfo);
    	view1 = findViewById(R.id.view1);
    	view2 = findViewById(R.id.view2);
    	envirinfo_layout = (LinearLayout) findViewById(R.id.envirinfo_layout);
    	envirrealtime = (Button) findViewById(R.id.envirrealtime);
    	envir_realtime_layout = (LinearLayout) findViewById(R.id.envir_realtime_layout);
    	
    	// One dialog for the whole screen; it is shown by the multi-plot query, the weather tab
    	// and the weather step spinner.
    	myProgressDialog = MyProgressDialog.createProgressDialog(this);
    	
    	query_realtime_envir = (ImageButton) findViewById(R.id.query_realtime_envir);
    	
    	//历史信息
    	envirhistory = (Button) findViewById(R.id.envirhistory);
    	envir_histroy_layout = (LinearLayout) findViewById(R.id.envir_histroy_layout);
    	query_history_envir = (ImageButton) findViewById(R.id.query_history_envir);
    	
    	//地图搜索查询
    	title_show = (TextView) findViewById(R.id.title_show);
    	mapsearch = (ImageButton) findViewById(R.id.mapsearch);
    	parcelnumber = (Spinner) findViewById(R.id.parcelnumber);
    	// Built over parcenamellist, prompt included, so spinner positions map to plot names with
    	// an offset of one.
    	ArrayAdapter<String> parcelAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, parcenamellist);
		// 下拉列表风格
		parcelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		parcelnumber.setAdapter(parcelAdapter);
		//从下拉列表中选择地块
		parcelnumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing the prompt clears the selection so the history query refuses to run;
				// any other position p maps back to name p-1, e.g. position 3 reads
				// DemoApp.parcelNamestr.get(2) and takes its id from DemoApp.parcelarry.
				if (position == 0){
					parcelID = null;
				} else{
					parcelID = DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(position-1)).getId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		// A blank realtime card fills add_view until a query replaces it; the same placeholder
		// returns when the realtime tab is reopened or a multi-plot query has no plots.
		View mViewinitial=getLayoutInflater().inflate(R.layout.add_envir_realtime,null);
		add_view=(LinearLayout)findViewById(R.id.add_view);
		add_view.addView(mViewinitial);
		
    	parcelname = (TextView) findViewById(R.id.parcelname);
		plotIds_alarmlog = (MultiSpinner) findViewById(R.id.plotIds_alarmlog);
		plotIds_alarmlog.setTitle("请选择地块（可多选）");
		// The multi-select list leaves out the prompt entry; its displayed text, a comma-joined
		// list of names, is what the multi-plot query reads back.
		plotIds_alarmlog.setDataList(list.subList(1, list.size()));
		query_multiplotid_envir = (ImageButton) findViewById(R.id.query_multiplotid_envir);
    	mapsearch_multi = (ImageButton) findViewById(R.id.mapsearch_multi);
    	envirhistory_starttime = (EditText) findViewById(R.id.envirhistory_starttime);
    	envirhistory_endtime = (EditText) findViewById(R.id.envirhistory_endtime);
    	
    	//历史环境查询
    	mScreenWidth = BaseTools.getWindowsWidth(this);
		// E.g. a 1080-pixel-wide screen gives tabs 270 pixels wide, so four fit across before the
		// strip needs to scroll.
		mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏幕的1/4
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// Environment tab titles are fixed, so this strip is built now; the weather strip waits
		// for the WEATHERINFO reply because its titles include current readings.
		initColumnData();
		initTabColumn();
		// Page 1 is used when no Tab extra is present; both pagers are set to this index.
		int position = getIntent().getIntExtra("Tab", 1);
		mViewPager.setCurrentItem(position);
		
		
		//天气查询
		weather24tip = (TextView) findViewById(R.id.weather24tip);
		weatherinfo_layout = (LinearLayout) findViewById(R.id.weatherinfo_layout);
		weatherhistory_starttime = (EditText) findViewById(R.id.weatherhistory_starttime);
    	weatherhistory_endtime = (EditText) findViewById(R.id.weatherhistory_endtime);
    	
    	//历史气象查询
    	mColumnHorizontalScrollView_weather = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView_weather);
    	mRadioGroup_content_weather = (LinearLayout) findViewById(R.id.mRadioGroup_weather_content);
		mViewPager_weather = (ViewPager) findViewById(R.id.mViewPager_weather);
		mViewPager_weather.setCurrentItem(position);
		queryweatherhistoryinfo = (Button) findViewById(R.id.queryweatherhistoryinfo);
		
		chart_real = (LinearLayout) findViewById(R.id.chart_real);
		chart_real_show = (LinearLayout) findViewById(R.id.chart_real_show);
		oneDayChart = (LineChart) findViewById(R.id.line_chart);
		
		timestep = (Spinner) findViewById(R.id.timestep);
		timestep_envir = (Spinner) findViewById(R.id.timestep_envir);
		// Positions 0 to 3 map to steps of 5, 15, 30 and 60 minutes in both listeners below.
		String[] timeStepList = {"5分钟","15分钟","30分钟","60分钟"};
		final String[] timeStepList_envi = {"5分钟","15分钟","30分钟","60分钟"};
		ArrayAdapter<String> stepAdatper = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, timeStepList);//样式
		timestep.setAdapter(stepAdatper);		//加载适配器
		ArrayAdapter<String> stepAdatper_envir = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, timeStepList_envi);//样式
		timestep_envir.setAdapter(stepAdatper_envir);		//加载适配器
		//气象步骤选择
		timestep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each weather step change shows the dialog and posts a new one-day weather
				// request; addWeatherOneDayData, or a parse failure in the handler, dismisses it.
				myProgressDialog.setMessage("加载中，请稍后...");
				myProgressDialog.show();
				// The four branches differ only in the step value; the reply redraws all five
				// weather charts at that step.
				switch(position){
				case 0:
					List<NameValuePair> queryWeatherOneDayParams = new ArrayList<NameValuePair>();
					queryWeatherOneDayParams.add(new BasicNameValuePair("step", "5"));
					myHttpUtil.sendHttpPost(Constants.WEATHERONEDAY, DemoApp.TOKEN_HX, queryWeatherOneDayParams, WEATHERONEDAYINFO);
					break;
				case 1:
					List<NameValuePair> queryWeatherOneDayParams1 = new ArrayList<NameValuePair>();
					queryWeatherOneDayParams1.add(new BasicNameValuePair("step", "15"));
					myHttpUtil.sendHttpPost(Constants.WEATHERONEDAY, DemoApp.TOKEN_HX, queryWeatherOneDayParams1, WEATHERONEDAYINFO);
					break;
				case 2:
					List<NameValuePair> queryWeatherOneDayParams2 = new ArrayList<NameValuePair>();
					queryWeatherOneDayParams2.add(new BasicNameValuePair("step", "30"));
					myHttpUtil.sendHttpPost(Constants.WEATHERONEDAY, DemoApp.TOKEN_HX, queryWeatherOneDayParams2, WEATHERONEDAYINFO);
					break;
				case 3:
					List<NameValuePair> queryWeatherOneDayParams3 = new ArrayList<NameValuePair>();
					queryWeatherOneDayParams3.add(new BasicNameValuePair("step", "60"));
					myHttpUtil.sendHttpPost(Constants.WEATHERONEDAY, DemoApp.TOKEN_HX, queryWeatherOneDayParams3, WEATHERONEDAYINFO);
				break;
			}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		//环境步骤选择
		timestep_envir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only stores the step; it is sent later, when a card's measure button asks for
				// one day of data.
				switch(position){
				case 0:
					step_env = "5";
					break;
				case 1:
					step_env = "15";
					break;
				case 2:
					step_env = "30";
					break;
				case 3:
					step_env = "60";
					break;
			}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	}
	
	/**
	 * Every view listed here routes its clicks to onClick, which dispatches on the view id; the
	 * two pagers get their page-change listeners instead.
	 */
	public void initial_listener(){
		btn_sliding.setOnClickListener(this);
		btn_extra.setOnClickListener(this);
		envirinfo.setOnClickListener(this);
		envirrealtime.setOnClickListener(this);
		envirhistory.setOnClickListener(this);
		weatherinfo.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(pageListener);
		mViewPager_weather.setOnPageChangeListener(weatherpageListener);
		
		mapsearch.setOnClickListener(this);
    	query_realtime_envir.setOnClickListener(this);
		query_multiplotid_envir.setOnClickListener(this);
    	query_history_envir.setOnClickListener(this);
    	envirhistory_starttime.setOnClickListener(this);
    	envirhistory_endtime.setOnClickListener(this);
    	mapsearch_multi.setOnClickListener(this);
		
		queryweatherhistoryinfo.setOnClickListener(this);
		weatherhistory_starttime.setOnClickListener(this);
		weatherhistory_endtime.setOnClickListener(this);
	}
	
	/**
	 * 初始化栏目数据
	 */
	private void initColumnData() {
		
		// Tab titles for the environment strip; the page views in AddEnvirHistoryView are added in
		// a fixed order that tab index i is paired with.
		newsClassify = NewsConstants.getData();
	}
	
	/**
	 * 初始化气象栏目数据
	 */
	private void initWeatherColumnData(String temp,String hum,String wind,String rain,String sunshine){
		
		// Builds the weather tab titles from the five reading strings formatted in the WEATHERINFO
		// branch.
		weatherClassify = NewsConstants.getWeatherData(temp,hum,wind,rain,sunshine);
	}

	/**
	 * 初始化Column栏目项
	 */
	@SuppressWarnings("deprecation")
	private void initTabColumn() {
		// Old tabs are removed first, so a repeated call rebuilds the strip instead of appending a
		// second set.
		mRadioGroup_content.removeAllViews();
		int count = newsClassify.size();
		// Gives the scroll view the screen width and the tab container it scrolls.
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, null, null);
		for (int i = 0; i < count; i++) {
			// Each tab is one quarter of the screen wide and fills the strip's height, with a
			// 3-pixel margin on every side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = 3;
			params.rightMargin = 3;
			params.topMargin = 3;
			params.bottomMargin = 3;
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(0, 0, 0, 0);
			// The id equals the tab index, so the click handler can index newsClassify with
			// v.getId().
			columnTextView.setId(i);
			columnTextView.setText(newsClassify.get(i).getTitle());
			columnTextView.setTextSize(15); 
			columnTextView.setTextColor(getResources().getColorStateList(R.drawable.top_category_scroll_text_color_day));
			// Uses the index shared with the weather strip, so the highlighted tab after a rebuild
			// is the last one selected in either strip.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			// A tap selects only the tapped tab, pages the pager to its index and shows its title
			// in a toast.
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v)
							
							localView.setSelected(false);
						else {
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}
					Toast.makeText(getApplicationContext(), newsClassify.get(v.getId()).getTitle(), Toast.LENGTH_SHORT).show();
				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void initWeatherTabColumn(){
		
		// Same build as initTabColumn, but over weatherClassify, the weather container and the
		// weather pager; it runs each time a WEATHERINFO reply arrives.
		mRadioGroup_content_weather.removeAllViews();
		int count = weatherClassify.size();
		mColumnHorizontalScrollView_weather.setParam(this, mScreenWidth, mRadioGroup_content_weather, null, null);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = 3;
			params.rightMargin = 3;
			params.topMargin = 3;
			params.bottomMargin = 3;
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(0, 0, 0, 0);
			columnTextView.setId(i);
			columnTextView.setText(weatherClassify.get(i).getTitle());
			columnTextView.setTextSize(15); 
			columnTextView.setTextColor(getResources().getColorStateList(R.drawable.top_category_scroll_text_color_day));
			// Shares columnSelectIndex with the environment strip, so the highlight may follow the
			// other strip's last selection.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mRadioGroup_content_weather.getChildCount(); i++) {
						View localView = mRadioGroup_content_weather.getChildAt(i);
						if (localView != v)
							
							localView.setSelected(false);
						else {
							localView.setSelected(true);
							mViewPager_weather.setCurrentItem(i);
						}
					}
					Toast.makeText(getApplicationContext(), weatherClassify.get(v.getId()).getTitle(), Toast.LENGTH_SHORT).show();
				}
			});
			mRadioGroup_content_weather.addView(columnTextView, i, params);
		}
		
	}

	/**
	 * 选择的Column里面的Tab
	 */
	private void selectTab(int tab_postion) {
		// Records the index so a later rebuild of either strip highlights this tab.
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			// The target tab is read on every pass, so each pass scrolls to the same offset.
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Offset that centres the tab on screen: left edge plus half its width minus half the
			// screen, e.g. left 540, width 270, screen 1080 gives 540 + 135 - 540 = 135.
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			// The second pass leaves exactly one tab selected, the one at tab_postion.
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}
	
	private void selectWeatherTab(int tab_postion){
		
		// Same as selectTab, for the weather strip and its scroll view.
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content_weather.getChildCount(); i++) {
			View checkView = mRadioGroup_content_weather.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView_weather.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content_weather.getChildCount(); j++) {
			View checkView = mRadioGroup_content_weather.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each case is keyed by a view id registered in initial_listener.
		switch (v.getId()){
		case R.id.btn_extra:
			// Opens the main screen and finishes this one, the same as the back key in
			// onBackPressed.
			startActivity(new Intent(this, DigitalMainActivity.class));
			finish();
			break;
		case R.id.show_sliding:
			// The menu is told to slide in from the left before it opens.
			from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;
		case R.id.mapsearch:
			// Request code 2 marks a single-plot map pick; onActivityResult uses it to set the
			// plot spinner and parcelID.
			startActivityForResult(new Intent(this, ParcelDisplay.class), 2);
			break;
		case R.id.query_history_envir:
			// Checks run in order: a plot is chosen, both times are set, and the end is not
			// earlier than the start; only when all pass is the request sent.
			if (parcelID == null){
				Toast.makeText(this, "请选择地块后进行查询！", Toast.LENGTH_SHORT).show();
			} else {
				if (envirhistory_starttime.getText().toString().equals("") || envirhistory_endtime.getText().toString().equals("")){
					Toast.makeText(this, "请选择查询时间！", Toast.LENGTH_SHORT).show();
				}else{
					// Plain string comparison works because both fields hold mFormatter output,
					// which is fixed-width and zero-padded; equal start and end times pass.
					if ((envirhistory_endtime.getText().toString().compareTo(envirhistory_starttime.getText().toString())) < 0){
						Toast.makeText(this, "开始时间要小于结束时间！", Toast.LENGTH_SHORT).show();
					}else{
						List<NameValuePair> queryEnvirHistoryParams = new ArrayList<NameValuePair>();
						queryEnvirHistoryParams.add(new BasicNameValuePair("plotId", parcelID));//地块
						// ":00" adds seconds, so a picked value of the form yyyy-MM-dd HH:mm is
						// sent as yyyy-MM-dd HH:mm:ss.
						queryEnvirHistoryParams.add(new BasicNameValuePair("startTime", envirhistory_starttime.getText().toString()+":00"));
						queryEnvirHistoryParams.add(new BasicNameValuePair("endTime", envirhistory_endtime.getText().toString()+":00"));
						myHttpUtil.sendHttpPost(Constants.ENVIRHISTORYINFO, DemoApp.TOKEN_HX, queryEnvirHistoryParams, ENVIRHISTORYINFO);
					}
				}
			}
			break;
		case R.id.envirhistory_starttime:
			// The flag comes back in onDateSet, which writes the picked time into the matching
			// field: 1 and 2 are the environment start and end, 3 and 4 the weather ones.
			dateTimeDialog.hideOrShow(1);
			break;
		case R.id.envirhistory_endtime:
			dateTimeDialog.hideOrShow(2);
			break;
		case R.id.envirrealtime:
			// Reopening the realtime panel resets the multi-select to its prompt text with no
			// checked plots, hides the weather tip and puts back the blank placeholder card.
			plotIds_alarmlog.setText("请选择地块   (可多选)");
			plotIds_alarmlog.setTextColor(plotIds_alarmlog.getHintTextColors());
			plotIds_alarmlog.setCheckedSet(null);
			weather24tip.setVisibility(View.GONE);
			SwitchEnvir(envirrealtime, envirhistory, 0);
			add_view.removeAllViews();
			View mViewinitial=getLayoutInflater().inflate(R.layout.add_envir_realtime,null);
			add_view=(LinearLayout)findViewById(R.id.add_view);
			add_view.addView(mViewinitial);
			break;
		case R.id.envirhistory:
			SwitchEnvir(envirrealtime, envirhistory, 1);
			break;
		case R.id.mapsearch_multi:
			// Request code 1 marks a multi-plot map pick, whose names onActivityResult writes into
			// the multi-select.
			startActivityForResult(new Intent(this, ParcelDisplay.class), 1);
			break;
		case R.id.query_multiplotid_envir:
			// Rebuilt on each query and kept in a field because FindOneDayForDeepdevice reads it
			// again when the first reply arrives.
			pIds = new StringBuilder();
			// Empty text means no plot is chosen; null then sends the placeholder branch below.
			if (plotIds_alarmlog.getText().toString().equals("")){
				pIds = null;
			}else{
				// Names in the displayed text are looked up in DemoApp.parcelarry; each id is
				// followed by a comma, so names A,B give "idA,idB," with a trailing comma.
				String[] strarry = plotIds_alarmlog.getText().toString().split(",");
				for (int i = 0; i < strarry.length; i++){
					pIds.append(DemoApp.parcelarry.get(strarry[i]).getId()).append(",");
				}
			}
			// With no plots the cards are replaced by the placeholder and no request is sent.
			if (pIds == null){
				add_view.removeAllViews();
				View mViewinitial_1=getLayoutInflater().inflate(R.layout.add_envir_realtime,null);
				add_view=(LinearLayout)findViewById(R.id.add_view);
				add_view.addView(mViewinitial_1);
				Toast.makeText(this, "请选择地块后进行查询！", Toast.LENGTH_SHORT).show();
			}else{
				// The dialog stays up through both requests of the realtime chain and is closed by
				// AddEnvirRealTimeView or a handler catch block.
				myProgressDialog.setMessage("加载中，请稍后...");
				myProgressDialog.show();
				List<NameValuePair> queryEnvirRealTimeParams = new ArrayList<NameValuePair>();
				// The comma-joined ids go out as plotId with the department; paging asks for page
				// 1 of 10 rows in ascending order.
				queryEnvirRealTimeParams.add(new BasicNameValuePair("plotId", pIds.toString()));//地块
				queryEnvirRealTimeParams.add(new BasicNameValuePair("deptId", orgId));
				queryEnvirRealTimeParams.add(new BasicNameValuePair("_search", ""));
				queryEnvirRealTimeParams.add(new BasicNameValuePair("nd", ""));
				queryEnvirRealTimeParams.add(new BasicNameValuePair("rows", "10"));//一页显示的条数
				queryEnvirRealTimeParams.add(new BasicNameValuePair("page", "1"));//第几页
				queryEnvirRealTimeParams.add(new BasicNameValuePair("sidx", ""));//分页排序条件
				queryEnvirRealTimeParams.add(new BasicNameValuePair("sord", "asc"));//分页排序条件
				// Starts the realtime chain; the reply is handled under ENVIRREALTIMEINFO.
				myHttpUtil.sendHttpPost(Constants.ENVIRREALTIMEINFO, DemoApp.TOKEN_HX, queryEnvirRealTimeParams, ENVIRREALTIMEINFO);
				
			}
			break;
		case R.id.envirinfo:
			SwitchInfo(envirinfo, weatherinfo, 0);
			break;
		case R.id.weatherinfo:
			// Entering the weather panel resets the step spinner to its 5-minute entry and shows
			// the 24-hour tip, which a weather history query hides again.
			timestep.setSelection(0, true);
			weather24tip.setVisibility(View.VISIBLE);
			SwitchInfo(envirinfo, weatherinfo, 1);
			// This dialog is closed by the WEATHERINFO branch.
			myProgressDialog.setMessage("加载中，请稍后...");
			myProgressDialog.show();
			// The current-reading request has no parameters; its reply supplies the weather tab
			// titles.
			myHttpUtil.sendHttpPostNoParams(Constants.WEATHERINFO, DemoApp.TOKEN_HX, WEATHERINFO);
			break;
		case R.id.weatherhistory_starttime:
			dateTimeDialog.hideOrShow(3);
			break;
		case R.id.weatherhistory_endtime:
			dateTimeDialog.hideOrShow(4);
			break;
		case R.id.queryweatherhistoryinfo:
			// today uses the same pattern as the input fields, so it can be compared with them as
			// text.
			Date curDate = new Date(System.currentTimeMillis());
			String today = mFormatter.format(curDate);
			if (weatherhistory_starttime.getText().toString().equals("") || weatherhistory_endtime.getText().toString().equals("")){
				Toast.makeText(this, "请选择查询时间！", Toast.LENGTH_SHORT).show();
			}else{
				// The start may be no later than the current minute; the end is checked only
				// against the start, not against today.
				if ((today.compareTo(weatherhistory_starttime.getText().toString())) < 0){
					Toast.makeText(this, "开始时间不能大于今天！", Toast.LENGTH_SHORT).show();
				}else{
					// Same text comparison as the environment history check; equal times pass.
					if ((weatherhistory_endtime.getText().toString().compareTo(weatherhistory_starttime.getText().toString())) < 0){
						Toast.makeText(this, "开始时间要小于结束时间！", Toast.LENGTH_SHORT).show();
					}else{
						weather24tip.setVisibility(View.GONE);
						List<NameValuePair> weatherhistoryparams = new ArrayList<NameValuePair>();
						// ":00" adds seconds in the same way as the environment history request.
						weatherhistoryparams.add(new BasicNameValuePair("startTime", weatherhistory_starttime.getText().toString()+":00"));
						weatherhistoryparams.add(new BasicNameValuePair("endTime", weatherhistory_endtime.getText().toString()+":00"));
						myHttpUtil.sendHttpPost(Constants.WEATHERHISTORYINFO, DemoApp.TOKEN_HX, weatherhistoryparams, WEATHERHISTORYINFO);
					}
				}
			}
			break;
		}
	}
	
	/**
	 * 地块实时数据切换
	 * @param btn1
	 * @param btn2
	 * @param count
	 */
	public void SwitchInfo(Button btn1, Button btn2, int count){
		// count 0 highlights the environment button and its underline and shows its panel; 1 does
		// the same for weather; any other value changes nothing.
		switch (count){
		case 0:
			btn1.setBackgroundColor(getResources().getColor(R.color.gray_weather));
			btn2.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
			view1.setBackgroundColor(getResources().getColor(R.color.dark_green));
			view2.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
			envirinfo_layout.setVisibility(View.VISIBLE);
			weatherinfo_layout.setVisibility(View.GONE);
			break;
		case 1:
			btn1.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
			btn2.setBackgroundColor(getResources().getColor(R.color.gray_weather));
			view1.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
			view2.setBackgroundColor(getResources().getColor(R.color.dark_green));
			envirinfo_layout.setVisibility(View.GONE);
			weatherinfo_layout.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 地块数据切换
	 * @param btn1
	 * @param btn2
	 * @param count
	 */
	public void SwitchEnvir(Button btn1, Button btn2, int count){
		
		// count 0 shows the realtime panel and its query button, 1 the history panel and its query
		// button; the pressed drawable and white text mark the active button, and other values
		// change nothing.
		switch (count){
			case 0:
				btn1.setBackground(getResources().getDrawable(R.drawable.btn_environment_selector_press));
				btn2.setBackground(getResources().getDrawable(R.drawable.btn_environment_selector_on));
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.grayblack));
				envir_realtime_layout.setVisibility(View.VISIBLE);
				envir_histroy_layout.setVisibility(View.GONE);
				query_realtime_envir.setVisibility(View.VISIBLE);
				query_history_envir.setVisibility(View.GONE);
				break;
			case 1:
				btn1.setBackground(getResources().getDrawable(R.drawable.btn_environment_selector_on));
				btn2.setBackground(getResources().getDrawable(R.drawable.btn_environment_selector_press));
				btn1.setTextColor(getResources().getColor(R.color.grayblack));
				btn2.setTextColor(getResources().getColor(R.color.white));
				envir_realtime_layout.setVisibility(View.GONE);
				envir_histroy_layout.setVisibility(View.VISIBLE);
				query_realtime_envir.setVisibility(View.GONE);
				query_history_envir.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * 添加历史数据视图信息
	 */
	public  void AddEnvirHistoryView(){
		
		// Page i of mViewPager pairs with tab i of the environment strip, because tab clicks and
		// page changes both use the same index, so the order of these adds is the tab order.
		viewList = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		airtemphistory_view = inflater.inflate(R.layout.envir_history_airtemp, null);
		airhumhistory_view = inflater.inflate(R.layout.envir_history_airhum, null);
		soiltemphistory_view = inflater.inflate(R.layout.envir_history_soiltem, null);
		soilhumhistory_view = inflater.inflate(R.layout.envir_history_soilhum, null);
		co2history_view = inflater.inflate(R.layout.envir_history_co2, null);
		sunshinehistory_view = inflater.inflate(R.layout.envir_history_sunshine, null);
		soilPHhistory_view = inflater.inflate(R.layout.envir_history_soilph, null);
		soilEChistory_view = inflater.inflate(R.layout.envir_history_soilec, null);
		leafAreahistory_view = inflater.inflate(R.layout.envir_history_leafarea, null);
		viewList.add(airtemphistory_view);
		viewList.add(airhumhistory_view);
		viewList.add(soiltemphistory_view);
		viewList.add(soilhumhistory_view);
		viewList.add(co2history_view);
		viewList.add(sunshinehistory_view);
		viewList.add(soilPHhistory_view);
		viewList.add(soilEChistory_view);
		viewList.add(leafAreahistory_view);
		// Each chart is looked up inside its own page view, so the history drawing methods can
		// fill it before or after the page is shown.
		myPagerAdapter = new MyPagerAdapter(viewList, this);
		airtemphistoryChart = (LineChart) airtemphistory_view.findViewById(R.id.airtemphistory_linechart);
		airhumhistoryChart = (LineChart) airhumhistory_view.findViewById(R.id.airhumhistory_linechart);
		soiltemphistoryChart = (LineChart) soiltemphistory_view.findViewById(R.id.soiltemphistory_linechart);
		soilhumhistoryChart = (LineChart) soilhumhistory_view.findViewById(R.id.soilhumhistory_linechart);
		co2historyChart = (LineChart) co2history_view.findViewById(R.id.co2history_linechart);
		sunshinehistoryChart = (LineChart) sunshinehistory_view.findViewById(R.id.sunshinehistory_linechart);
		soilPHhistoryChart = (LineChart) soilPHhistory_view.findViewById(R.id.soilPHhistory_linechart);
		soilEChistoryChart = (LineChart) soilEChistory_view.findViewById(R.id.soilEChistory_linechart);
		leafAreahistoryChart = (LineChart) leafAreahistory_view.findViewById(R.id.leafareahistory_linechart);
		
		// The pager gets its adapter only after all nine pages and charts exist.
		mViewPager.setAdapter(myPagerAdapter);
	}
	
	/**
	 * 添加气象数据视图信息
	 */
	public void AddWeatherView(){
		
		// Five weather pages, paired by index with the weather tab titles.
		viewList_weather = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		airtempWeather_view = inflater.inflate(R.layout.weather_airtemp_layout, null);
		airhumWeather_view = inflater.inflate(R.layout.weather_arihum_layout, null);
		windspeedWeather_view = inflater.inflate(R.layout.weather_windspeed_layout, null);
		rainWeather_view = inflater.inflate(R.layout.weather_rain_layout, null);
		sunshineWeather_view = inflater.inflate(R.layout.weather_sunshine_layout, null);
		viewList_weather.add(airtempWeather_view);
		viewList_weather.add(airhumWeather_view);
		viewList_weather.add(windspeedWeather_view);
		viewList_weather.add(rainWeather_view);
		viewList_weather.add(sunshineWeather_view);
		// myPagerAdapter now points to the weather adapter; mViewPager keeps the adapter it was
		// given in AddEnvirHistoryView.
		myPagerAdapter = new MyPagerAdapter(viewList_weather, this);
		airtempWeatherChart = (LineChart) airtempWeather_view.findViewById(R.id.airtempweather_linechart);
		airhumWeatherChart = (LineChart) airhumWeather_view.findViewById(R.id.airhumweather_linechart);
		windspeedWeatherChart = (LineChart) windspeedWeather_view.findViewById(R.id.windspeedweather_linechart);
		rainWeatherChart = (LineChart) rainWeather_view.findViewById(R.id.rainweather_linechart);
		sunshineWeatherChart = (LineChart) sunshineWeather_view.findViewById(R.id.sunshineweather_linechart);
		
		// Attached here, so the weather pager has pages before the weather strip is built from the
		// WEATHERINFO reply.
		mViewPager_weather.setAdapter(myPagerAdapter);
		
	}

	/**
	 * Required by IHttpCallBackListener; replies in this class are processed in handleMessage, and
	 * both callbacks do nothing.
	 */
	@Override
	public void onDataFinish(String response) {
		
	}

	@Override
	public void onDataError(String errorMsg) {
	}
	
	/**
	 * Styles one chart for the leaf-area case of Test: no grid or border, dragging and scaling on,
	 * right axis hidden, X labels at the bottom, legend off, and the data drawn with a one-second
	 * X animation.
	 */
	private void setChartView(LineChart lineChart, LineData lineData, final String unit, ArrayList<String> showdetail){
		
		//不显示边框
		lineChart.setDrawBorders(false);
		lineChart.setNoDataText("当前没有数据.");// 没有数据时显示的文字
		lineChart.setNoDataTextDescription("当前没有数据.");
		// 不显示图表网格背景
		lineChart.setDrawGridBackground(false);
		lineChart.setGridBackgroundColor(0x70FFFFFF);
		lineChart.getXAxis().setDrawGridLines(false);
		lineChart.getAxisLeft().setDrawGridLines(false);
		lineChart.getAxisRight().setDrawGridLines(false);
		// 可以拖动
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		// 缩放
		lineChart.setScaleEnabled(true);
		lineChart.setPinchZoom(false);
		lineChart.getAxisRight().setEnabled(false);
		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// x轴的位置
		YAxis leftAxis = lineChart.getAxisLeft();
		// Every left-axis label is the raw float followed by unit, e.g. 12.5 with "%" shows
		// "12.5%".
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return value + unit;
			}
		});
		// 将自定义类设置为marker
		MyMarkerView mv = new MyMarkerView(this, R.layout.marker_view_layout, showdetail, unit);
		// The marker receives the X labels and unit so a touched point can be shown with its label
		// and value.
		lineChart.setMarkerView(mv);
		// 背景颜色
		lineChart.setBackgroundColor(Color.WHITE);
		lineChart.setData(lineData);
		// 设置标示，就是那个一组y的value的
		Legend mLegend = lineChart.getLegend();
		// The legend is styled and then disabled, so none of these settings is visible.
		mLegend.setForm(Legend.LegendForm.CIRCLE);
		mLegend.setFormSize(6f);
		mLegend.setTextColor(Color.WHITE);
		mLegend.setEnabled(false);
		// 显示动画
		lineChart.animateX(1000);
	}

	private LineData getLineData(ArrayList<String> xValues, ArrayList<Entry> yValues) {
		// y轴的数据
		LineDataSet lineDataSet = new LineDataSet(yValues, "测试折线图");
		lineDataSet.setLineWidth(2);
		lineDataSet.setCircleSize(4);
		lineDataSet.setDrawCircleHole(false);
		// 用y轴的集合来设置参数
		lineDataSet.setColor(Color.rgb(89, 194, 230));// 折线颜色
		lineDataSet.setCircleColor(Color.rgb(89, 194, 230));// 点的颜色
		lineDataSet.setHighLightColor(0xFFFFFF00);
		lineDataSet.setDrawValues(false);
		// y轴的集合
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet);
		// In this MPAndroidChart API the X labels are a separate list, and each Entry's second
		// argument is its index into that list.
		LineData lineData = new LineData(xValues, lineDataSets);
		return lineData;
	}
	
	/**
	 * Splits the history reply into three series (minimum, maximum, average) for each of nine
	 * measures, turns each series into chart entries and passes them all to
	 * showEnvirHistoryLineChart.
	 */
	public void addEnvirHistoryDate(List<EnvirHistoryBean> envirhistorydata){
		
		//空气温度最小值
		List<List<Double>> airTemperature_min = new ArrayList<List<Double>>();
		//空气温度最大值
		List<List<Double>> airTemperature_max = new ArrayList<List<Double>>();
		//空气温度平均值
		List<List<Double>> airTemperature_average = new ArrayList<List<Double>>();
		
		ArrayList<String> envirhis_airTemperature_xValues = new ArrayList<String>(); 
        ArrayList<Entry> airTemperature_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> airTemperature_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> airTemperature_yValues_average = new ArrayList<Entry>(); 
        
		//空气湿度最小值
		List<List<Double>> airHumidity_min = new ArrayList<List<Double>>();
		//空气湿度最大值
		List<List<Double>> airHumidity_max = new ArrayList<List<Double>>();
		//空气湿度平均值
		List<List<Double>> airHumidity_average = new ArrayList<List<Double>>();
		
		ArrayList<String> envirhis_airHumidity_xValues = new ArrayList<String>(); 
        ArrayList<Entry> airHumidity_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> airHumidity_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> airHumidity_yValues_average = new ArrayList<Entry>();
        
		//土壤温度最小值
		List<List<Double>> soilTemperature_min = new ArrayList<List<Double>>();
		//土壤温度最大值
		List<List<Double>> soilTemperature_max = new ArrayList<List<Double>>();
		//土壤温度平均值
		List<List<Double>> soilTemperature_average = new ArrayList<List<Double>>();
		
		ArrayList<String> envirhis_soilTemperature_xValues = new ArrayList<String>(); 
        ArrayList<Entry> soilTemperature_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> soilTemperature_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> soilTemperature_yValues_average = new ArrayList<Entry>();
        
		//土壤湿度最小值
		List<List<Double>> soilHumidity_min = new ArrayList<List<Double>>();
		//土壤湿度最大值
		List<List<Double>> soilHumidity_max = new ArrayList<List<Double>>();
		//土壤湿度平均值
		List<List<Double>> soilHumidity_average = new ArrayList<List<Double>>();
		
		ArrayList<String> envirhis_soilHumidity_xValues = new ArrayList<String>(); 
        ArrayList<Entry> soilHumidity_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> soilHumidity_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> soilHumidity_yValues_average = new ArrayList<Entry>(); 
        
		//co2最小值
		List<List<Double>> co2_min = new ArrayList<List<Double>>();
		//co2最大值
		List<List<Double>> co2_max = new ArrayList<List<Double>>();
		//co2平均值
		List<List<Double>> co2_average = new ArrayList<List<Double>>();
		
		ArrayList<String> envirhis_co2_xValues = new ArrayList<String>(); 
        ArrayList<Entry> co2_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> co2_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> co2_yValues_average = new ArrayList<Entry>(); 
        
      //光照幅度最小值
      	List<List<Double>> sunshine_min = new ArrayList<List<Double>>();
      	//光照幅度最大值
      	List<List<Double>> sunshine_max = new ArrayList<List<Double>>();
      	//光照幅度平均值
      	List<List<Double>> sunshine_average = new ArrayList<List<Double>>();
      		
      	ArrayList<String> envirhis_sunshine_xValues = new ArrayList<String>(); 
        ArrayList<Entry> sunshine_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> sunshine_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> sunshine_yValues_average = new ArrayList<Entry>(); 
        
        //土壤PH最小值
        List<List<Double>> soilPH_min = new ArrayList<List<Double>>();
        //土壤PH最大值
        List<List<Double>> soilPH_max = new ArrayList<List<Double>>();
        //土壤PH平均值
        List<List<Double>> soilPH_average = new ArrayList<List<Double>>();
        
        ArrayList<String> envirhis_soilPH_xValues = new ArrayList<String>(); 
        ArrayList<Entry> soilPH_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> soilPH_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> soilPH_yValues_average = new ArrayList<Entry>(); 
        
        //土壤EC最小值
        List<List<Double>> soilEC_min = new ArrayList<List<Double>>();
        //土壤EC最大值
        List<List<Double>> soilEC_max = new ArrayList<List<Double>>();
        //土壤EC平均值
        List<List<Double>> soilEC_average = new ArrayList<List<Double>>();
       
        ArrayList<String> envirhis_soilEC_xValues = new ArrayList<String>(); 
        ArrayList<Entry> soilEC_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> soilEC_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> soilEC_yValues_average = new ArrayList<Entry>(); 
        
        //LeafArea最小值
        List<List<Double>> leafArea_min = new ArrayList<List<Double>>();
        //LeafArea最大值
        List<List<Double>> leafArea_max = new ArrayList<List<Double>>();
        //LeafArea平均值
        List<List<Double>> leafArea_average = new ArrayList<List<Double>>();
       
        ArrayList<String> envirhis_leafArea_xValues = new ArrayList<String>(); 
        ArrayList<Entry> leafArea_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> leafArea_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> leafArea_yValues_average = new ArrayList<Entry>(); 
		
		//获取数据
		for (int i = 0; i < envirhistorydata.size(); i++){
			// Names are matched exactly; if a name appears twice the later bean wins, and a
			// missing name leaves that series as the empty list created above, so its chart gets
			// no points.
			if (envirhistorydata.get(i).getParameterName().equals("空气温度传感器1_最小值")){
				airTemperature_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("空气温度传感器1_最大值")){
				airTemperature_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("空气温度传感器1_平均值")){
				airTemperature_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("空气湿度传感器1_最小值")){
				airHumidity_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("空气湿度传感器1_最大值")){
				airHumidity_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("空气湿度传感器1_平均值")){
				airHumidity_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤温度传感器1_最小值")){
				soilTemperature_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤温度传感器1_最大值")){
				soilTemperature_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤温度传感器1_平均值")){
				soilTemperature_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤湿度传感器1_最小值")){
				soilHumidity_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤湿度传感器1_最大值")){
				soilHumidity_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤湿度传感器1_平均值")){
				soilHumidity_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("co2传感器1_最小值")){
				co2_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("co2传感器1_最大值")){
				co2_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("co2传感器1_平均值")){
				co2_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("光照传感器1_最小值")){
				sunshine_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("光照传感器1_最大值")){
				sunshine_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("光照传感器1_平均值")){
				sunshine_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤PH_最小值")){
				soilPH_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤PH_最大值")){
				soilPH_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤PH_平均值")){
				soilPH_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤EC_最小值")){
				soilEC_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤EC_最大值")){
				soilEC_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("土壤EC_平均值")){
				soilEC_average = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("叶面积指数_最小值")){
				leafArea_min = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("叶面积指数_最大值")){
				leafArea_max = envirhistorydata.get(i).getData();
			}
			if (envirhistorydata.get(i).getParameterName().equals("叶面积指数_平均值")){
				leafArea_average = envirhistorydata.get(i).getData();
			}
		}
		//空气温度时间
		for (int i=0; i<airTemperature_min.size(); i++){
			// Each pair is [timestamp, value]. X labels come from the minimum series only;
			// substring(5,10) keeps the MM-dd part when doubleToDate returns a yyyy-MM-dd...
			// string. Maximum and average are read at the same index i, so they need at least as
			// many points as the minimum.
			envirhis_airTemperature_xValues.add(myHttpUtil.doubleToDate(airTemperature_min.get(i).get(0)).substring(5,10));
			airTemperature_yValues_min.add(new Entry(airTemperature_min.get(i).get(1).floatValue(), i));
			airTemperature_yValues_max.add(new Entry(airTemperature_max.get(i).get(1).floatValue(), i));
			airTemperature_yValues_average.add(new Entry(airTemperature_average.get(i).get(1).floatValue(), i));
		}
		//空气湿度时间
		for (int i=0; i<airHumidity_min.size(); i++){
			envirhis_airHumidity_xValues.add(myHttpUtil.doubleToDate(airHumidity_min.get(i).get(0)).substring(5,10));
			airHumidity_yValues_min.add(new Entry(airHumidity_min.get(i).get(1).floatValue(), i));
			airHumidity_yValues_max.add(new Entry(airHumidity_max.get(i).get(1).floatValue(), i));
			airHumidity_yValues_average.add(new Entry(airHumidity_average.get(i).get(1).floatValue(), i));
		}
		//土壤温度时间
		for (int i=0; i<soilTemperature_min.size(); i++){
			envirhis_soilTemperature_xValues.add(myHttpUtil.doubleToDate(soilTemperature_min.get(i).get(0)).substring(5,10));
			soilTemperature_yValues_min.add(new Entry(soilTemperature_min.get(i).get(1).floatValue(), i));
			soilTemperature_yValues_max.add(new Entry(soilTemperature_max.get(i).get(1).floatValue(), i));
			soilTemperature_yValues_average.add(new Entry(soilTemperature_average.get(i).get(1).floatValue(), i));
		}
		//土壤湿度时间
		for (int i=0; i<soilHumidity_min.size(); i++){
			envirhis_soilHumidity_xValues.add(myHttpUtil.doubleToDate(soilHumidity_min.get(i).get(0)).substring(5,10));
			soilHumidity_yValues_min.add(new Entry(soilHumidity_min.get(i).get(1).floatValue(), i));
			soilHumidity_yValues_max.add(new Entry(soilHumidity_max.get(i).get(1).floatValue(), i));
			soilHumidity_yValues_average.add(new Entry(soilHumidity_average.get(i).get(1).floatValue(), i));
		}
		//co2时间
		for (int i=0; i<co2_min.size(); i++){
			envirhis_co2_xValues.add(myHttpUtil.doubleToDate(co2_min.get(i).get(0)).substring(5,10));
			co2_yValues_min.add(new Entry(co2_min.get(i).get(1).floatValue(), i));
			co2_yValues_max.add(new Entry(co2_max.get(i).get(1).floatValue(), i));
			co2_yValues_average.add(new Entry(co2_average.get(i).get(1).floatValue(), i));
		}
		//光照时间
		for (int i=0; i<sunshine_min.size(); i++){
			envirhis_sunshine_xValues.add(myHttpUtil.doubleToDate(sunshine_min.get(i).get(0)).substring(5,10));
			sunshine_yValues_min.add(new Entry(sunshine_min.get(i).get(1).floatValue(), i));
			sunshine_yValues_max.add(new Entry(sunshine_max.get(i).get(1).floatValue(), i));
			sunshine_yValues_average.add(new Entry(sunshine_average.get(i).get(1).floatValue(), i));
		}
		//土壤PH时间
		for (int i=0; i<soilPH_min.size(); i++){
			envirhis_soilPH_xValues.add(myHttpUtil.doubleToDate(soilPH_min.get(i).get(0)).substring(5,10));
			soilPH_yValues_min.add(new Entry(soilPH_min.get(i).get(1).floatValue(), i));
			soilPH_yValues_max.add(new Entry(soilPH_max.get(i).get(1).floatValue(), i));
			soilPH_yValues_average.add(new Entry(soilPH_average.get(i).get(1).floatValue(), i));
		}
		//土壤EC时间
		for (int i=0; i<soilEC_min.size(); i++){
			envirhis_soilEC_xValues.add(myHttpUtil.doubleToDate(soilEC_min.get(i).get(0)).substring(5,10));
			soilEC_yValues_min.add(new Entry(soilEC_min.get(i).get(1).floatValue(), i));
			soilEC_yValues_max.add(new Entry(soilEC_max.get(i).get(1).floatValue(), i));
			soilEC_yValues_average.add(new Entry(soilEC_average.get(i).get(1).floatValue(), i));
		}
		//LeafArea时间
		for (int i=0; i<leafArea_min.size(); i++){
			envirhis_leafArea_xValues.add(myHttpUtil.doubleToDate(leafArea_min.get(i).get(0)).substring(5,10));
			leafArea_yValues_min.add(new Entry(leafArea_min.get(i).get(1).floatValue(), i));
			leafArea_yValues_max.add(new Entry(leafArea_max.get(i).get(1).floatValue(), i));
			leafArea_yValues_average.add(new Entry(leafArea_average.get(i).get(1).floatValue(), i));
		}
		// Every measure's label list and its three entry lists are handed over together, so each
		// chart is redrawn even when its series were empty.
		showEnvirHistoryLineChart(envirhis_airTemperature_xValues, envirhis_airHumidity_xValues, 
				envirhis_soilTemperature_xValues, envirhis_soilHumidity_xValues, envirhis_co2_xValues, 
				envirhis_sunshine_xValues, envirhis_soilPH_xValues, envirhis_soilEC_xValues, envirhis_leafArea_xValues, 
				airHumidity_yValues_min, airHumidity_yValues_max, airHumidity_yValues_average, 
				airTemperature_yValues_min, airTemperature_yValues_max, airTemperature_yValues_average, 
				soilTemperature_yValues_min, soilTemperature_yValues_max, soilTemperature_yValues_average, 
				soilHumidity_yValues_min, soilHumidity_yValues_max, soilHumidity_yValues_average, 
				co2_yValues_min, co2_yValues_max, co2_yValues_average, 
				sunshine_yValues_min, sunshine_yValues_max, sunshine_yValues_average, 
				soilPH_yValues_min, soilPH_yValues_max, soilPH_yValues_average, 
				soilEC_yValues_min, soilEC_yValues_max, soilEC_yValues_average, 
				leafArea_yValues_min, leafArea_yValues_max, leafArea_yValues_average);
		
	}
	
	/**
	 * Draws the nine history pages. The arguments to initDoubleLineChart go maximum, minimum,
	 * average, matching the line names set first.
	 */
	public void showEnvirHistoryLineChart(
			ArrayList<String> envirhis_airTemperature_xValues, ArrayList<String> envirhis_airHumidity_xValues,
			ArrayList<String> envirhis_soilTemperature_xValues, ArrayList<String> envirhis_soilHumidity_xValues,
			ArrayList<String> envirhis_co2_xValues, ArrayList<String> envirhis_sunshine_xValues, 
			ArrayList<String> envirhis_soilPH_xValues, ArrayList<String> envirhis_soilEC_xValues, 
			ArrayList<String> envirhis_leafArea_xValues, 
			ArrayList<Entry> airHumidity_yValues_min, ArrayList<Entry> airHumidity_yValues_max,
			ArrayList<Entry> airHumidity_yValues_average, ArrayList<Entry> airTemperature_yValues_min,
			ArrayList<Entry> airTemperature_yValues_max, ArrayList<Entry> airTemperature_yValues_average, 
			ArrayList<Entry> soilTemperature_yValues_min, ArrayList<Entry> soilTemperature_yValues_max,
			ArrayList<Entry> soilTemperature_yValues_average, ArrayList<Entry> soilHumidity_yValues_min, 
			ArrayList<Entry> soilHumidity_yValues_max, ArrayList<Entry> soilHumidity_yValues_average, 
			ArrayList<Entry> co2_yValues_min, ArrayList<Entry> co2_yValues_max, 
			ArrayList<Entry> co2_yValues_average, ArrayList<Entry> sunshine_yValues_min,
			ArrayList<Entry> sunshine_yValues_max, ArrayList<Entry> sunshine_yValues_average,
			ArrayList<Entry> soilPH_yValues_min, ArrayList<Entry> soilPH_yValues_max,
			ArrayList<Entry> soilPH_yValues_average, ArrayList<Entry> soilEC_yValues_min,
			ArrayList<Entry> soilEC_yValues_max, ArrayList<Entry> soilEC_yValues_average, 
			ArrayList<Entry> leafArea_yValues_min, ArrayList<Entry> leafArea_yValues_max, 
			ArrayList<Entry> leafArea_yValues_average) {
		
		// These names are static in LineChartManager and other drawing methods overwrite them, so
		// they are set again at the start of every history draw.
		LineChartManager.setLineName1("最大值");
		LineChartManager.setLineName2("最小值");
		LineChartManager.setLineName3("平均值");
		
		 LineData airtemphistorylineData = LineChartManager.initDoubleLineChart(this, airtemphistoryChart, 
				 envirhis_airTemperature_xValues, airTemperature_yValues_max, airTemperature_yValues_min, airTemperature_yValues_average);
		 LineChartManager.initDataStyle(airtemphistoryChart, airtemphistorylineData, "℃", this, envirhis_airTemperature_xValues);
		 
		 LineData airhumhistorylineDate = LineChartManager.initDoubleLineChart(this, airhumhistoryChart, 
				 envirhis_airHumidity_xValues, airHumidity_yValues_max, airHumidity_yValues_min, airHumidity_yValues_average);
		 LineChartManager.initDataStyle(airhumhistoryChart, airhumhistorylineDate, "%", this, envirhis_airHumidity_xValues);
		 
		 LineData soiltemphistorylineDate = LineChartManager.initDoubleLineChart(this, soiltemphistoryChart, 
				 envirhis_soilTemperature_xValues, soilTemperature_yValues_max, soilTemperature_yValues_min, soilTemperature_yValues_average);
		 LineChartManager.initDataStyle(soiltemphistoryChart, soiltemphistorylineDate, "℃", this, envirhis_soilTemperature_xValues);
		 
		 LineData soilhumhistorylineDate = LineChartManager.initDoubleLineChart(this, soilhumhistoryChart, 
				 envirhis_soilHumidity_xValues, soilHumidity_yValues_max, soilHumidity_yValues_min, soilHumidity_yValues_average);
		 LineChartManager.initDataStyle(soilhumhistoryChart, soilhumhistorylineDate, "%", this, envirhis_soilHumidity_xValues);
		 
		 LineData co2historylineDate = LineChartManager.initDoubleLineChart(this, co2historyChart, 
				 envirhis_co2_xValues, co2_yValues_max, co2_yValues_min, co2_yValues_average);
		 LineChartManager.initDataStyle(co2historyChart, co2historylineDate, "ppm", this, envirhis_co2_xValues);
		 
		 LineData sunshinehistorylineDate = LineChartManager.initDoubleLineChart(this, sunshinehistoryChart, 
				 envirhis_sunshine_xValues, sunshine_yValues_max, sunshine_yValues_min, sunshine_yValues_average);
		 LineChartManager.initDataStyle(sunshinehistoryChart, sunshinehistorylineDate, "KLux", this, envirhis_sunshine_xValues);
		 
		 LineData soilPHhistorylineDate = LineChartManager.initDoubleLineChart(this, soilPHhistoryChart, 
				 envirhis_soilPH_xValues, soilPH_yValues_max, soilPH_yValues_min, soilPH_yValues_average);
		 // Soil PH has no unit, so its axis labels are bare numbers.
		 LineChartManager.initDataStyle(soilPHhistoryChart, soilPHhistorylineDate, "", this, envirhis_soilPH_xValues);
		 
		 LineData soilEChistorylineDate = LineChartManager.initDoubleLineChart(this, soilEChistoryChart, 
				 envirhis_soilEC_xValues, soilEC_yValues_max, soilEC_yValues_min, soilEC_yValues_average);
		 LineChartManager.initDataStyle(soilEChistoryChart, soilEChistorylineDate, "mmhos/cm", this, envirhis_soilEC_xValues);
		 
		 LineData leafareahistorylineDate = LineChartManager.initDoubleLineChart(this, leafAreahistoryChart, 
				 envirhis_leafArea_xValues, leafArea_yValues_max, leafArea_yValues_min, leafArea_yValues_average);
		 LineChartManager.initDataStyle(leafAreahistoryChart, leafareahistorylineDate, "%", this, envirhis_leafArea_xValues);
		 
	}
	
	/**
	 * 添加历史气象数据信息
	 */
	public void addWeatherHistoryData(List<WeatherHistoryBean> weatherhistorylist){
		//横坐标
		ArrayList<String> common_xValues = new ArrayList<String>();
		//温湿度
		List<List<Double>> airTemperature_min = new ArrayList<List<Double>>();
		List<List<Double>> airTemperature_max = new ArrayList<List<Double>>();
		List<List<Double>> airTemperature_avg = new ArrayList<List<Double>>();
		ArrayList<Entry> airTemperature_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> airTemperature_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> airTemperature_yValues_avg = new ArrayList<Entry>(); 
        
        List<List<Double>> airHumidity_min = new ArrayList<List<Double>>();
		List<List<Double>> airHumidity_max = new ArrayList<List<Double>>();
		List<List<Double>> airHumidity_avg = new ArrayList<List<Double>>();
		ArrayList<Entry> airHumidity_yValues_min = new ArrayList<Entry>(); 
        ArrayList<Entry> airHumidity_yValues_max = new ArrayList<Entry>(); 
        ArrayList<Entry> airHumidity_yValues_avg = new ArrayList<Entry>(); 
        
        //风速，降雨，光照
        ArrayList<String> windSpeed_xValues = new ArrayList<String>();
        List<List<Double>> windSpeed_real = new ArrayList<List<Double>>();
        ArrayList<Entry> windSpeed_yValues_real = new ArrayList<Entry>(); 
        
        ArrayList<String> rain_xValues = new ArrayList<String>();
        List<List<Double>> rain_real = new ArrayList<List<Double>>();
        ArrayList<Entry> rain_yValues_real = new ArrayList<Entry>(); 
        
        ArrayList<String> light_xValues = new ArrayList<String>();
        List<List<Double>> light_real = new ArrayList<List<Double>>();
        ArrayList<Entry> light_yValues_real = new ArrayList<Entry>(); 
        
        // Beans are matched by parameter type and, for temperature and humidity, by the names min,
        // max or avg; wind speed, rain and light are matched by type alone, so the points of every
        // bean with that type are appended to the same lists.
        for (int i = 0; i < weatherhistorylist.size(); i++){
        	//温度最小值
        	if (weatherhistorylist.get(i).getParameterType().equals("airTemperature") && weatherhistorylist.get(i).getParameterName().equals("min")){
        		// The sort sits inside the point loop and runs again for each j; once the list is
        		// in order, later runs swap nothing.
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			airTemperature_min = weatherhistorylist.get(i).getData();
        			// Adjacent-swap sort, ascending on the timestamp at index 0, with n-1 passes
        			// over n-1 pairs; e.g. timestamps 30, 10, 20 become 10, 20, 30 during the
        			// first pass.
        			for (int l = 0; l < airTemperature_min.size()-1; l++){
        				for (int g = 0; g < airTemperature_min.size()-1; g++){
        					if (airTemperature_min.get(g).get(0) > airTemperature_min.get(g + 1).get(0)){
        						Collections.swap(airTemperature_min, g, g + 1);
        					}
        				}
        			}
        			if (airTemperature_min != null){
        				// Only the temperature minimum series writes common_xValues, which the
        				// temperature and humidity charts both use as their X labels.
        				common_xValues.add(myHttpUtil.doubleToDate(airTemperature_min.get(j).get(0)).substring(5,10));
        				airTemperature_yValues_min.add(new Entry(airTemperature_min.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	if (weatherhistorylist.get(i).getParameterType().equals("airTemperature") && weatherhistorylist.get(i).getParameterName().equals("max")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			airTemperature_max = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < airTemperature_max.size()-1; l++){
        				for (int g = 0; g < airTemperature_max.size()-1; g++){
        					if (airTemperature_max.get(g).get(0) > airTemperature_max.get(g + 1).get(0)){
        						Collections.swap(airTemperature_max, g, g + 1);
        					}
        				}
        			}
        			if (airTemperature_max != null){
        				airTemperature_yValues_max.add(new Entry(airTemperature_max.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	if (weatherhistorylist.get(i).getParameterType().equals("airTemperature") && weatherhistorylist.get(i).getParameterName().equals("avg")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			airTemperature_avg = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < airTemperature_avg.size()-1; l++){
        				for (int g = 0; g < airTemperature_avg.size()-1; g++){
        					if (airTemperature_avg.get(g).get(0) > airTemperature_avg.get(g + 1).get(0)){
        						Collections.swap(airTemperature_avg, g, g + 1);
        					}
        				}
        			}
        			if (airTemperature_avg != null){
        				airTemperature_yValues_avg.add(new Entry(airTemperature_avg.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	// Humidity series are plotted against the labels taken from the temperature minimum
        	// series, so their points line up by index with those times.
        	if (weatherhistorylist.get(i).getParameterType().equals("airHumidity") && weatherhistorylist.get(i).getParameterName().equals("min")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			airHumidity_min = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < airHumidity_min.size()-1; l++){
        				for (int g = 0; g < airHumidity_min.size()-1; g++){
        					if (airHumidity_min.get(g).get(0) > airHumidity_min.get(g + 1).get(0)){
        						Collections.swap(airHumidity_min, g, g + 1);
        					}
        				}
        			}
        			if (airHumidity_min != null){
        				airHumidity_yValues_min.add(new Entry(airHumidity_min.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	if (weatherhistorylist.get(i).getParameterType().equals("airHumidity") && weatherhistorylist.get(i).getParameterName().equals("max")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			airHumidity_max = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < airHumidity_max.size()-1; l++){
        				for (int g = 0; g < airHumidity_max.size()-1; g++){
        					if (airHumidity_max.get(g).get(0) > airHumidity_max.get(g + 1).get(0)){
        						Collections.swap(airHumidity_max, g, g + 1);
        					}
        				}
        			}
        			if (airHumidity_max != null){
        				airHumidity_yValues_max.add(new Entry(airHumidity_max.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	if (weatherhistorylist.get(i).getParameterType().equals("airHumidity") && weatherhistorylist.get(i).getParameterName().equals("avg")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			airHumidity_avg = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < airHumidity_avg.size()-1; l++){
        				for (int g = 0; g < airHumidity_avg.size()-1; g++){
        					if (airHumidity_avg.get(g).get(0) > airHumidity_avg.get(g + 1).get(0)){
        						Collections.swap(airHumidity_avg, g, g + 1);
        					}
        				}
        			}
        			if (airHumidity_avg != null){
        				airHumidity_yValues_avg.add(new Entry(airHumidity_avg.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	// Wind speed keeps its own label list, as do rain and light below, since these series
        	// may have different times from the temperature ones.
        	if (weatherhistorylist.get(i).getParameterType().equals("windSpeed")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			windSpeed_real = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < windSpeed_real.size()-1; l++){
        				for (int g = 0; g < windSpeed_real.size()-1; g++){
        					if (windSpeed_real.get(g).get(0) > windSpeed_real.get(g + 1).get(0)){
        						Collections.swap(windSpeed_real, g, g + 1);
        					}
        				}
        			}
        			if (windSpeed_real != null){
        				// The MM-dd part of the timestamp labels this point, as in the temperature
        				// branch.
        				windSpeed_xValues.add(myHttpUtil.doubleToDate(windSpeed_real.get(j).get(0)).substring(5,10));
        				windSpeed_yValues_real.add(new Entry(windSpeed_real.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	if (weatherhistorylist.get(i).getParameterType().equals("rain")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			rain_real = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < rain_real.size()-1; l++){
        				for (int g = 0; g < rain_real.size()-1; g++){
        					if (rain_real.get(g).get(0) > rain_real.get(g + 1).get(0)){
        						Collections.swap(rain_real, g, g + 1);
        					}
        				}
        			}
        			if (rain_real != null){
        				rain_xValues.add(myHttpUtil.doubleToDate(rain_real.get(j).get(0)).substring(5,10));
        				rain_yValues_real.add(new Entry(rain_real.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        	if (weatherhistorylist.get(i).getParameterType().equals("light")){
        		for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++){
        			light_real = weatherhistorylist.get(i).getData();
        			for (int l = 0; l < light_real.size()-1; l++){
        				for (int g = 0; g < light_real.size()-1; g++){
        					if (light_real.get(g).get(0) > light_real.get(g + 1).get(0)){
        						Collections.swap(light_real, g, g + 1);
        					}
        				}
        			}
        			if (light_real != null){
        				light_xValues.add(myHttpUtil.doubleToDate(light_real.get(j).get(0)).substring(5,10));
        				light_yValues_real.add(new Entry(light_real.get(j).get(1).floatValue(), j));
        			}
        		}	
        	}
        }
        
		// Order here is minimum, maximum, average, matching the arguments below; the environment
		// history passes maximum first instead, with names to match.
		LineChartManager.setLineName1("最小值");
		LineChartManager.setLineName2("最大值");
		LineChartManager.setLineName3("平均值");
		
		// The name used for the single line on the wind, rain and light charts.
		LineChartManager.setLineSingleName1("实际值");
		
         // Temperature and humidity are drawn as three lines, the other measures as one.
         LineData airtempweatherlineData = LineChartManager.initDoubleLineChart(this, airtempWeatherChart, 
        		 common_xValues, airTemperature_yValues_min, airTemperature_yValues_max, airTemperature_yValues_avg);
		 LineChartManager.initDataStyle(airtempWeatherChart, airtempweatherlineData, "℃", this, common_xValues);
		 
		 LineData airHumiditylineData = LineChartManager.initDoubleLineChart(this, airhumWeatherChart, 
				 common_xValues, airHumidity_yValues_min, airHumidity_yValues_max, airHumidity_yValues_avg);
		 LineChartManager.initDataStyle(airhumWeatherChart, airHumiditylineData, "％", this, common_xValues);
		 
		 LineData windSpeedlineData = LineChartManager.initSingleLineChart(this, windspeedWeatherChart,  
				 windSpeed_xValues, windSpeed_yValues_real);
		 LineChartManager.initDataStyle(windspeedWeatherChart, windSpeedlineData, "m/s", this, windSpeed_xValues);
		 
		 LineData rainlineData = LineChartManager.initSingleLineChart(this, rainWeatherChart, 
				 rain_xValues, rain_yValues_real);
		 LineChartManager.initDataStyle(rainWeatherChart, rainlineData, "mm", this, rain_xValues);
		 
		 LineData sunshinelineData = LineChartManager.initSingleLineChart(this, sunshineWeatherChart, 
				 light_xValues, light_yValues_real);
		 LineChartManager.initDataStyle(sunshineWeatherChart, sunshinelineData, "KLux", this, light_xValues);
	}
	
	/**
	 * Draws the 24-hour weather charts: one sample per bean, each measure a single line over
	 * shared time labels.
	 */
	public void addWeatherOneDayData(List<WeatherOneDayBean> weatheronedaylist){
		
		ArrayList<String> common_xValues = new ArrayList<String>();
		//温湿度
		ArrayList<Entry> airTemperature_yValues = new ArrayList<Entry>(); 
        ArrayList<Entry> airHumidity_yValues = new ArrayList<Entry>(); 
        //风速，降雨，光照
        ArrayList<Entry> windSpeed_yValues = new ArrayList<Entry>(); 
        ArrayList<Entry> rain_yValues = new ArrayList<Entry>(); 
        ArrayList<Entry> sunshine_yValues = new ArrayList<Entry>(); 
        
        for (int i=0; i < weatheronedaylist.size(); i++){
        	// A null collect time gives an empty label, so the label count still equals the entry
        	// count; otherwise substring(11,16) keeps the HH:mm part of a value shaped yyyy-MM-dd
        	// HH:mm:ss.
        	common_xValues.add(weatheronedaylist.get(i).getCollectTime() == null ? "" : weatheronedaylist.get(i).getCollectTime().substring(11,16));
        	// The entry index is the sample's position, so all five charts share the same X
        	// positions and labels.
        	airTemperature_yValues.add(new Entry((float)weatheronedaylist.get(i).getAirTemperatureDouble(), i));
        	airHumidity_yValues.add(new Entry((float)weatheronedaylist.get(i).getHumidityDouble(), i));
        	windSpeed_yValues.add(new Entry((float)weatheronedaylist.get(i).getWindSpeedDouble(), i));
        	rain_yValues.add(new Entry((float)weatheronedaylist.get(i).getRainDouble(), i));
        	sunshine_yValues.add(new Entry((float)weatheronedaylist.get(i).getSunshineDouble(), i));
        }
        
		// Static line name, set again here because the history drawing sets its own.
		LineChartManager.setLineSingleName1("24小时实时值");
        LineData airtempweatherlineData = LineChartManager.initSingleLineChart(this, airtempWeatherChart, 
        		common_xValues, airTemperature_yValues);
		LineChartManager.initDataStyle(airtempWeatherChart, airtempweatherlineData, "℃", this, common_xValues);
		LineData airHumiditylineData = LineChartManager.initSingleLineChart(this, airhumWeatherChart, 
				common_xValues, airHumidity_yValues);
		LineChartManager.initDataStyle(airhumWeatherChart, airHumiditylineData, "%", this, common_xValues);
		LineData windSpeedlineData = LineChartManager.initSingleLineChart(this, windspeedWeatherChart, 
				common_xValues, windSpeed_yValues);
		LineChartManager.initDataStyle(windspeedWeatherChart, windSpeedlineData, "m/s", this, common_xValues);
		LineData rainlineData = LineChartManager.initSingleLineChart(this, rainWeatherChart, 
				common_xValues, rain_yValues);
		LineChartManager.initDataStyle(rainWeatherChart, rainlineData, "mm", this, common_xValues);
		LineData sunshinelineData = LineChartManager.initSingleLineChart(this, sunshineWeatherChart, 
				common_xValues, sunshine_yValues);
		LineChartManager.initDataStyle(sunshineWeatherChart, sunshinelineData, "KLux", this, common_xValues);
		
		// Closes the dialog opened by the step spinner or the weather button.
		myProgressDialog.dismiss();
			
	}
	/**
	 * 获得从地图查询回来的结果
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Replaced by the extra returned from the map screen in both handled cases.
		ShowMap showMap = new ShowMap();
		// The side menu and its button are rebuilt on every result, with the current from value.
		leftslide = new LeftPopupWindow1(this, from);
		btn_sliding = (ImageButton) findViewById(R.id.show_sliding);
		String plotIdsName = "";
		// Request codes 1 and 2 come from mapsearch_multi and mapsearch; a non-OK result or an
		// empty name list leaves everything unchanged.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				showMap = (ShowMap) data.getSerializableExtra("parcelinfo");
				if (showMap.getParcelName_list().size() != 0){
					// Names are joined with commas for display and the matching ids for
					// plotIds_query, with no trailing comma, e.g. names A and B give "A,B".
					plotIdsName = showMap.getParcelName_list().get(0);
					plotIds_query = DemoApp.parcelarry.get(showMap.getParcelName_list().get(0)).getId();
					for (int i = 1; i < showMap.getParcelName_list().size(); i++){
						plotIdsName += "," + showMap.getParcelName_list().get(i);
						plotIds_query += "," + DemoApp.parcelarry.get(showMap.getParcelName_list().get(i)).getId();
					}
					// The next multi-plot query rebuilds its ids from this text, so writing the
					// names here is what makes the map pick take effect.
					plotIds_alarmlog.setText(plotIdsName);
					// Opaque black replaces the hint colour set when the realtime panel was reset.
					plotIds_alarmlog.setTextColor(0xff000000);
				}
				
			}
			break;
		case 2:
			if (resultCode == RESULT_OK){
				// location stays 0, the prompt, if the first returned name is not in
				// parcenamellist; if it appears more than once the last match is taken.
				int location = 0;
				showMap = (ShowMap) data.getSerializableExtra("parcelinfo");
				if (showMap.getParcelName_list().size() != 0){
					for (int i = 0; i < parcenamellist.length; i++){
						if (showMap.getParcelName_list().get(0).equals(parcenamellist[i])){
							location = i;
						}
					}
					// Moves the plot spinner to the picked plot so the screen shows the choice.
					parcelnumber.setSelection(location, true);
					// parcelID is also taken directly from the first returned id.
					parcelID = showMap.getId().get(0);
				}
			}
			break;
		}
	}

	@Override
	public void onDateSet(Date date, int flag) {
		// Flags match the values given to hideOrShow in onClick: 1 and 2 for the environment start
		// and end, 3 and 4 for the weather ones; the date is written in mFormatter's form.
		switch(flag){
		case 1:
			envirhistory_starttime.setText("" + mFormatter.format(date));
			break;
		case 2:
			envirhistory_endtime.setText("" + mFormatter.format(date));
			break;
		case 3:
			weatherhistory_starttime.setText("" + mFormatter.format(date));
			break;
		case 4:
			weatherhistory_endtime.setText("" + mFormatter.format(date));
			break;
		}
	}
	
	/**
	 * Ids of the last multi-plot query, each followed by a comma, or null when none were chosen;
	 * the field outlives the click so the second request of the realtime chain can reuse it.
	 */
	StringBuilder pIds = new StringBuilder();
	
	/**
	 * Posts the second request of the realtime chain with the same plot ids, the department and a
	 * fixed 60-minute step, tagged with FINDONEDAYFORDEEPDEVICE, whose handler branch builds the
	 * cards.
	 */
	public void FindOneDayForDeepdevice(){
		List<NameValuePair> queryEnvirRealTimeParams = new ArrayList<NameValuePair>();
		// This request sends the ids under "plotIds", while the realtime query used "plotId".
		queryEnvirRealTimeParams.add(new BasicNameValuePair("plotIds", pIds.toString()));//地块
		queryEnvirRealTimeParams.add(new BasicNameValuePair("deptId", orgId));
		queryEnvirRealTimeParams.add(new BasicNameValuePair("step", "60"));
		myHttpUtil.sendHttpPost(Constants.FINDONEDAYFORDEEPDEVICE, DemoApp.TOKEN_HX, queryEnvirRealTimeParams, FINDONEDAYFORDEEPDEVICE);
	}
	
	
	/**
	 * 地块: 土壤温度多深度
	 * @param stLists
	 */
	public void DeepdeviceSoilTemperature(List<DeepdeviceBean> stLists){
		
		//传感器1
		List<List<Double>> soilTemperature_1 = new ArrayList<List<Double>>();
		//传感器2
		List<List<Double>> soilTemperature_2 = new ArrayList<List<Double>>();
		//传感器3
		List<List<Double>> soilTemperature_3 = new ArrayList<List<Double>>();
		
		// Draws three soil-temperature series, found by the types soilTemperature_1 to
		// soilTemperature_3, as three lines on oneDayChart.
		ArrayList<String> soilTemperature_xValues = new ArrayList<String>(); 
        ArrayList<Entry> soilTemperature_yValues_1 = new ArrayList<Entry>(); 
        ArrayList<Entry> soilTemperature_yValues_2 = new ArrayList<Entry>(); 
        ArrayList<Entry> soilTemperature_yValues_3 = new ArrayList<Entry>(); 
        
		//获取数据
		for (int i = 0; i < stLists.size(); i++){
			// Types are matched exactly and a later match replaces an earlier one; a missing type
			// leaves that series empty.
			if (stLists.get(i).getParameterType().equals("soilTemperature_1")){
				soilTemperature_1 = stLists.get(i).getData();
			}
			if (stLists.get(i).getParameterType().equals("soilTemperature_2")){
				soilTemperature_2 = stLists.get(i).getData();
			}
			if (stLists.get(i).getParameterType().equals("soilTemperature_3")){
				soilTemperature_3 = stLists.get(i).getData();
			}
		}
		//土壤温度时间
		for (int i=0; i<soilTemperature_1.size(); i++){
			// Labels come from series 1 only; series 2 and 3 are read at series 1's indices, so
			// they need at least as many points.
			soilTemperature_xValues.add(myHttpUtil.doubleToDate(soilTemperature_1.get(i).get(0)).substring(5,10));
			soilTemperature_yValues_1.add(new Entry(soilTemperature_1.get(i).get(1).floatValue(), i));
			soilTemperature_yValues_2.add(new Entry(soilTemperature_2.get(i).get(1).floatValue(), i));
			soilTemperature_yValues_3.add(new Entry(soilTemperature_3.get(i).get(1).floatValue(), i));
		}
		
		// Static line names, set just before drawing because other methods overwrite them.
		LineChartManager.setLineName1("传感器1");
		LineChartManager.setLineName2("传感器2");
		LineChartManager.setLineName3("传感器3");
		
		LineData soilTemperatureDeep = LineChartManager.initDoubleLineChart(this, oneDayChart, 
				soilTemperature_xValues, soilTemperature_yValues_1, 
				soilTemperature_yValues_2, soilTemperature_yValues_3);
		LineChartManager.initDataStyle(oneDayChart, soilTemperatureDeep, "℃", this, soilTemperature_xValues);
	}
	
	/**
	 * 地块：土壤湿度多深度
	 * @param stLists
	 */
	public void DeepdeviceSoilsoilHumidity(List<DeepdeviceBean> stLists){
		
		//传感器1
		List<List<Double>> soilHumidity_1 = new ArrayList<List<Double>>();
		//传感器2
		List<List<Double>> soilHumidity_2 = new ArrayList<List<Double>>();
		//传感器3
		List<List<Double>> soilHumidity_3 = new ArrayList<List<Double>>();
		
		// Same as DeepdeviceSoilTemperature, for the three soil-humidity series and a "%" unit.
		ArrayList<String> soilHumidity_xValues = new ArrayList<String>(); 
        ArrayList<Entry> soilHumidity_yValues_1 = new ArrayList<Entry>(); 
        ArrayList<Entry> soilHumidity_yValues_2 = new ArrayList<Entry>(); 
        ArrayList<Entry> soilHumidity_yValues_3 = new ArrayList<Entry>(); 
        
		//获取数据
		for (int i = 0; i < stLists.size(); i++){
			// Matched by exact type; a missing type leaves that series empty.
			if (stLists.get(i).getParameterType().equals("soilHumidity_1")){
				soilHumidity_1 = stLists.get(i).getData();
			}
			if (stLists.get(i).getParameterType().equals("soilHumidity_2")){
				soilHumidity_2 = stLists.get(i).getData();
			}
			if (stLists.get(i).getParameterType().equals("soilHumidity_3")){
				soilHumidity_3 = stLists.get(i).getData();
			}
		}
		//土壤湿度时间
		for (int i=0; i<soilHumidity_1.size(); i++){
			// Series 2 and 3 are read at series 1's indices, so they need at least as many points.
			soilHumidity_xValues.add(myHttpUtil.doubleToDate(soilHumidity_1.get(i).get(0)).substring(5,10));
			soilHumidity_yValues_1.add(new Entry(soilHumidity_1.get(i).get(1).floatValue(), i));
			soilHumidity_yValues_2.add(new Entry(soilHumidity_2.get(i).get(1).floatValue(), i));
			soilHumidity_yValues_3.add(new Entry(soilHumidity_3.get(i).get(1).floatValue(), i));
		}
		
		LineChartManager.setLineName1("传感器1");
		LineChartManager.setLineName2("传感器2");
		LineChartManager.setLineName3("传感器3");
		
		LineData soilHumidityDeep = LineChartManager.initDoubleLineChart(this, oneDayChart, 
				soilHumidity_xValues, soilHumidity_yValues_1, 
				soilHumidity_yValues_2, soilHumidity_yValues_3);
		LineChartManager.initDataStyle(oneDayChart, soilHumidityDeep, "%", this, soilHumidity_xValues);
	}
	
	/**
	 * Container for the realtime cards; its children are either one blank placeholder or one card
	 * per plot.
	 */
	private LinearLayout add_view;
	/**
	 * Rows from the latest realtime reply, kept between the two requests of the realtime chain.
	 */
	List<EnvirRealTimeInfoBean> envirRealtimeList = new ArrayList<EnvirRealTimeInfoBean>();
	
	
/**
 * Builds one card per realtime row: labels with the latest readings, measure buttons that request
 * a day of data, and deep-device buttons that redraw from data already held.
 */
public void AddEnvirRealTimeView(final List<EnvirRealTimeInfoBean> envirRealtimeList,final List<DeepDeviceDataBean> deepdevicelist){
	
	// Old cards are removed so each reply replaces the whole list.
	add_view.removeAllViews();
	LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < envirRealtimeList.size(); i++){
		// A final copy of i for the click handlers; index selects both the row and the deep-device
		// entry, so the two lists are paired by position.
		final int index = i;
		List<TerminalData> airtemp = envirRealtimeList.get(i).getAirTemperature();
		List<TerminalData> airhum = envirRealtimeList.get(i).getAirHumidity();
		List<TerminalData> soiltemp = envirRealtimeList.get(i).getSoilTemperature();
		List<TerminalData> soilhum = envirRealtimeList.get(i).getSoilHumidity();
		List<TerminalData> co2 =  envirRealtimeList.get(i).getCo2();
		List<TerminalData> sunshine = envirRealtimeList.get(i).getSunshine();
		List<TerminalData> soilEC_upload = envirRealtimeList.get(i).getSoilEC_upload();
		List<TerminalData> soilPH_upload = envirRealtimeList.get(i).getSoilPH_upload();
		
		// Each card is a fresh copy of the layout with its own title and line_chart, found through
		// mView rather than the activity.
		final View mView=inflater.inflate(R.layout.add_envir_realtime, null);
		add_view.addView(mView);
		TextView parcelname = (TextView) mView.findViewById(R.id.parcelname);
		final TextView title_show = (TextView) mView.findViewById(R.id.title_show);
		Button btn_envir_realtime_airtemp = (Button) mView.findViewById(R.id.btn_envir_realtime_airtemp);
		Button btn_envir_realtime_airhum = (Button) mView.findViewById(R.id.btn_envir_realtime_airhum);
		Button btn_envir_realtime_soiltemp = (Button) mView.findViewById(R.id.btn_envir_realtime_soiltemp);
		Button btn_envir_realtime_soilhum = (Button) mView.findViewById(R.id.btn_envir_realtime_soilhum);
		Button btn_envir_realtime_co2 = (Button) mView.findViewById(R.id.btn_envir_realtime_co2);
		Button btn_envir_realtime_sunshine = (Button) mView.findViewById(R.id.btn_envir_realtime_sunshine);
		Button btn_envir_realtime_soilPH = (Button) mView.findViewById(R.id.btn_envir_realtime_soilPH);
		Button btn_envir_realtime_soilEC = (Button) mView.findViewById(R.id.btn_envir_realtime_soilEC);
		Button btn_envir_realtime_leafArea = (Button) mView.findViewById(R.id.btn_envir_realtime_leafArea);
		Button btn_envir_realtime_Deepdevice_soilTemperature = (Button) mView.findViewById(R.id.btn_envir_realtime_Deepdevice_soilTemperature);
		Button btn_envir_realtime_Deepdevice_soilHumidity = (Button) mView.findViewById(R.id.btn_envir_realtime_Deepdevice_soilHumidity);
		
		// Each label shows the first reading in its list, or "无" when the list is null or empty;
		// CO2, light, PH and EC get no unit.
		btn_envir_realtime_airtemp.setText("空气温度: " + (((airtemp == null) || (airtemp.size() == 0)) ? "无" : (airtemp.get(0).getValue() + "℃")));
		btn_envir_realtime_airhum.setText("空气湿度: " + (((airhum == null) || (airhum.size() == 0)) ? "无" : (airhum.get(0).getValue() + "%")));
		btn_envir_realtime_soiltemp.setText("土壤温度: " + (((soiltemp == null) || (soiltemp.size() == 0)) ? "无" : soiltemp.get(0).getValue() + "℃"));
		btn_envir_realtime_soilhum.setText("土壤湿度: " + (((soilhum == null) || (soilhum.size() == 0)) ? "无" : soilhum.get(0).getValue() + "%"));
		btn_envir_realtime_co2.setText("CO2浓度: " + (((co2 == null) || (co2.size() == 0)) ? "无" : co2.get(0).getValue()));
		btn_envir_realtime_sunshine.setText("光照幅度: " + (((sunshine == null) || (sunshine.size() == 0)) ? "无" : sunshine.get(0).getValue()));
		btn_envir_realtime_soilPH.setText("土壤PH值: " + (((soilPH_upload == null) || (soilPH_upload.size() == 0)) ? "无" : soilPH_upload.get(0).getValue()));
		btn_envir_realtime_soilEC.setText("土壤EC值: " + (((soilEC_upload == null) || (soilEC_upload.size() == 0)) ? "无" : soilEC_upload.get(0).getValue()));
		// Leaf area is a single value and falls back only when it is null.
		btn_envir_realtime_leafArea.setText("叶面积指数: " + ((envirRealtimeList.get(i).getLeafArea() == null) ? "无" : envirRealtimeList.get(i).getLeafArea()));
		parcelname.setText(envirRealtimeList.get(i).getPlotName());
		// Matches the deep soil-temperature chart drawn for this card at the end of the loop.
		title_show.setText("多深度土壤温度");
		
		// Each measure button points envirChart at this card's chart, sets ENVIRONEDAYFLAG to its
		// measure (0 air temperature through 8 leaf area), retitles the card and requests one day
		// of data for this plot at step_env.
		btn_envir_realtime_airtemp.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				// The flag is read when the reply arrives, not now; a later click on any card
				// replaces both fields, so the latest click decides which chart and measure Test
				// draws.
				ENVIRONEDAYFLAG = 0;
				title_show.setText("空气温度");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				// The reply comes back under ENVIRREALONEDAYINFO and is drawn by Test.
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_airhum.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 1;
				title_show.setText("空气湿度");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_soiltemp.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 2;
				title_show.setText("土壤温度");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_soilhum.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 3;
				title_show.setText("土壤湿度");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_co2.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 4;
				title_show.setText("CO²");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_sunshine.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 5;
				title_show.setText("光照幅度");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_soilPH.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 6;
				title_show.setText("土壤PH值");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_soilEC.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 7;
				title_show.setText("土壤EC值");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		btn_envir_realtime_leafArea.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				ENVIRONEDAYFLAG = 8;
				title_show.setText("叶面积指数");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("plotId", envirRealtimeList.get(index).getPlotId()));
				params.add(new BasicNameValuePair("step", step_env));
				myHttpUtil.sendHttpPost(Constants.ENVIRREALONEDAY, DemoApp.TOKEN_HX, params, ENVIRREALONEDAYINFO);
			}
			
		});
		
		// The deep-device buttons draw from deepdevicelist already in memory, so no request is
		// sent.
		btn_envir_realtime_Deepdevice_soilTemperature.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				title_show.setText("多深度土壤温度");
				// Flag 0 draws soil temperature; the humidity button below passes 1.
				AddDeep(deepdevicelist.get(index), 0);
			}
		  
		});
		
		btn_envir_realtime_Deepdevice_soilHumidity.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				envirChart = (LineChart) mView.findViewById(R.id.line_chart);
				title_show.setText("多深度土壤湿度");
				AddDeep(deepdevicelist.get(index), 1);
			}
		  
		});
		
		// Each new card's chart is filled with deep soil temperature at once; after the loop
		// envirChart points to the last card's chart.
		envirChart = (LineChart) mView.findViewById(R.id.line_chart);
		AddDeep(deepdevicelist.get(index), 0);
	}
		
		// Closes the dialog opened by the multi-plot query once every card is built.
		myProgressDialog.dismiss();
}

/**
 * Chart that the next one-day or deep-device drawing targets; set by card clicks and by
 * AddEnvirRealTimeView.
 */
private LineChart envirChart;

/**
* 绘制多深度土壤温度或湿度曲线
* @param deepdevice
* @param flag 0: 土壤温度, 1: 土壤湿度
*/
public void AddDeep(DeepDeviceDataBean deepdevice, int flag){
	
	// flag 0 draws the soil-temperature series and flag 1 the soil-humidity series; any other
	// value draws nothing.
	switch (flag) {
	case 0:
		// One label list, one entry list and one line name per depth series.
		ArrayList<ArrayList<Entry>> y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<ArrayList<String>> x_Values_List = new ArrayList<ArrayList<String>>();
		ArrayList<String> lineName = new ArrayList<String>();
		//土壤温度
		for (int i=0;i<deepdevice.getSoilTemperature().size();i++){
			ArrayList<String> x_Values = new ArrayList<String>();
			ArrayList<Entry> y_Values = new ArrayList<Entry>();
			List<List<Double>> deepsoilTemperature = deepdevice.getSoilTemperature().get(i).getData();
			//排序
			for (int l = 0; l < deepsoilTemperature.size()-1; l++){
				// Adjacent-swap sort, ascending on the timestamp at index 0, so each line runs
				// left to right in time.
				for (int g = 0; g < deepsoilTemperature.size()-1; g++){
					if (deepsoilTemperature.get(g).get(0) > deepsoilTemperature.get(g + 1).get(0)){
						Collections.swap(deepsoilTemperature, g, g + 1);
					}
				}
			}
			for (int j=0; j<deepsoilTemperature.size(); j++){
				// substring(11,16) keeps the HH:mm part of a yyyy-MM-dd HH:mm:ss style string,
				// since this is one day of data.
				x_Values.add(myHttpUtil.doubleToDate(deepsoilTemperature.get(j).get(0)).substring(11,16));
				y_Values.add(new Entry(deepsoilTemperature.get(j).get(1).floatValue(), j));
			}
			// The line name is the first seven characters of the series' parameter name, so each
			// name must be at least seven characters long.
			lineName.add(deepdevice.getSoilTemperature().get(i).getParameterName().substring(0, 7));
			
			x_Values_List.add(x_Values);
			y_Values_List.add(y_Values);
		}
		
		// Each series keeps its own label list, so series with different sample times can be
		// passed together.
		LineData deepTemLineData = LineChartManager.initMultiChangeLineChart_2(this, envirChart, x_Values_List, 
				y_Values_List, lineName);
		// With no series the axis gets null labels; otherwise the first series' labels label the
		// axis for every line.
		if (x_Values_List.size() == 0){
			
			LineChartManager.initDataStyle(envirChart, deepTemLineData, "℃", this, null);
		}else{
			LineChartManager.initDataStyle(envirChart, deepTemLineData, "℃", this, x_Values_List.get(0));
		}
		break;
	// Same steps as the temperature case, with the humidity series and a "%" unit.
	case 1:
		ArrayList<ArrayList<Entry>> y_Values_List_hum = new ArrayList<ArrayList<Entry>>();
		ArrayList<ArrayList<String>> x_Values_List_hum = new ArrayList<ArrayList<String>>();
		ArrayList<String> lineName_hum = new ArrayList<String>();
		//土壤湿度
		for (int i=0;i<deepdevice.getSoilHumidity().size();i++){
			ArrayList<String> x_Values_hum = new ArrayList<String>();
			ArrayList<Entry> y_Values_hum = new ArrayList<Entry>();
			List<List<Double>> deepsoilTemperature_hum = deepdevice.getSoilHumidity().get(i).getData();
			//排序
			for (int l = 0; l < deepsoilTemperature_hum.size()-1; l++){
				for (int g = 0; g < deepsoilTemperature_hum.size()-1; g++){
					if (deepsoilTemperature_hum.get(g).get(0) > deepsoilTemperature_hum.get(g + 1).get(0)){
						Collections.swap(deepsoilTemperature_hum, g, g + 1);
					}
				}
			}
			for (int j=0; j<deepsoilTemperature_hum.size(); j++){
				x_Values_hum.add(myHttpUtil.doubleToDate(deepsoilTemperature_hum.get(j).get(0)).substring(11,16));
				y_Values_hum.add(new Entry(deepsoilTemperature_hum.get(j).get(1).floatValue(), j));
			}
			lineName_hum.add(deepdevice.getSoilHumidity().get(i).getParameterName().substring(0, 7));
			
			x_Values_List_hum.add(x_Values_hum);
			y_Values_List_hum.add(y_Values_hum);
		}
		// Each humidity series keeps its own label list, as in the temperature case.
		LineData deepHumLineData = LineChartManager.initMultiChangeLineChart_2(this, envirChart, x_Values_List_hum, 
				y_Values_List_hum, lineName_hum);
		if (x_Values_List_hum.size() == 0){
			LineChartManager.initDataStyle(envirChart, deepHumLineData, "%", this, null);
		}else{
			LineChartManager.initDataStyle(envirChart, deepHumLineData, "%", this, x_Values_List_hum.get(0));
		}
		break;
		
	}
	
	
}

/**
 * Measure code set by the card buttons, 0 air temperature through 8 leaf area; Test reads it when
 * the one-day reply arrives.
 */
private int ENVIRONEDAYFLAG = 0;

/**
 * Draws one day of one measure into envirChart, choosing the measure from ENVIRONEDAYFLAG; cases 0
 * to 7 draw one line per sensor, case 8 a single leaf-area line.
 */
@SuppressWarnings("unchecked")
public void Test(List<EnvirOneDayBean> envirOneDaylist){
	
	/** 
     * 获得环境数据，用于画折线图
     * 设置成相应的空气温度、湿度等
     */
	switch (ENVIRONEDAYFLAG){
	// Air temperature; cases 1 to 7 repeat these steps with their own getter and unit.
	case 0:
		//空气温度
		ArrayList<ArrayList<Entry>> y_Values_List = new ArrayList<ArrayList<Entry>>();
	    ArrayList<String> x_Values = new ArrayList<String>(); 
	    ArrayList<String> lineName = new ArrayList<String>();
	    // The line count is the largest number of readings found in any sample.
	    int sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	// collectTime is split at the space and the time part cut to five characters, e.g. a
	    	// value shaped yyyy-MM-dd HH:mm:ss gives HH:mm.
	    	x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	sensor = Math.max(sensor, envirOneDaylist.get(i).getAirTemperature().size());
	    }
	    // Line i holds reading i of every sample that has one; the entry index j is the sample's
	    // position, so a missing reading leaves a gap rather than shifting later points. E.g.
	    // samples with 2, 3 and 2 readings give three lines, the third with one point at index 1.
	    for (int i = 0; i < sensor; i++){
	    	ArrayList<Entry> y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getAirTemperature().size() > i){
	    			y_Values.add(new Entry((float)envirOneDaylist.get(j).getAirTemperature().get(i).getValue(), j));
	    		}
	    	}
	    	// Sensors are numbered from 1 in the line names.
	    	lineName.add("传感器" + (i+1));
	    	y_Values_List.add(y_Values);
	    }
		// All sensor lines share one label list, one label per sample.
		LineData airTemLineData = LineChartManager.initMultiChangeLineChart(this, envirChart, x_Values,y_Values_List, lineName);
		LineChartManager.initDataStyle(envirChart, airTemLineData, "℃", this, x_Values);
		break;
	// Same steps as case 0, over air humidity with a "%" unit.
	case 1:
		//空气湿度
		ArrayList<ArrayList<Entry>> airHum_y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<String> airHum_x_Values = new ArrayList<String>(); 
		ArrayList<String> airHum_lineName = new ArrayList<String>(); 
		int airHum_sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	airHum_x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	airHum_sensor = Math.max(airHum_sensor, envirOneDaylist.get(i).getAirHumidity().size());
	    }
	    for (int i = 0; i < airHum_sensor; i++){
	    	ArrayList<Entry> airHum_y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getAirHumidity().size() > i){
	    			airHum_y_Values.add(new Entry((float)envirOneDaylist.get(j).getAirHumidity().get(i).getValue(), j));
	    		}
	    	}
	    	airHum_lineName.add("传感器" + (i+1));
	    	airHum_y_Values_List.add(airHum_y_Values);
	    }
		LineData airHum_airTemLineData = LineChartManager.initMultiChangeLineChart(this, envirChart, airHum_x_Values, airHum_y_Values_List, airHum_lineName);
		LineChartManager.initDataStyle(envirChart, airHum_airTemLineData, "%", this, airHum_x_Values);
		break;
	// Soil temperature, drawn the same way with a "℃" unit.
	case 2:
		//土壤温度
		ArrayList<ArrayList<Entry>> soilTem_y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<String> soilTem_x_Values = new ArrayList<String>(); 
		ArrayList<String> soilTem_lineName = new ArrayList<String>(); 
		int soilTem_sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	soilTem_x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	soilTem_sensor = Math.max(soilTem_sensor, envirOneDaylist.get(i).getSoilTemperature().size());
	    }
	    for (int i = 0; i < soilTem_sensor; i++){
	    	ArrayList<Entry> soilTem_y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getSoilTemperature().size() > i){
	    			soilTem_y_Values.add(new Entry((float)envirOneDaylist.get(j).getSoilTemperature().get(i).getValue(), j));
	    		}
	    	}
	    	soilTem_lineName.add("传感器" + (i+1));
	    	soilTem_y_Values_List.add(soilTem_y_Values);
	    }
		LineData soilTem_airTemLineData = LineChartManager.initMultiChangeLineChart(this, envirChart, soilTem_x_Values, soilTem_y_Values_List, soilTem_lineName);
		LineChartManager.initDataStyle(envirChart, soilTem_airTemLineData, "℃", this, soilTem_x_Values);
		break;
	// Soil humidity, drawn the same way with a "%" unit.
	case 3:
		//土壤湿度
		ArrayList<ArrayList<Entry>> soilHum_y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<String> soilHum_x_Values = new ArrayList<String>(); 
		ArrayList<String> soilHum_lineName = new ArrayList<String>();
		int soilHum_sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	soilHum_x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	soilHum_sensor = Math.max(soilHum_sensor, envirOneDaylist.get(i).getSoilHumidity().size());
	    }
	    for (int i = 0; i < soilHum_sensor; i++){
	    	ArrayList<Entry> soilHum_y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getSoilHumidity().size() > i){
	    			soilHum_y_Values.add(new Entry((float)envirOneDaylist.get(j).getSoilHumidity().get(i).getValue(), j));
	    		}
	    	}
	    	soilHum_lineName.add("传感器" + (i+1));
	    	soilHum_y_Values_List.add(soilHum_y_Values);
	    }
		LineData soilHum_LineData = LineChartManager.initMultiChangeLineChart(this, envirChart, soilHum_x_Values, soilHum_y_Values_List, soilHum_lineName);
		LineChartManager.initDataStyle(envirChart, soilHum_LineData, "%", this, soilHum_x_Values);
		break;
	// CO2, drawn the same way with a "ppm" unit.
	case 4:
		//co2
		ArrayList<ArrayList<Entry>> co2_y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<String> co2_x_Values = new ArrayList<String>(); 
		ArrayList<String> co2_lineName = new ArrayList<String>();
		int co2_sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	co2_x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	co2_sensor = Math.max(co2_sensor, envirOneDaylist.get(i).getCo2().size());
	    }
	    for (int i = 0; i < co2_sensor; i++){
	    	ArrayList<Entry> co2_y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getCo2().size() > i){
	    			co2_y_Values.add(new Entry((float)envirOneDaylist.get(j).getCo2().get(i).getValue(), j));
	    		}
	    	}
	    	co2_lineName.add("传感器" + (i+1));
	    	co2_y_Values_List.add(co2_y_Values);
	    }
		LineData co2_LineData = LineChartManager.initMultiChangeLineChart(this, envirChart, co2_x_Values, co2_y_Values_List, co2_lineName);
		LineChartManager.initDataStyle(envirChart, co2_LineData, "ppm", this, co2_x_Values);
		break;
	// Light, drawn the same way with a "LUX" unit.
	case 5:
		//光照
		ArrayList<ArrayList<Entry>> sunshine_y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<String> sunshine_x_Values = new ArrayList<String>(); 
		ArrayList<String> sunshine_lineName = new ArrayList<String>();
		int sunshine_sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	sunshine_x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	sunshine_sensor = Math.max(sunshine_sensor, envirOneDaylist.get(i).getSunshine().size());
	    }
	    for (int i = 0; i < sunshine_sensor; i++){
	    	ArrayList<Entry> sunshine_y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getSunshine().size() > i){
	    			sunshine_y_Values.add(new Entry((float)envirOneDaylist.get(j).getSunshine().get(i).getValue(), j));
	    		}
	    	}
	    	sunshine_lineName.add("传感器" + (i+1));
	    	sunshine_y_Values_List.add(sunshine_y_Values);
	    }
		LineData sunshine_LineData = LineChartManager.initMultiChangeLineChart(this, envirChart, sunshine_x_Values, sunshine_y_Values_List, sunshine_lineName);
		LineChartManager.initDataStyle(envirChart, sunshine_LineData, "LUX", this, sunshine_x_Values);
		break;
	// Soil PH has no unit, so its axis labels are bare numbers.
	case 6:
		//土壤PH值
		ArrayList<ArrayList<Entry>> SoilPH_y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<String> SoilPH_x_Values = new ArrayList<String>(); 
		ArrayList<String> SoilPH_lineName = new ArrayList<String>();
		int SoilPH_sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	SoilPH_x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	SoilPH_sensor = Math.max(SoilPH_sensor, envirOneDaylist.get(i).getSoilPH_upload().size());
	    }
	    for (int i = 0; i < SoilPH_sensor; i++){
	    	ArrayList<Entry> SoilPH_y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getSoilPH_upload().size() > i){ 
	    			SoilPH_y_Values.add(new Entry((float)envirOneDaylist.get(j).getSoilPH_upload().get(i).getValue(), j)); 
	    		}
	    	}
	    	SoilPH_lineName.add("传感器" + (i+1));
	    	SoilPH_y_Values_List.add(SoilPH_y_Values);
	    }
		LineData SoilPH_LineData = LineChartManager.initMultiChangeLineChart(this, envirChart, SoilPH_x_Values, SoilPH_y_Values_List, SoilPH_lineName);
		LineChartManager.initDataStyle(envirChart, SoilPH_LineData, "", this, SoilPH_x_Values);
		break;
	// Soil EC, drawn the same way with a "mmhos/cm" unit.
	case 7:
		//土壤EC值
		ArrayList<ArrayList<Entry>> SoilEC_y_Values_List = new ArrayList<ArrayList<Entry>>();
		ArrayList<String> SoilEC_x_Values = new ArrayList<String>(); 
		ArrayList<String> SoilEC_lineName = new ArrayList<String>();
		int SoilEC_sensor = 0;
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	SoilEC_x_Values.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    	SoilEC_sensor = Math.max(SoilEC_sensor, envirOneDaylist.get(i).getSoilEC_upload().size());
	    }
	    for (int i = 0; i < SoilEC_sensor; i++){
	    	ArrayList<Entry> SoilEC_y_Values = new ArrayList<Entry>(); 
	    	for (int j = 0; j < envirOneDaylist.size(); j++){
	    		if (envirOneDaylist.get(j).getSoilEC_upload().size() > i){ 
	    			SoilEC_y_Values.add(new Entry((float)envirOneDaylist.get(j).getSoilEC_upload().get(i).getValue(), j)); 
	    		}
	    	}
	    	SoilEC_lineName.add("传感器" + (i+1));
	    	SoilEC_y_Values_List.add(SoilEC_y_Values);
	    }
		LineData SoilEC_LineData = LineChartManager.initMultiChangeLineChart(this, envirChart, SoilEC_x_Values, SoilEC_y_Values_List, SoilEC_lineName);
		LineChartManager.initDataStyle(envirChart, SoilEC_LineData, "mmhos/cm", this, SoilEC_x_Values);
		break;
	case 8:
		//叶面积指数
		ArrayList<String> envirOneDay_x = new ArrayList<String>(); 
	    ArrayList<Entry> envirOneDay_y = new ArrayList<Entry>(); 
	    // Only samples with a non-empty leaf area are kept, and each label is added with its
	    // entry, so labels and entries stay aligned.
	    for (int i = 0; i < envirOneDaylist.size(); i++){
	    	if (envirOneDaylist.get(i).getLeafArea() != null && !envirOneDaylist.get(i).getLeafArea().equals("")){
	    		envirOneDay_x.add(envirOneDaylist.get(i).getCollectTime().split(" ")[1].substring(0, 5));
	    		// The index is the current entry count, so kept samples get dense indices, e.g.
	    		// samples 0, 1 and 2 with values only at 0 and 2 give entries at 0 and 1.
	    		envirOneDay_y.add(new Entry(Float.parseFloat(envirOneDaylist.get(i).getLeafArea()), envirOneDay_y.size()));
	    	}
	    }
	    String unit = "%";
	    LineData leafAreaLineData = getLineData(envirOneDay_x, envirOneDay_y);
	    // Leaf area is drawn with this class's own setChartView and getLineData rather than
	    // LineChartManager.
	    setChartView(this.envirChart, leafAreaLineData, unit, envirOneDay_x);
		break;
	
	}
	
	
}

/**
 * The back key opens the main screen and finishes this one, the same as the extra button.
 */
@Override
public void onBackPressed() {
	startActivity(new Intent(this, DigitalMainActivity.class));
	finish();
}
}
