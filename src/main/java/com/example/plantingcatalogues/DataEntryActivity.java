/*
 * Lets the user enter a planting record by hand and lists the records already entered, each with a
 * delete button. onCreate wires up the form and the list, then queries the existing records.
 * submit checks four required fields, URL-encodes every field into a GET URL and sends it through
 * PlantingRequest. The handler replaces records when a query reply arrives. After an add or delete
 * succeeds (responseID "1"), it queries again so the list refreshes. The anonymous adapter reads
 * records directly, so it always shows the last array the handler stored.
 */
package com.example.plantingcatalogues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.firstdesign.R;
import com.example.plantingcatalogues.utils.LeftPopupWindow3;
import com.example.plantingcatalogues.utils.PlantingRequest;
import com.example.utils.Constants;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据录入：手动添加农事信息，列出已录入的信息并可删除
 */
public class DataEntryActivity extends Activity implements View.OnClickListener {

	/**
	 * Sent as the message what, so the shared handler can tell the three kinds of reply apart.
	 */
	private static final int QUERY = 0;
	private static final int ADD = 1;
	private static final int DELETE = 2;

	private ImageButton showSliding;
	private ImageButton btnExtra;
	private EditText entryCropname;
	private EditText entryCropbreed;
	private EditText entryArea;
	private Spinner entryType;
	private Spinner entryPersoncategory;
	private EditText entryPersonname;
	private EditText entryPersonphone;
	private Spinner entryPlace;
	private EditText entryPlaceDetails;
	private EditText entryPlantime;
	private EditText entryHarvesttime;
	private Button entrySubmit;
	private ListView entryListview;
	private LeftPopupWindow3 leftslide;
	private int from = PlantingMainActivity.SlideLocation.LEFT.ordinal();
	/**
	 * Starts empty, so the list shows no rows until the first query reply. It is replaced as a
	 * whole on each reply and never edited in place.
	 */
	private JSONArray records = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planting_dataentry);
		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		entryCropname = (EditText) findViewById(R.id.entry_cropname);
		entryCropbreed = (EditText) findViewById(R.id.entry_cropbreed);
		entryArea = (EditText) findViewById(R.id.entry_area);
		entryType = (Spinner) findViewById(R.id.entry_type);
		entryPersoncategory = (Spinner) findViewById(R.id.entry_personcategory);
		entryPersonname = (EditText) findViewById(R.id.entry_personname);
		entryPersonphone = (EditText) findViewById(R.id.entry_personphone);
		entryPlace = (Spinner) findViewById(R.id.entry_place);
		entryPlaceDetails = (EditText) findViewById(R.id.entry_place_details);
		entryPlantime = (EditText) findViewById(R.id.entry_plantime);
		entryHarvesttime = (EditText) findViewById(R.id.entry_harvesttime);
		entrySubmit = (Button) findViewById(R.id.entry_submit);
		entrySubmit.setOnClickListener(this);
		entryListview = (ListView) findViewById(R.id.data_entry_listview);
		// The adapter field initializer has already run during construction, so adapter is not
		// null here.
		entryListview.setAdapter(adapter);
		leftslide = new LeftPopupWindow3(this, from);
		// Queries only at creation. Later refreshes come from the handler after a successful add
		// or delete.
		request(Constants.PLANTENTRYQUERY, QUERY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			startActivity(new Intent(this, PlantingMainActivity.class));
			finish();
			break;
		case R.id.show_sliding:
			leftslide.initPopupWindow(from);
			break;
		case R.id.entry_submit:
			submit();
			break;
		}
	}

	/*
	 * 作物名称、面积、种植户和种植时间必填
	 */
	private void submit() {
		// isEmpty trims first, so whitespace alone counts as empty. Breed, phone, address and
		// harvest time may stay blank and are sent as empty parameters.
		if (isEmpty(entryCropname) || isEmpty(entryArea) || isEmpty(entryPersonname) || isEmpty(entryPlantime)) {
			Toast.makeText(this, "请填写作物名称、面积、种植户和种植时间", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Every value is encoded, and pictureInput is always sent empty. If a spinner has no
			// selection, getSelectedItem returns null, the toString call throws and is caught
			// below, and nothing is sent.
			String url = Constants.PLANTENTRYADDMANUALREPORT
					+ "?plantName=" + encode(entryCropname.getText().toString())
					+ "&plantType=" + encode(entryCropbreed.getText().toString())
					+ "&Area=" + encode(entryArea.getText().toString())
					+ "&growType=" + encode(entryType.getSelectedItem().toString())
					+ "&farmerType=" + encode(entryPersoncategory.getSelectedItem().toString())
					+ "&farmerName=" + encode(entryPersonname.getText().toString())
					+ "&telephoneNum=" + encode(entryPersonphone.getText().toString())
					+ "&originPlace=" + encode(entryPlace.getSelectedItem().toString())
					+ "&detailAddress=" + encode(entryPlaceDetails.getText().toString())
					+ "&colonizeTime=" + encode(entryPlantime.getText().toString())
					+ "&harvestTime=" + encode(entryHarvesttime.getText().toString())
					+ "&pictureInput=";
			request(url, ADD);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteRecord(String num) {
		try {
			// num is the value the list row read from its record's "num" field.
			request(Constants.PLANTENTRYDELETE + "?num=" + encode(num), DELETE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isEmpty(EditText et) {
		// For example, a field holding "  " trims to "" and counts as empty.
		return "".equals(et.getText().toString().trim());
	}

	private static String encode(String s) throws Exception {
		// Uses form encoding: "a b" becomes "a+b", and non-ASCII text becomes %XX sequences of its
		// UTF-8 bytes.
		return URLEncoder.encode(s, "utf-8");
	}

	private void request(String url, int what) {
		PlantingRequest.get(url, handler, what);
	}

	/**
	 * Created during construction on the main thread, so replies from PlantingRequest's worker
	 * thread are handled on the UI thread. A null obj means a status other than 200 or a request
	 * error.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if (result == null) {
				Toast.makeText(DataEntryActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				switch (msg.what) {
				case QUERY:
					// The array is replaced before notifyDataSetChanged, so the adapter counts and
					// binds rows from the new data.
					records = new JSONArray(result);
					adapter.notifyDataSetChanged();
					break;
				case ADD:
				case DELETE:
					// Add and delete share the same check: only responseID "1" succeeds, and a
					// missing key throws into the catch.
					boolean ok = "1".equals(new JSONObject(result).getString("responseID"));
					String action = msg.what == ADD ? "添加" : "删除";
					Toast.makeText(DataEntryActivity.this, action + (ok ? "成功" : "失败"), Toast.LENGTH_SHORT).show();
					if (ok) {
						// Re-queries only on success, so the list is rebuilt from the server
						// instead of being patched locally.
						request(Constants.PLANTENTRYQUERY, QUERY);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Chooses the failure toast by request type when a reply cannot be parsed.
				Toast.makeText(DataEntryActivity.this, msg.what == QUERY ? "查询失败" : (msg.what == ADD ? "添加失败" : "删除失败"), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/*
	 * 已录入信息列表，每行带删除按钮
	 */
	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return records.length();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an index whose element is not a JSON object.
			return records.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates only when no recycled row is passed in; otherwise the old row view is
				// refilled.
				convertView = getLayoutInflater().inflate(R.layout.planting_entry_item, parent, false);
			}
			// o is captured per bind, so the delete button removes the record this row shows now.
			// Binding a recycled row sets a new listener.
			final JSONObject o = records.optJSONObject(position);
			((TextView) convertView.findViewById(R.id.entry_item_text)).setText(o.optString("plantName") + "  "
					+ o.optString("area") + "亩  " + o.optString("farmerName") + "  " + o.optString("originPlace")
					+ "  " + o.optString("colonizeTime"));
			((Button) convertView.findViewById(R.id.entry_item_delete)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteRecord(o.optString("num"));
				}
			});
			return convertView;
		}
	};

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, PlantingMainActivity.class));
		finish();
	}
}
