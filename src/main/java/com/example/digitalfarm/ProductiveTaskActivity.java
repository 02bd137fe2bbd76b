/*
 * Lists production plans for the current department, filtered by a planting plan chosen in a
 * spinner and by a name typed in a text box. onCreate calls init, which wires the buttons and
 * calls initplantplan. Its POST reply comes back to handler as what 2, which fills plantplanList
 * and the spinner and then calls initproplan. initproplan posts the name and department id, and
 * its reply arrives as what 1. There productplanList is rebuilt from a JSON object keyed by
 * planting plan name and bound to the list view. The search button reruns initproplan, so each
 * search reads whatever spinner entry is selected at that moment.
 */
package com.example.digitalfarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.bean.Element;
import com.example.bean.plantplanInfo;
import com.example.bean.productplanInfo;
import com.example.digitalfarm.adapter.ProductiveTaskSearchAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.BaseTools;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产计划
 */
public class ProductiveTaskActivity extends Activity implements View.OnClickListener {

	private ListView plantplanProductplanTreeListview;
	private EditText productplanNameEditText;
	private Button producttaskSearchtraceButton;
	private ImageButton showSliding;
	private ImageButton btnExtra;// goback
	private Spinner plantSpinner;
	private String[] plantS;
	private ArrayList<Element> elements;
	private ArrayList<Element> elementsData;
	LeftPopupWindow1 leftslide;
	/**
	 * Side handed to LeftPopupWindow1; set to SlideLocation.LEFT.ordinal(), which is 0, before the
	 * popup opens.
	 */
	private int from = 0;
	Context context = this;
	private ProductiveTaskSearchAdapter productiveTaskSearchAdapter;
	private LayoutInflater inflater;
	private List<plantplanInfo> plantplanList = new ArrayList<plantplanInfo>();
	private List<productplanInfo> productplanList = new ArrayList<productplanInfo>();

	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// On API levels above 9, every StrictMode thread check is switched off, so work done on
		// the main thread, such as network calls, is neither logged nor stopped.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.digital_productivetask);

		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			Intent intent3 = new Intent(ProductiveTaskActivity.this,
					DigitalMainActivity.class);
			startActivity(intent3);
			// Opens the main screen and closes this one, the same as onBackPressed.
			finish();

