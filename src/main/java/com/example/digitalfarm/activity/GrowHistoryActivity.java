/*
 * Shows the planting history records for one trace source id. onCreate wires the back and
 * side-menu buttons, reads the "traceSourceId" intent extra and posts it through HttpUtilForZZ.
 * The reply comes back to the Handler as a message whose obj is the JSON text. The handler fills
 * the ListView when the reply succeeds and holds rows, hides the list when it holds none, and
 * shows a toast and closes the screen when the server code is not "1".
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.TraceInputBean;
import com.example.digitalfarm.adapter.TraceInputListAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.IHttpCallBackListener;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GrowHistoryActivity extends Activity implements View.OnClickListener, IHttpCallBackListener{

	private ImageButton trace_input_goback;
	private ListView mView;
	private ImageButton btn_slide;
	private String traceSourceId;
	private TraceInputListAdapter traceinputadater;
	private TextView traceinput_tv;
	/**
	 * Side from which the popup menu slides. It is 0 when the popup is built in initView and is
	 * set to the LEFT ordinal just before each opening.
	 */
	private int from = 0;
	LeftPopupWindow1 leftslide;
	protected MyProgressDialog myProgressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_grow_history);
		initView();
		initTool();
		traceSourceId = getIntent().getStringExtra("traceSourceId");
		searchInput(traceSourceId);
	}

	private void initView() {
		myProgressDialog = MyProgressDialog.createProgressDialog(this);
		mView = (ListView) findViewById(R.id.traceinput_listview);
		btn_slide = (ImageButton) findViewById(R.id.show_sliding);
		trace_input_goback = (ImageButton) findViewById(R.id.btn_extra);
		traceinput_tv = (TextView) findViewById(R.id.traceinput_tv);

		leftslide = new LeftPopupWindow1(this, from);
	}
	
	private void initTool() {
		btn_slide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
				leftslide.initPopupWindow(from);
			}
		});

		trace_input_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		
	}
		private  HttpUtilForZZ myHttpUtil;//http请求

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The dialog is closed before parsing, so it also goes away when the reply is not
				// valid JSON and the catch below only logs the error.
				myProgressDialog.dismiss();
				String response = (String) msg.obj;
				List<TraceInputBean.RowsBean> rowsBeans = new ArrayList<TraceInputBean.RowsBean>();
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if ("1".equals(code)) {
						String data = object.getString("data");
						// "data" is the JSON text of the row list. A length of two or less counts
						// as empty, so "[]" (length 2) hides the list, while "[{...}]" is
						// converted and shown.
						if (data.length() > 2) {
							traceinput_tv.setVisibility(View.GONE);
							// 将json转化为对象
							rowsBeans = (List<TraceInputBean.RowsBean>) JsonUtil.JsonToObject(
									data, List.class, TraceInputBean.RowsBean.class);
							// A new adapter is built over the parsed list on every reply rather
							// than an old one being updated.
							traceinputadater = new TraceInputListAdapter(rowsBeans,
									getBaseContext());
							mView.setAdapter(traceinputadater);
						} else {
							mView.setVisibility(View.GONE);
						}
					} else {
						Toast.makeText(getApplicationContext(), "查询失败",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};


	// 查询种植历史记录
	private void searchInput(String traceSourceId2) {
		myProgressDialog.setMessage("查询中，请稍后...");
		myProgressDialog.show();
		// The handler given here receives the reply, and the trailing 0 matches the only case the
		// handler switches on.
		myHttpUtil = new HttpUtilForZZ(handler);
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("traceSourceId", traceSourceId2));
		String url = Constants.TRACEINPUT;
		myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params1, 0);
	}

	@Override
	public void onDataFinish(String result) {
		
	}

	@Override
	public void onDataError(String result) {
		
	}

}
