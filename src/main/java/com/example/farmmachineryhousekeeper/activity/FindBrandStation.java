/*
 * Searches repair stations by brand, taking the brand either from the search box or from the text
 * of one of four brand buttons, and posts the query to the station search service. A longer reply
 * is passed unparsed to ResultActivity under "mlist"; otherwise a toast reports no match or a
 * failed request.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.example.firstdesign.R;
import com.example.utils.Constants;

/**
 * 品牌维修站：按品牌按钮或输入的品牌查询维修站，结果交给 ResultActivity。
 */
public class FindBrandStation extends Activity implements View.OnClickListener {
	private EditText searchEdit;
	private AbHttpUtil mAbHttpUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_find_brand_station);
		// Every search from this screen uses this HTTP helper, with a timeout of 10000 ms.
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		searchEdit = (EditText) findViewById(R.id.search_brand_station_et);
		int[] ids = { R.id.btn_extra, R.id.search_brand_station_ib, R.id.btn_brand_station1, R.id.btn_brand_station2,
				R.id.btn_brand_station3, R.id.btn_brand_station4 };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			finish();
			break;
		case R.id.search_brand_station_ib:
			searchPinpai(searchEdit.getText().toString());
			break;
		// Every other registered id is a brand button, so the cast to Button holds only while the
		// ids array lists nothing else.
		default:
			// 品牌按钮：按钮上的字就是品牌名
			searchPinpai(((Button) v).getText().toString());
			break;
		}
	}

	private void searchPinpai(String rBrandIDName) {
		// Always asks for page 1 with 10 results around the fixed position 46.1, 127.1; an empty
		// brand string is sent as it is.
		AbRequestParams params = new AbRequestParams();
		params.put("rBrandIDName", rBrandIDName);
		params.put("page", "1");
		params.put("size", "10");
		params.put("vLat", "46.1");
		params.put("vLon", "127.1");
		mAbHttpUtil.post(Constants.SEARCHRVS, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Only a reply exactly two characters long counts as no match; any longer reply
				// goes to ResultActivity.
				if (content.length() == 2) {
					AbToastUtil.showToast(FindBrandStation.this, "很抱歉，没有该品牌信息！！");
				} else {
					Intent intent = new Intent(FindBrandStation.this, ResultActivity.class);
					intent.putExtra("mlist", content);
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(FindBrandStation.this, "抱歉！未获得数据，请稍后重试");
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
