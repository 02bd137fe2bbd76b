/*
 * Lists the user's reported planting records and lets each one be revised or deleted. Every
 * onResume sends a query through PlantingRequest, and the handler parses the JSON reply into the
 * public static parallel arrays. It then attaches a fresh DataEditAdapter that reads those same
 * arrays. A delete sends the record's num; when the server answers responseID "1", the activity
 * queries again so the arrays and the list are rebuilt. ReviseActivity reads the arrays at
 * DataEditAdapter.modifyPos, so the arrays must match the rows on screen.
 */
package com.example.plantingcatalogues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.firstdesign.R;
import com.example.plantingcatalogues.adapter.DataEditAdapter;
import com.example.plantingcatalogues.utils.LeftPopupWindow3;
import com.example.plantingcatalogues.utils.PlantingRequest;
import com.example.utils.Constants;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据编辑：列出已上报的农事信息，可修改（ReviseActivity）或删除
 */
public class DataEditionActivity extends Activity implements View.OnClickListener {

	/**
	 * Sent as the message what, so the shared handler can tell a query reply from a delete reply.
	 */
	private static final int QUERY = 0;
	private static final int DELETE = 1;

	// 记录的各字段，ReviseActivity按DataEditAdapter.modifyPos读取
	public static String[] editId;
	public static String[] editCropnameStr;
	public static String[] editCropbreedStr;
	public static String[] editPlantareaStr;
	public static String[] editPlanttypeStr;
	public static String[] editFarmerTypeStr;
	public static String[] editPlantpersonnameStr;
	public static String[] editPersonphoneStr;
	public static String[] editPlantplaceStr;
	public static String[] editPlaceDetailsStr;
	public static String[] editPlanttimeStr;
	public static String[] editHarvesttimeStr;
	public static String[] editFlagReport;
	public static String[] editFullProductionCapacityStr;
	public static String[] editQuantityOfSaleStr;
	public static String[] editPurchaseMoneyStr;

	private ImageButton showSliding;
	private ImageButton btnExtra;
	private ListView dataEditListview;
	private TextView dataEditEmpty;
	private LeftPopupWindow3 leftslide;
	/**
	 * The LEFT ordinal passed to LeftPopupWindow3, so the side menu slides in from the left.
	 */
	private int from = PlantingMainActivity.SlideLocation.LEFT.ordinal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planting_dataedition);
		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		dataEditListview = (ListView) findViewById(R.id.data_edit_listview);
		dataEditEmpty = (TextView) findViewById(R.id.data_edit_empty);
		leftslide = new LeftPopupWindow3(this, from);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从ReviseActivity返回时重新查询，显示修改后的数据
		request(Constants.PLANTEDITQUERY, QUERY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns to PlantingMainActivity and finishes this screen, the same as pressing back.
		case R.id.btn_extra:
			startActivity(new Intent(this, PlantingMainActivity.class));
			finish();
			break;
		case R.id.show_sliding:
			leftslide.initPopupWindow(from);
			break;
		}
	}

	/**
	 * 删除第position条记录
	 */
	public void deleteRecord(int position) {
		try {
			// The position indexes editId, and the id is URL-encoded for the query string. If the
			// arrays are still null or the position is out of range, the exception is caught here
			// and printed, and no request is sent.
			request(Constants.PLANTEDITDELETE + "?num=" + URLEncoder.encode(editId[position], "utf-8"), DELETE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void request(String url, int what) {
		PlantingRequest.get(url, handler, what);
	}

	/**
	 * Created during construction on the main thread, so messages sent from PlantingRequest's
	 * worker thread are handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// A null result means PlantingRequest received a status other than 200 or hit an
			// exception.
			if (result == null) {
				Toast.makeText(DataEditionActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				switch (msg.what) {
				case QUERY:
					showRecords(new JSONArray(result));
					break;
				case DELETE:
					// Only the string "1" counts as success. A missing responseID throws
					// JSONException and lands in the catch below.
					if ("1".equals(new JSONObject(result).getString("responseID"))) {
						Toast.makeText(DataEditionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						request(Constants.PLANTEDITQUERY, QUERY);
					} else {
						Toast.makeText(DataEditionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Chooses the failure toast by request type, whether the failure came from
				// malformed JSON or a missing key.
				Toast.makeText(DataEditionActivity.this, msg.what == DELETE ? "删除失败" : "查询失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Reallocates every array at the reply's length and fills index i from the i-th object. An
	 * empty array gives zero-length arrays and shows the empty-text view. A non-object element
	 * throws, which leaves the arrays partly filled and the old adapter in place.
	 */
	private void showRecords(JSONArray array) throws Exception {
		int n = array.length();
		editId = new String[n];
		editCropnameStr = new String[n];
		editCropbreedStr = new String[n];
		editPlantareaStr = new String[n];
		editPlanttypeStr = new String[n];
		editFarmerTypeStr = new String[n];
		editPlantpersonnameStr = new String[n];
		editPersonphoneStr = new String[n];
		editPlantplaceStr = new String[n];
		editPlaceDetailsStr = new String[n];
		editPlanttimeStr = new String[n];
		editHarvesttimeStr = new String[n];
		editFlagReport = new String[n];
		editFullProductionCapacityStr = new String[n];
		editQuantityOfSaleStr = new String[n];
		editPurchaseMoneyStr = new String[n];
		for (int i = 0; i < n; i++) {
			JSONObject o = array.getJSONObject(i);
			editId[i] = text(o, "num");
			editCropnameStr[i] = text(o, "plantName");
			editCropbreedStr[i] = text(o, "plantType");
			editPlantareaStr[i] = text(o, "area");
			editPlanttypeStr[i] = text(o, "growType");
			editFarmerTypeStr[i] = text(o, "farmerType");
			editPlantpersonnameStr[i] = text(o, "farmerName");
			editPersonphoneStr[i] = text(o, "telephoneNum");
			editPlantplaceStr[i] = text(o, "originPlace");
			editPlaceDetailsStr[i] = text(o, "detailAddress");
			editPlanttimeStr[i] = text(o, "colonizeTime");
			editHarvesttimeStr[i] = text(o, "harvestTime");
			editFlagReport[i] = text(o, "flagReport");
			editFullProductionCapacityStr[i] = text(o, "totalYields");
			editQuantityOfSaleStr[i] = text(o, "totalSales");
			editPurchaseMoneyStr[i] = text(o, "price");
		}
		// A new adapter makes the list re-read the static arrays that were just replaced.
		dataEditListview.setAdapter(new DataEditAdapter(this));
		dataEditEmpty.setVisibility(n == 0 ? View.VISIBLE : View.GONE);
	}

	/*
	 * 字段值，缺少或为null时为""
	 */
	private static String text(JSONObject o, String key) {
		// isNull is true both for a missing key and for JSON null, and both become "". For
		// example, {"area":null} gives "" instead of the text "null" that optString would return.
		return o.isNull(key) ? "" : o.optString(key);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, PlantingMainActivity.class));
		finish();
	}
}
