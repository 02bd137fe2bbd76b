/*
 * Shows a traced item's pest-and-disease protection records in a list. onCreate binds the views,
 * wires the slide-menu and back buttons, then posts the traceSourceId from the launching Intent
 * with request code 0. The HTTP helper is built around the handler, which receives the response as
 * a string and dismisses the progress dialog. It then fills the list through
 * TracePlantProListAdapter, hides the list when the data array is empty, or shows a failure toast.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.PlantProtectionEntity;
import com.example.digitalfarm.adapter.TracePlantProListAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 *
 * 溯源 病虫害明细
 */
public class PlantProtectActivity extends Activity {

	/**
	 * Created around the handler, so responses come back to handleMessage under the request code
	 * passed to sendHttpPost.
	 */
	private HttpUtilForZZ myHttpUtil;
	protected MyProgressDialog myProgressDialog;
	private String traceSourceId;

	private int from = 0;
	private ListView mView;
	private TracePlantProListAdapter plantprotectadater;
	private ImageButton btn_slide;
	LeftPopupWindow1 leftslide;
	private ImageButton trace_input_goback; // 返回按钮
	private TextView trace_plantprotect_tv; //提示无记录
	/**
	 * Built on the main thread during field initialisation, so handleMessage may touch views; case
	 * 0 matches the request code used in searchPlantProtect.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:

					String response = (String) msg.obj;
					myProgressDialog.dismiss();
					List<PlantProtectionEntity> rowsBeans = new ArrayList<PlantProtectionEntity>();
					try {
						JSONObject object = new JSONObject(response);
						String code = object.getString("code"); // 1查询成功
						if ("1".equals(code)) {// 查询成功
							String data = object.getString("data");
							// The data field is JSON array text, so a length above 2 means
							// something beyond an empty "[]".
							if (data.length()>2) {
								trace_plantprotect_tv.setVisibility(View.GONE);
								// Each array element becomes a PlantProtectionEntity, and a new
								// adapter is built around the new list rather than updating an old
								// one.
								rowsBeans = (List) JsonUtil.JsonToObject(data,List.class, PlantProtectionEntity.class);
								plantprotectadater = new TracePlantProListAdapter(rowsBeans, getBaseContext());
								mView.setAdapter(plantprotectadater);

							} else {
								mView.setVisibility(View.GONE);

							}
						} else {// 失败
							Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
							finish();
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
					}
					break;

			}

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trace_plantprotect);
		// Must be created before searchPlantProtect runs, and initView must also run first because
		// the request shows myProgressDialog.
		myHttpUtil = new HttpUtilForZZ(handler);
		initView();
		initTool();
		Intent intent = getIntent();
		traceSourceId = intent.getStringExtra("traceSourceId");
		searchPlantProtect(traceSourceId);
	}

	private void initView() {
		myProgressDialog = MyProgressDialog	.createProgressDialog(PlantProtectActivity.this);
		mView = (ListView) findViewById(R.id.trace_plantprotect_listview);
		btn_slide = (ImageButton) findViewById(R.id.show_sliding);
		trace_input_goback = (ImageButton) findViewById(R.id.btn_extra);
		trace_plantprotect_tv=(TextView)findViewById(R.id.trace_plantprotect_tv);
		leftslide = new LeftPopupWindow1(PlantProtectActivity.this, from);
	}

	private void initTool() {

		btn_slide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示滑动菜单Popupwindow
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


	/**
	 * Shows the progress dialog before posting, and the handler dismisses it at the top of case 0
	 * for every response. The only parameter is traceSourceId, sent with the stored token.
	 */
	private void searchPlantProtect(String sourceId) {
		myProgressDialog.setMessage("查询中，请稍后...");
		myProgressDialog.show();
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("traceSourceId",sourceId));
		String url = Constants.TRACEPLANTPROTECT;
		myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params1, 0);

	}
}