			break;
		case R.id.show_sliding:
			from = SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);

			break;
		case R.id.producttask_searchtrace_button_:
			initproplan();
			break;
		}
	}

	/**
	 * Activity初始化
	 */
	private void init() {

		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);

		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);

		// Created while from is still 0; the side is passed again each time show_sliding is
		// clicked.
		leftslide = new LeftPopupWindow1(this, this.from);

		plantSpinner = (Spinner) findViewById(R.id.produsttask_plantplan_editText);

		inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Sends the planting plan request; its reply, handled as what 2 in handler, fills the
		// spinner and then triggers the production plan request.
		initplantplan();

		plantplanProductplanTreeListview = (ListView) findViewById(R.id.plantplan_productplan_tree_listview_);
		productplanNameEditText = (EditText) findViewById(R.id.productplan_name_editText_);

		producttaskSearchtraceButton = (Button) findViewById(R.id.producttask_searchtrace_button_);
		producttaskSearchtraceButton.setOnClickListener(this);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// what matches the last argument given to sendHttpPost: 2 for the planting plan list,
			// 1 for production plans.
			switch (msg.what) {
			case 2: {
				String data = (String) msg.obj;
				try {

					JSONObject jsonObject = new JSONObject(data);
					String dataString = jsonObject.getString("rows");
					// The old list is emptied, then the field is replaced by the newly parsed
					// list.
					plantplanList.removeAll(plantplanList);
					plantplanList = (List<plantplanInfo>) JsonUtil
							.JsonToObject(dataString, List.class,
									plantplanInfo.class);

					// Slot 0 holds the placeholder and slot i holds plan i-1, so three plans give
					// an array of four: the placeholder, then the three names in order.
					plantS = new String[plantplanList.size() + 1];
					plantS[0] = "请选择种植计划";
					for (int i = 1; i < plantplanList.size() + 1; i++) {
						plantS[i] = plantplanList.get(i - 1).getPlanName();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							ProductiveTaskActivity.this,
							R.layout.spinner_plant_item, plantS);
					plantSpinner.setAdapter(adapter);
					initproplan();

				} catch (JSONException e) {
					// On any parse failure the spinner keeps its previous adapter, and no
					// production plan request is sent.
					Toast.makeText(context, "暂无数据！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} catch (Exception e) {
					Toast.makeText(context, "暂无数据！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				break;
			}
			case 1: {
				String data = (String) msg.obj;
				try {
					// Cleared first, so a failure below leaves an empty or partly filled list for
					// the catch blocks to show.
					productplanList.clear();
					JSONObject jsonObject1 = new JSONObject(data);
					String dataString = jsonObject1.getString("data");
					JSONObject dataObject = new JSONObject(dataString);
					// When a real plan is selected, only the array under that plan's name is read;
					// a missing key throws JSONException and the list stays empty.
					if (!plantSpinner.getSelectedItem().toString()
							.equals("请选择种植计划")) {
						String plantName = plantSpinner.getSelectedItem()
								.toString();
						String planData = dataObject.getString(plantName);
						productplanList = (List<productplanInfo>) JsonUtil
								.JsonToObject(planData, List.class,
										productplanInfo.class);
					} else {
						// When the placeholder is selected, each key of data is compared with
						// every spinner entry, and the array of each matching key is appended.
						// With keys A and B and spinner entries placeholder and A, only A's plans
						// are kept; a name listed twice in plantS adds its plans twice.
						Iterator<String> keys = dataObject.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							for (String plant : plantS) {
								if (plant.equals(key)) {
									String planData = dataObject
											.getString(key);
									List<productplanInfo> proplanlist = new ArrayList<productplanInfo>();
									proplanlist = (List<productplanInfo>) JsonUtil
											.JsonToObject(planData, List.class,
													productplanInfo.class);
									productplanList.addAll(proplanlist);
								}
							}
						}
					}
					// An empty result still gets an adapter, so old rows are cleared from the
					// list.
					if (productplanList.size() == 0) {
						Toast.makeText(context, "暂无数据！", Toast.LENGTH_LONG)
								.show();
					}
					productiveTaskSearchAdapter = new ProductiveTaskSearchAdapter(
							ProductiveTaskActivity.this,
							R.layout.digital_productive_task_search_adapter,
							productplanList);
					plantplanProductplanTreeListview
							.setAdapter(productiveTaskSearchAdapter);
				} catch (JSONException e) {
					// Both catch blocks bind whatever productplanList holds at the moment of
					// failure, then show the no-data toast.
					productiveTaskSearchAdapter = new ProductiveTaskSearchAdapter(
							ProductiveTaskActivity.this,
							R.layout.digital_productive_task_search_adapter,
							productplanList);
					plantplanProductplanTreeListview
							.setAdapter(productiveTaskSearchAdapter);
					Toast.makeText(context, "暂无数据！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} catch (Exception e) {
					productiveTaskSearchAdapter = new ProductiveTaskSearchAdapter(
							ProductiveTaskActivity.this,
							R.layout.digital_productive_task_search_adapter,
							productplanList);
					plantplanProductplanTreeListview
							.setAdapter(productiveTaskSearchAdapter);
					Toast.makeText(context, "暂无数据！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				break;
			}
			}
		};
	};

	/**
	 * Declared after handler, so this field initializer receives a non-null handler; replies are
	 * routed back to it by their what code.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

	/**
	 * Posts deptId and the planName text; when offline nothing is sent and the list is left as it
	 * was.
	 */
	private void initproplan() {
		if (BaseTools.isNetworkConnected(context)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String companyId;
			// An empty LeftPopupWindow1.deptName selects the user's organisation id; otherwise the
			// id comes from DemoApp.deptIds, looked up by the name at deptPosition in
			// DemoApp.deptNames.
			if (LeftPopupWindow1.deptName.equals("")) {
				companyId = DemoApp.USERINFO0.getOrgId();
			} else {
				companyId = DemoApp.deptIds
						.get(DemoApp.deptNames
								.get(LeftPopupWindow1.deptPosition));
			}
			params.add(new BasicNameValuePair("deptId", companyId));
			params.add(new BasicNameValuePair("planName",
					productplanNameEditText.getText().toString()));
			String url = Constants.productTask1;
			myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params,
					1);
		}

	}

	public void initplantplan() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Asks for page 1 with up to 50 rows and an empty planName; the params are built even when
		// offline but are only sent when connected.
		String page = "1";
		String rows = "50";
		String companyId;
		if (LeftPopupWindow1.deptName.equals("")) {
			companyId = DemoApp.USERINFO0.getOrgId();
		} else {
			companyId = DemoApp.deptIds.get(DemoApp.deptNames
					.get(LeftPopupWindow1.deptPosition));
		}
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("rows", rows));
		params.add(new BasicNameValuePair("planName", ""));
		params.add(new BasicNameValuePair("deptId", companyId));
		String url = Constants.productTask2;
		if (BaseTools.isNetworkConnected(context)) {
			myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 2);
		}
	}

	/**
	 * 系统返回键监听顺势到主页面
	 */
	@Override
	public void onBackPressed() {
		// Back opens a new main screen and finishes this one instead of only popping the stack.
		Intent intent = new Intent(ProductiveTaskActivity.this,
				DigitalMainActivity.class);
		startActivity(intent);
		finish();
	}
}
