/*
 * Shows a traced item's environment readings as a line chart with two tabs, air temperature and
 * air humidity. When the device is online, onCreate binds the views and posts the traceSourceId
 * from the launching Intent. The handler splits the returned rows by parameter type into two lists
 * and draws the temperature list. Switching the radio tab slides an indicator button under the
 * chosen tab, scrolls the strip and redraws the chart from the matching list. Without a
 * connection, initView and searchEnvi do nothing, so no views are bound and no request is sent.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.TraceEnvEntity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.TraceLineCharts;
import com.example.firstdesign.R;
import com.example.utils.BaseTools;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 *
 * 溯源 环境信息
 */
public class TraceEnvActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private LineChart dataChart;
	private ImageButton btn_slide;
	private ImageButton btn_goback; // 返回按钮

	LeftPopupWindow1 leftslide;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;

	private TextView trace_envi_tv;

	/**
	 * Left edge, in pixels, where the tab indicator currently sits; it is the start point of the
	 * next slide animation.
	 */
	private float mCurrentCheckedRadioLeft;
	/**
	 * Filled with the display size in initView; its x, halved, is each tab's width and the second
	 * tab's left edge.
	 */
	private Point point = new Point();
	private int from = 0;
	private Button mImageView;
	private HorizontalScrollView mHorizontalScrollView;
	private List<TraceEnvEntity.RowsBean> rowsBeans = new ArrayList<>();
	protected MyProgressDialog myProgressDialog;
	private HttpUtilForZZ myHttpUtil;
	private String traceSourceId;
	/**
	 * Selected tab: 0 for temperature, 1 for humidity.
	 */
	private int index = 0;
	private ArrayList<View> mViews;
	Context context = this;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:

					String response = (String) msg.obj;

					try {
						JSONObject object = new JSONObject(response);
						String code = object.getString("code"); // 1查询成功
						if ("1".equals(code)) {// 查询成功
							String data = object.getString("data");

							if (data.length()>2) {
								trace_envi_tv.setVisibility(View.GONE);
								dataChart.setVisibility(View.VISIBLE);
								rowsBeans = (List) JsonUtil.JsonToObject(data,List.class, TraceEnvEntity.RowsBean.class);

								// Rows other than airTemperature and airHumidity are dropped. A
								// row with a null parameterType throws here, and the catch block
								// turns that into the no-record view. Both lists are appended to,
								// not reset.
								for (int i = 0; i < rowsBeans.size(); i++) {
									if (rowsBeans.get(i).getParameterType().equals("airTemperature")) {
										airTemperatureChart.add(rowsBeans.get(i));
									} else if (rowsBeans.get(i).getParameterType().equals("airHumidity")) {
										airHumidityChart.add(rowsBeans.get(i));
									}
								}
								// The temperature tab is drawn first; the dialog is dismissed
								// inside addDataToChart.
								addDataToChart(0);
							} else {
								myProgressDialog.dismiss();
								dataChart.setVisibility(View.GONE);
								trace_envi_tv.setVisibility(View.VISIBLE);
							}
						}else {// 失败
							myProgressDialog.dismiss();
							dataChart.setVisibility(View.GONE);
							trace_envi_tv.setVisibility(View.VISIBLE);
							Toast.makeText(getApplicationContext(),"查询失败", Toast.LENGTH_SHORT).show();
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						dataChart.setVisibility(View.GONE);
						trace_envi_tv.setVisibility(View.VISIBLE);
						myProgressDialog.dismiss();
					}
					break;

			}

		}

	};

	/**
	 * Filled only by the handler and read by addDataToChart; they stay empty until a successful
	 * response arrives.
	 */
	private List<TraceEnvEntity.RowsBean> airTemperatureChart = new ArrayList<>();
	private List<TraceEnvEntity.RowsBean> airHumidityChart = new ArrayList<>();


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trace_envir);
		initView();
		// Built after initView, and searchEnvi relies on the dialog that initView creates.
		myHttpUtil = new HttpUtilForZZ(handler);
		Intent intent = getIntent();
		traceSourceId = intent.getStringExtra("traceSourceId");
		searchEnvi(traceSourceId);
	}

	private void initView() {
		if (BaseTools.isNetworkConnected(context)) {
			myProgressDialog = MyProgressDialog.createProgressDialog(TraceEnvActivity.this);
			btn_slide = (ImageButton) findViewById(R.id.show_sliding);
			btn_goback = (ImageButton) findViewById(R.id.btn_extra); // 返回按钮
			trace_envi_tv = (TextView)findViewById(R.id.trace_envi_tv);
			trace_envi_tv.setVisibility(View.GONE);
			leftslide = new LeftPopupWindow1(TraceEnvActivity.this, from);
			dataChart = (LineChart) findViewById(R.id.line_chart);
			dataChart.setVisibility(View.GONE);
			mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
			mRadioButton1 = ((RadioButton) findViewById(R.id.btn1));
			mRadioButton2 = ((RadioButton) findViewById(R.id.btn2));
			// Each radio button and the indicator take half the screen width, so the two tabs span
			// it exactly; on a 1080-pixel display each is 540 wide.
			getWindowManager().getDefaultDisplay().getSize(point);

			mRadioButton1.setWidth(point.x / 2);
			mRadioButton2.setWidth(point.x / 2);

			mImageView = (Button) findViewById(R.id.img1);
			mImageView.setWidth(point.x / 2);
			mHorizontalScrollView = ((HorizontalScrollView) findViewById(R.id.horizontalScrollView));
			// Read once the views exist, so the first animation starts from whichever tab the
			// layout has checked.
			mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
			btn_slide.setOnClickListener(this);

			initListener();

		}

	}

	private void initListener() {
		/***
		 * 显示左侧滑动菜单
		 */
		btn_slide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (BaseTools.isNetworkConnected(context)) {
					// 显示滑动菜单Popupwindow
					from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
					leftslide.initPopupWindow(from);
				}
			}
		});

		/** 设置返回上一级 */
		btn_goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mRadioGroup.setOnCheckedChangeListener(this);

	}


	/**
	 * Both branches slide the indicator from its current left to the chosen tab's left.
	 * setFillAfter keeps it there after the animation ends, and then the chart is redrawn for that
	 * tab.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (BaseTools.isNetworkConnected(context)) {
			AnimationSet _AnimationSet = new AnimationSet(true);
			Log.i("greenhouse", "checkedid=" + checkedId);
			if (checkedId == R.id.btn1) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(this.mCurrentCheckedRadioLeft, getResources().getDimension(R.dimen.imagerdo1), 0.0F, 0.0F);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				mImageView.startAnimation(_AnimationSet);

				index = 0;
				addDataToChart(0);
			} else if (checkedId == R.id.btn2) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(this.mCurrentCheckedRadioLeft, this.point.x / 2, 0.0F, 0.0F);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				mImageView.startAnimation(_AnimationSet);

				index = 1;
				addDataToChart(1);
			}
			// The new left is read after the switch so the next animation starts from here. The
			// scroll target subtracts half the screen width: on a 1080-pixel display the second
			// tab gives 540 - 540 = 0.
			this.mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
			this.mHorizontalScrollView.smoothScrollTo((int) this.mCurrentCheckedRadioLeft - this.point.x / 2, 0);
		}
	}


	/**
	 * The first tab's left comes from a dimension resource and the second's from half the screen
	 * width; with neither checked the result is 0.
	 */
	private float getCurrentCheckedRadioLeft() {
		if (mRadioButton1.isChecked()) {
			return getResources().getDimension(R.dimen.imagerdo1);
		} else if (mRadioButton2.isChecked()) {
			return this.point.x / 2;
		}
		return 0.0F;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Skipped entirely when offline, so the dialog is neither shown nor dismissed.
	 */
	private void searchEnvi(String traceSourceId) {
		if (BaseTools.isNetworkConnected(context)) {
			myProgressDialog.setMessage("查询中，请稍后...");
			myProgressDialog.show();
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("traceSourceId", traceSourceId));
			String url = Constants.TRACEENVI;
			myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params1, 0);
		}

	}

	/**
	 * The float is truncated to a long and read as milliseconds since the epoch, then formatted in
	 * the device's default time zone; 0 gives 1970-01-01 00:00:00 when that zone is UTC.
	 */
	public String floatToDate(Float date){
		long itemLong=(long) (date * 1.0F);

		java.util.Date itemDate=new Date(itemLong);

		String itemDateStr=new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(itemDate);
		return itemDateStr;
	};

	/**
	 * Index 0 draws air temperature in ℃ and index 1 draws air humidity in %; an empty list clears
	 * the chart instead. TraceLineCharts turns the chosen list into the LineData handed to the
	 * chart.
	 */
	public void addDataToChart(int index) {
		/***
		 * 刷新chart
		 */
		if (index == 0) {
			if (airTemperatureChart.size() == 0) {
				dataChart.clear();
				myProgressDialog.dismiss();
			} else {
				ArrayList<String> xVals = new ArrayList<>();
				TraceLineCharts lineCharts = new TraceLineCharts(airTemperatureChart, dataChart, "℃", TraceEnvActivity.this);
				LineData mLineData = lineCharts.getLineData1(airTemperatureChart, "℃");
				dataChart.setData(mLineData);

				myProgressDialog.dismiss();
			}



		} else if (index == 1) {
			if (airHumidityChart.size() == 0) {
				dataChart.clear();
			} else {
				ArrayList<String> xVals = new ArrayList<>();
				TraceLineCharts lineCharts = new TraceLineCharts(airHumidityChart, dataChart, "%", TraceEnvActivity.this);
				LineData mLineData = lineCharts.getLineData1(airHumidityChart,"%");
				dataChart.setData(mLineData);

				myProgressDialog.dismiss();
			}
		}

	}


}
