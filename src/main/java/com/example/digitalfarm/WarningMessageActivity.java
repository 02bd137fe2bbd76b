/*
 * Shows farm alarms on two tabs: a list of current alarms and a paged, filterable alarm log. A
 * ViewPager holds four inflated pages; the two outer pages bounce back to the inner ones, and a
 * radio group with a sliding indicator follows the selected page. Selecting an inner page wires up
 * its widgets and posts a request through HttpUtilForZZ, which reports back to the handler keyed
 * by ALARMLIST or ALARMLOG. The handler parses the JSON rows into beans and fills the list views.
 * Log paging state lives in PAGE, SIZE and mList; the search button resets it and the load-more
 * footer advances it.
 */
package com.example.digitalfarm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.AlarmListBean;
import com.example.bean.AlarmLogRowsBean;
import com.example.digitalfarm.adapter.WarningMessageAlarmlistAdapter;
import com.example.digitalfarm.adapter.WarningMessageAlarmlogAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.MultiSpinner;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningMessageActivity extends Activity implements OnClickListener, OnCheckedChangeListener{
	/**
	 * Organisation id chosen in onCreate; it is public static, so other classes can read the last
	 * value set.
	 */
	public static String orgId;
	LeftPopupWindow1 leftslide;
	
	private ViewPager mViewPager;
	/**
	 * Page views in pager order: indexes 0 and 1 use the alarm-list layout, and 2 and 3 use the
	 * alarm-log layout. Only 1 and 2 stay selected.
	 */
	private ArrayList<View> mViews;
	
	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	private Button mImageView;
	private HorizontalScrollView mHorizontalScrollView;
	
	/**
	 * X offset in pixels where the tab indicator currently rests; it is the start point of the
	 * next slide animation.
	 */
	private float mCurrentCheckedRadioLeft;
	private Point point = new Point();
	
	/**
	 * Also used as the Message.what codes that the HTTP helper posts back, so the handler can tell
	 * which request answered.
	 */
	private static final int ALARMLIST = 0;
	private static final int ALARMLOG = 1;
	private TextView myEmptyText;
	private ListView alarmListView;
	private String[] alarmlistTypeStr;
	private String[] alarmlistNameStr;
	private String[] alarmlistAlarmtimeStr;
	private String[] alarmlistStateStr;
	private String[] alarmlistOperateStr;
	private String[] alarmlistAlarmprocesstimeStr;
	private String[] alarmlogTypeStr;
	private String[] alarmlogNameStr;
	private String[] alarmlogAlarmtimeStr;
	private String[] alarmlogProcesstimeStr;
	private String[] alarmlogExecutorStr;
	private String[] alarmlogProcesspersonStr;
	private String[] alarmlogProcessdescriptionStr;
	private String[] alarmlogRemovetimeStr;
	private List<AlarmListBean> alarmarraylist;
	private ListView alarmlogListView;
	private MultiSpinner plotIdsAlarmlog;
	private EditText starttimeAlarmlog;
	private EditText endtimeAlarmlog;
	private ImageButton searchAlarmlog;
	private Spinner alarmTypeSpinner;
	private String alarmType_alarmlog;
	// More Button
	private Button loadMoreButton;
	private WarningMessageAlarmlogAdapter warningMessageAlarmlogAdapter;
	private View loadMoreView;
	/**
	 * Stays 1 until the load-more footer is attached to the log list, then becomes 0. This adds
	 * the footer only once, although the log page can be selected many times.
	 */
	private int deleteMoreButtonFlag;
	/**
	 * PAGE is the 1-based log page to request next, and SIZE is the number of rows per page;
	 * AddAlarmLogData scrolls to (PAGE - 1) * SIZE.
	 */
	private int PAGE = 1;
	private int SIZE = 10;
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Comma-joined ids of every known parcel, built in init; plotIds_query is the copy used when
	 * no parcel is picked in the log filter.
	 */
	private String plotIds = "";
	private String plotIds_query = "";
	/**
	 * Collects log rows across pages; it is cleared whenever a new search starts or the log page
	 * is shown again.
	 */
	private List<AlarmLogRowsBean> mList = new ArrayList<AlarmLogRowsBean>();
	private ProgressDialog progressDialog;
	private List<String> list;// 地块组
	private String[] parcenamellist;
	public static enum SlideLocation{
		LEFT,RIGHT,TOP,BOTTOM
	}
	/**
	 * Ordinal of the side the popup slides from, passed to LeftPopupWindow1.
	 */
	private int from = SlideLocation.LEFT.ordinal();
	private ImageButton showSliding;
	private ImageButton btnExtra;
	/**
	 * Runs on the main thread with the raw response string in msg.obj. For both request kinds, a
	 * code of "3" means the server sent a message instead of rows, and that message is shown as a
	 * toast. Otherwise the "rows" array is converted to beans with JsonUtil.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALARMLIST:

				String alarmlistreponse = (String) msg.obj;
				JSONObject json;
				try {
					List<AlarmListBean> alarmlist = new ArrayList<AlarmListBean>();
					json = new JSONObject(alarmlistreponse);
					String code = json.getString("code");
					if(code.equals("3")){
						Toast.makeText(WarningMessageActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						// Shows the empty placeholder because no adapter with rows is set.
						alarmListView.setEmptyView(myEmptyText);
					}else{
						alarmlistreponse = json.getString("rows");
						alarmlist = (List) JsonUtil.JsonToObject(alarmlistreponse, List.class,
								AlarmListBean.class);
						AddAlarmListData(alarmlist);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WarningMessageActivity.this, "查询失败！", Toast.LENGTH_SHORT).show();
					alarmListView.setEmptyView(myEmptyText);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(WarningMessageActivity.this, "查询失败！", Toast.LENGTH_SHORT).show();
					alarmListView.setEmptyView(myEmptyText);
				}
				break;
			case ALARMLOG:
				// Dismisses the spinner first, so it closes whatever the outcome of parsing.
				progressDialog.cancel();

				String alarmlogrewponse = (String) msg.obj;
				JSONObject json2;
				try {
					json2 = new JSONObject(alarmlogrewponse);
					String code = json2.getString("code");
					List<AlarmLogRowsBean> rowsbeanlists = new ArrayList<AlarmLogRowsBean>();
					// Code "3" keeps the rows already loaded and hides the footer, since there is
					// nothing more to fetch.
					if(code.equals("3")){
						if (warningMessageAlarmlogAdapter != null)
							warningMessageAlarmlogAdapter.notifyDataSetChanged();
						alarmlogListView.setAdapter(warningMessageAlarmlogAdapter);
						loadMoreButton.setVisibility(View.GONE);
						Toast.makeText(WarningMessageActivity.this, json2.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						alarmlogrewponse = json2.getString("rows");
						rowsbeanlists = (List) JsonUtil.JsonToObject(alarmlogrewponse,
								List.class, AlarmLogRowsBean.class);
						AddAlarmLogData(rowsbeanlists);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (warningMessageAlarmlogAdapter != null)
						warningMessageAlarmlogAdapter.notifyDataSetChanged();
					// Restores the footer label that was switched to the loading text when the
					// request was sent, so the user can try again.
					loadMoreButton.setText("查看更多...");
					Toast.makeText(WarningMessageActivity.this, "查询失败！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					if (warningMessageAlarmlogAdapter != null)
						warningMessageAlarmlogAdapter.notifyDataSetChanged();
					loadMoreButton.setText("查看更多...");
					Toast.makeText(WarningMessageActivity.this, "查询失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			default: break;
			}
		}
	};
	
	/**
	 * Built after the handler, so responses are posted back to it.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.digital_warningmessage);
		
		// With no department chosen in the side popup, the signed-in user's org is used. Otherwise
		// the selected department position is mapped to its name, and that name to its id.
		if (LeftPopupWindow1.deptName.equals("")) {
			orgId = DemoApp.USERINFO0.getOrgId();
		} else {
				orgId = DemoApp.deptIds.get(DemoApp.deptNames
						.get(LeftPopupWindow1.deptPosition));
			}
		
		// Order matters: init builds the parcel list and ids, widgets are looked up before
		// listeners are attached, and the pager adapter must exist before iniOthers moves to a
		// page.
		init();
		iniController();
		iniListener();
		iniVariable();
		iniOthers();
		initProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_extra:
				Intent intent = new Intent(WarningMessageActivity.this,DigitalMainActivity.class);
				startActivity(intent);
				WarningMessageActivity.this.finish();
				break;
			case R.id.show_sliding:
				from = SlideLocation.LEFT.ordinal();
				leftslide.initPopupWindow(from);
				break;
			case R.id.loadMoreButton:
				loadMoreButton.setText("正在加载中...");
				// 更多查询
				PAGE++;
				searchAlarmlogByPage();
				break;
			// 查询点击
			case R.id.search_alarmlog:
				StringBuilder pIds = new StringBuilder();
				// Empty picker text means no parcel is chosen, so every parcel id is sent.
				// Otherwise each comma-separated name is mapped to its id, giving for example
				// "5,7," (with a trailing comma) for names whose ids are 5 and 7.
				if (plotIdsAlarmlog.getText().toString().equals("")) {
					// 默认显示全部地块信息
					pIds.append(plotIds_query);
				} else {
					String[] strarry = plotIdsAlarmlog.getText().toString()
							.split(",");
					for (int i = 0; i < strarry.length; i++) {
						pIds.append(DemoApp.parcelarry.get(strarry[i]).getId())
								.append(",");
					}
				}
				// 每次点击查询重置页面
				PAGE = 1;
				mList.clear();
				List<NameValuePair> searchalarmlogParams = new ArrayList<NameValuePair>();
				searchalarmlogParams.add(new BasicNameValuePair("page", String.valueOf(PAGE)));
				searchalarmlogParams.add(new BasicNameValuePair("rows", String.valueOf(SIZE)));
				searchalarmlogParams.add(new BasicNameValuePair("plotIds", pIds.toString()));
				searchalarmlogParams.add(new BasicNameValuePair("alarmType", alarmType_alarmlog));
				// Both fields still hold placeholder text: search with no time range. Only one
				// field filled: warn and send nothing. Both filled: search only if the end is not
				// before the start.
				if (starttimeAlarmlog.getText().toString().equals("开始时间")
						&& endtimeAlarmlog.getText().toString().equals("结束时间")) {
					searchalarmlogParams.add(new BasicNameValuePair("startTime", ""));
					searchalarmlogParams.add(new BasicNameValuePair("endTime", ""));
					myHttpUtil.sendHttpPost(
							Constants.ALARMLOG,
							DemoApp.TOKEN_HX, searchalarmlogParams,
							ALARMLOG);
					progressDialog.show();
				} else if (starttimeAlarmlog.getText().toString().equals("开始时间")
						&& !endtimeAlarmlog.getText().toString().equals("结束时间")) {
					Toast.makeText(this, "请输入完整的时间！", Toast.LENGTH_SHORT).show();
				} else if (!starttimeAlarmlog.getText().toString().equals("开始时间")
						&& endtimeAlarmlog.getText().toString().equals("结束时间")) {
					Toast.makeText(this, "请输入完整的时间！", Toast.LENGTH_SHORT).show();
				} else {
					// A plain string compare works as a date compare here because the pickers
					// write zero-padded yyyy-MM-dd text, so month 03 sorts before 11, whereas an
					// unpadded 3 would sort after it.
					if (endtimeAlarmlog.getText().toString().compareTo(starttimeAlarmlog.getText().toString()) < 0){
						Toast.makeText(this, "开始时间要小于结束时间！", Toast.LENGTH_SHORT).show();
					} else {
						searchalarmlogParams.add(new BasicNameValuePair("startTime", starttimeAlarmlog.getText().toString()));
						searchalarmlogParams.add(new BasicNameValuePair("endTime", endtimeAlarmlog.getText().toString()));
						myHttpUtil.sendHttpPost(
								Constants.ALARMLOG,
								DemoApp.TOKEN_HX, searchalarmlogParams,
								ALARMLOG);
						progressDialog.show();
					}
				}
				break;
			default: break;
		}
	}
	
	private void init() {
		// Index 0 is a prompt entry; the picker gets list.subList(1, ...), so only real parcel
		// names are offered.
		list = new ArrayList<String>();
		list.add("请选择地块");
		if (DemoApp.parcelNamestr != null) {
			for (int j = 0; j < DemoApp.parcelNamestr.size(); j++) {
				list.add(DemoApp.parcelNamestr.get(j));
			}
		}

		parcenamellist = (String[]) list.toArray(new String[list.size()]);
		// Joins the ids of all parcel names, so names A and B with ids 5 and 7 give "5,7". With no
		// parcels, a fixed token is sent instead.
		if (DemoApp.parcelNamestr != null && DemoApp.parcelNamestr.size() > 0) {
			plotIds = DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(0))
					.getId();
			for (int i = 1; i < DemoApp.parcelNamestr.size(); i++) {
				plotIds = plotIds
						+ ","
						+ DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(i))
								.getId();
			}
		} else {
			plotIds = "youke";
		}
		plotIds_query = plotIds;
		deleteMoreButtonFlag = 1;
	}
	
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("查询中...");
		// Cancelable, so the user can dismiss the spinner while a request is still running.
		progressDialog.setCancelable(true);
	}
	
	private void iniController() {
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mRadioButton1 = (RadioButton) findViewById(R.id.alarm_list);
		mRadioButton2 = (RadioButton) findViewById(R.id.alarm_log);
		// Each tab and the indicator get half the screen width less 34 pixels, for example 506 on
		// a display 1080 pixels wide.
		getWindowManager().getDefaultDisplay().getSize(point);
		mRadioButton1.setWidth(point.x / 2 - 34);
		mRadioButton2.setWidth(point.x / 2 - 34);
		mImageView = (Button) findViewById(R.id.img1);
		mImageView.setWidth(point.x / 2 - 34);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
	}

	private void iniListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		showSliding.setOnClickListener(this);
		btnExtra.setOnClickListener(this);
	}

	private void iniVariable() {
		mViews = new ArrayList<View>();
		//取巧方法，先包含页面的后两页
		mViews.add(getLayoutInflater().inflate(R.layout.digital_alarm_list, null));
		mViews.add(getLayoutInflater().inflate(R.layout.digital_alarm_list, null));
		mViews.add(getLayoutInflater().inflate(R.layout.digital_alarm_log, null));
		mViews.add(getLayoutInflater().inflate(R.layout.digital_alarm_log, null));
		MyPagerAdapter adapter = new MyPagerAdapter();
		mViewPager.setAdapter(adapter);
	}

	private void iniOthers() {
				// Checking the first tab fires onCheckedChanged, which moves the pager to page 1
				// and so runs onPageSelected, loading the alarm list.
				leftslide = new LeftPopupWindow1(this, from);
		mRadioButton1.setChecked(true);
		mViewPager.setCurrentItem(1);
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Slides the indicator from its current offset to the chosen tab's offset and keeps it
		// there after the 100 ms animation, then shows the matching inner page.
		AnimationSet animationSet = new AnimationSet(true);		
		if (checkedId == R.id.alarm_list) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, 
					getResources().getDimension(R.dimen.imagerdo1), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(1);
		} else if (checkedId == R.id.alarm_log) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, 
					point.x / 2 - 34, 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(2);
		}
		// The scroll target is the new offset less half the screen and 34, for example 506 - 540 -
		// 34 = -68 on a display 1080 pixels wide with the log tab checked.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft
				- point.x / 2  - 34, 0);
	}

	/**
	 * Assigned in iniController and used from onCreate onward, although it is declared down here.
	 */
	private RadioGroup mRadioGroup;

	/**
	 * Returns the resting indicator offset for whichever tab is checked, or 0 when neither is.
	 */
	private float getCurrentCheckedRadioLeft() {
		if (mRadioButton1.isChecked())
			return getResources().getDimension(R.dimen.imagerdo1);
		else if (mRadioButton2.isChecked())
			return point.x / 2 - 34;
		else
			return 0f;
	}

	private class MyPagerOnPageChangeListener implements OnPageChangeListener {
		protected static final int PICK_FROM_FILE = 0;
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageSelected(int position) {
			
			// Outer pages only redirect; the return skips loading, because selecting the inner
			// page calls this method again.
			if (position == 0) {
				mViewPager.setCurrentItem(1);
				return;
			} else if (position == 1) {
				// Keeps the tab radio in step with a swipe; clicking a radio that is already
				// checked leaves it checked.
				mRadioButton1.performClick();
			} else if (position == 2) {
				mRadioButton2.performClick();
			} else if (position == 3) {
				mViewPager.setCurrentItem(2);
				return;
			}
			// Asks for up to 1000 rows from page 1 for all parcels in one request. The list view
			// and empty text are looked up on the selected page so the handler can fill them.
			if(mViewPager.getCurrentItem() ==1){
				// 预警表格
				List<NameValuePair> queryalarmlistParams = new ArrayList<NameValuePair>();
				queryalarmlistParams.add(new BasicNameValuePair("plotId", plotIds));
				queryalarmlistParams.add(new BasicNameValuePair("_search", "false"));
				queryalarmlistParams.add(new BasicNameValuePair("nd", ""));
				queryalarmlistParams.add(new BasicNameValuePair("rows", "1000"));
				queryalarmlistParams.add(new BasicNameValuePair("page", "1"));
				queryalarmlistParams.add(new BasicNameValuePair("sidx", ""));
				queryalarmlistParams.add(new BasicNameValuePair("sord", "asc"));
				myHttpUtil.sendHttpPost(
						Constants.ALARMLIST,
						DemoApp.TOKEN_HX, queryalarmlistParams,
						ALARMLIST);
				alarmListView = (ListView) mViews.get(position).findViewById(R.id.alarmlistview);
				myEmptyText = (TextView) mViews.get(position).findViewById(R.id.myEmptyText);
				
			}
			if(mViewPager.getCurrentItem() ==2){
				// Widgets are fetched from the selected page each time, so the fields point at the
				// page copy that is on screen.
				plotIdsAlarmlog = (MultiSpinner) mViews.get(position).findViewById(R.id.plotIds_alarmlog);
				plotIdsAlarmlog.setTitle("请选择地块（可多选）");
				plotIdsAlarmlog.setDataList(list.subList(1, list.size()));
				plotIdsAlarmlog.setTextColor(plotIdsAlarmlog.getHintTextColors());
				starttimeAlarmlog = (EditText) mViews.get(position).findViewById(R.id.starttime_alarmlog);
				starttimeAlarmlog.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean consumed = false;
						// Opens a date picker on touch down, preset to today, and writes the
						// chosen date as yyyy-MM-dd, adding 1 because Calendar months count from
						// 0. Returning true keeps the touch from reaching the EditText itself.
						if (event.getAction() == MotionEvent.ACTION_DOWN/* 手指按下时 */)
						{
							Calendar c = Calendar.getInstance();
							DatePickerDialog dd = new DatePickerDialog(
									WarningMessageActivity.this,
									new DatePickerDialog.OnDateSetListener() {
										@Override
										public void onDateSet(DatePicker view,
												int year, int monthOfYear,
												int dayOfMonth) {
											starttimeAlarmlog.setText(String.format("%d-%02d-%02d",
													year, monthOfYear + 1, dayOfMonth));
										}
									}, c.get(Calendar.YEAR), c
											.get(Calendar.MONTH), c
											.get(Calendar.DAY_OF_MONTH));
							dd.setTitle("设置日期");
							dd.show();
							consumed = true;
						}
						return consumed;
					}
				});
				endtimeAlarmlog = (EditText) mViews.get(position).findViewById(R.id.endtime_alarmlog);
				endtimeAlarmlog.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean consumed = false;
						// Same picker behaviour for the end-time field.
						if (event.getAction() == MotionEvent.ACTION_DOWN/* 手指按下时 */)
						{
							Calendar c = Calendar.getInstance();
							DatePickerDialog dd = new DatePickerDialog(
									WarningMessageActivity.this,
									new DatePickerDialog.OnDateSetListener() {
										@Override
										public void onDateSet(DatePicker view,
												int year, int monthOfYear,
												int dayOfMonth) {
											endtimeAlarmlog.setText(String.format("%d-%02d-%02d",
													year, monthOfYear + 1, dayOfMonth));
										}
									}, c.get(Calendar.YEAR), c
											.get(Calendar.MONTH), c
											.get(Calendar.DAY_OF_MONTH));
							dd.setTitle("设置日期");
							dd.show();
							consumed = true;
						}
						return consumed;
					}
				});
				searchAlarmlog = (ImageButton) mViews.get(position).findViewById(R.id.search_alarmlog);
				searchAlarmlog.setOnClickListener(WarningMessageActivity.this);
				alarmlogListView = (ListView) mViews.get(position).findViewById(R.id.alarmloglistview);
				alarmTypeSpinner = (Spinner) mViews.get(position).findViewById(R.id.alarmTypeSpinner);
				// Maps the spinner label to the alarmType code sent with the log query; the first
				// label clears the filter. A label not listed here leaves the previous value in
				// place.
				alarmTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						String temp = (String) alarmTypeSpinner.getSelectedItem();
						if (temp.equals("报警类型"))
							alarmType_alarmlog = "";
						else if (temp.equals("空气温度过高"))
							alarmType_alarmlog = "110001001";
						else if (temp.equals("空气温度过低"))
							alarmType_alarmlog = "110001002";
						else if (temp.equals("风力过高"))
							alarmType_alarmlog = "110001003";
						else if (temp.equals("雨量过高"))
							alarmType_alarmlog = "110001004";

					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
				if(deleteMoreButtonFlag ==1){
					loadMoreView = View.inflate(
							WarningMessageActivity.this,
							R.layout.btn_searchmore, null);
					loadMoreButton = (Button) loadMoreView
							.findViewById(R.id.loadMoreButton);
					loadMoreButton.setOnClickListener(WarningMessageActivity.this);
					alarmlogListView.addFooterView(loadMoreView);
					deleteMoreButtonFlag = 0;
				}
				// Showing the log page again resets paging, clears loaded rows and puts every
				// filter back to its placeholder before fetching page 1.
				PAGE = 1;
				mList.clear();
				plotIdsAlarmlog.setText("请选择地块   (可多选)");
				plotIdsAlarmlog.setTextColor(plotIdsAlarmlog.getHintTextColors());
				starttimeAlarmlog.setText("开始时间");
				starttimeAlarmlog.setTextColor(starttimeAlarmlog.getHintTextColors());
				endtimeAlarmlog.setText("结束时间");
				endtimeAlarmlog.setTextColor(endtimeAlarmlog.getHintTextColors());
				alarmTypeSpinner.setSelection(0, true);
				// 默认查询条件
				plotIdsAlarmlog.setCheckedSet(null);
				loadMoreButton.setVisibility(View.VISIBLE);
				loadMoreButton.setText("查看更多");

				searchAlarmlogByPage();
				
			}
			
		}
		
	}
	
	/**
	 * Serves the prebuilt views by index. instantiateItem returns the view itself as the page key,
	 * which is why isViewFromObject is an identity check.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mViews.get(arg1));
		}
		@Override
		public void finishUpdate(View arg0) {
		}
		@Override
		public int getCount() {
			return mViews.size();
		}
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mViews.get(arg1));
			return mViews.get(arg1);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
		@Override
		public Parcelable saveState() {
			// No pager state is saved.
			return null;
		}
		@Override
		public void startUpdate(View arg0) {
		}
	}
	
	/**
	 * Posts the log query for the current PAGE. Unlike the search button, a half-filled time range
	 * is sent as no range rather than rejected. An end before the start only shows a toast, so no
	 * request goes out and the spinner stays hidden.
	 */
	public void searchAlarmlogByPage() {
		StringBuilder pIds = new StringBuilder();
		if (plotIdsAlarmlog.getText().toString().equals("")) {
			// 默认显示全部地块信息
			pIds.append(plotIds_query);
		} else {
			String[] strarry = plotIdsAlarmlog.getText().toString()
					.split(",");
			for (int i = 0; i < strarry.length; i++) {
				pIds.append(DemoApp.parcelarry.get(strarry[i]).getId())
						.append(",");
			}
		}
		List<NameValuePair> queryalarmlogParams = new ArrayList<NameValuePair>();
		queryalarmlogParams.add(new BasicNameValuePair("page", String.valueOf(PAGE)));
		queryalarmlogParams.add(new BasicNameValuePair("rows", String.valueOf(SIZE)));
		queryalarmlogParams.add(new BasicNameValuePair("plotIds", pIds.toString()));
		queryalarmlogParams.add(new BasicNameValuePair("alarmType", alarmType_alarmlog));
		if (!starttimeAlarmlog.getText().toString().equals("开始时间")
				&& !endtimeAlarmlog.getText().toString().equals("结束时间")) {
			if (endtimeAlarmlog.getText().toString().compareTo(starttimeAlarmlog.getText().toString()) < 0){
				Toast.makeText(this, "开始时间要小于结束时间！", Toast.LENGTH_SHORT).show();
			} else {
				queryalarmlogParams.add(new BasicNameValuePair("startTime", starttimeAlarmlog.getText().toString()));
				queryalarmlogParams.add(new BasicNameValuePair("endTime", endtimeAlarmlog.getText().toString()));
				myHttpUtil.sendHttpPost(
						Constants.ALARMLOG,
						DemoApp.TOKEN_HX, queryalarmlogParams,
						ALARMLOG);
				progressDialog.show();
			}
		} else {
			queryalarmlogParams.add(new BasicNameValuePair("startTime", ""));
			queryalarmlogParams.add(new BasicNameValuePair("endTime", ""));
			myHttpUtil.sendHttpPost(
					Constants.ALARMLOG,
					DemoApp.TOKEN_HX, queryalarmlogParams,
					ALARMLOG);
			progressDialog.show();
		}
	}
	/**
	 * Replaces the alarm list adapter with the newly parsed rows; nothing is appended.
	 */
	public void AddAlarmListData(List<AlarmListBean> rowsbeanlists) {
		alarmListView.setAdapter(new WarningMessageAlarmlistAdapter(rowsbeanlists, this));
	
	}
	
	/**
	 * Appends a page of rows to mList, rebuilds the adapter over the whole list, and scrolls to
	 * the first new row, for example row 20 when PAGE is 3.
	 */
	public void AddAlarmLogData(List<AlarmLogRowsBean> rowsbeanlists) {
		// 初始化数据
		if (mList == null) {
			mList = new ArrayList<AlarmLogRowsBean>();
		}
		for (int i = 0; i < rowsbeanlists.size(); i++) {
			mList.add(rowsbeanlists.get(i));
		}
		warningMessageAlarmlogAdapter = new WarningMessageAlarmlogAdapter(mList, this);
		alarmlogListView.setAdapter(warningMessageAlarmlogAdapter);
		alarmlogListView.setSelection((PAGE - 1) * SIZE);
		// A page shorter than 10 rows is taken as the last one, so the footer is hidden. An empty
		// page gets a no-results toast, and a partial page gets an all-loaded toast.
		if (rowsbeanlists.size() < 10) {
			if (rowsbeanlists.size() == 0) {
				Toast.makeText(this, "很抱歉，没有查询结果！", Toast.LENGTH_SHORT)
						.show();
				loadMoreButton.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, "已全部加载！", Toast.LENGTH_SHORT).show();
				loadMoreButton.setVisibility(View.GONE);
			}
		} else {
			loadMoreButton.setVisibility(View.VISIBLE);
			loadMoreButton.setText("查看更多...");
		}
	}
	
	 @Override  
    public void onBackPressed() {
		Intent intent = new Intent(WarningMessageActivity.this,DigitalMainActivity.class);
		startActivity(intent);
		WarningMessageActivity.this.finish();
	 }
	
}
