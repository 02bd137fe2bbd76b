/*
 * Province and city picker shown at the bottom of the activity. The constructor splits each entry
 * of the string array into a province and its cities, fills the province wheel, and fills the city
 * wheel with the first province's cities. Any later change of province rebuilds the city wheel.
 * The OK button writes the province name followed directly by the chosen city into the target
 * field, then closes the popup.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.firstdesign.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点选择：省、市两个滚轮，确定后把“省市”写进输入框。省市数据来自 R.array.wheel_places，
 * 每项为“省,市,市,…”。
 */
public class WheelPopupWindow extends PopupWindow {
	private Activity activity;
	private EditText target;
	private String[] provinces;
	private String[][] cities;
	private WheelView wheelProvince;
	private WheelView wheelCity;

	public WheelPopupWindow(Activity activity, EditText target, String from) {
		super(activity.getLayoutInflater().inflate(R.layout.wheel_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.target = target;
		String[] places = activity.getResources().getStringArray(R.array.wheel_places);
		provinces = new String[places.length];
		cities = new String[places.length][];
		for (int i = 0; i < places.length; i++) {
			// An entry "A,B,C" gives province A with cities {B, C}. An entry without a comma gives
			// an empty city array. String.split drops trailing empty parts, so "A,B," yields only
			// one city.
			String[] parts = places[i].split(",");
			provinces[i] = parts[0];
			cities[i] = new String[parts.length - 1];
			System.arraycopy(parts, 1, cities[i], 0, parts.length - 1);
		}
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		View content = getContentView();
		wheelProvince = (WheelView) content.findViewById(R.id.wheel_province);
		wheelCity = (WheelView) content.findViewById(R.id.wheel_city);
		wheelProvince.setViewAdapter(new TextWheelAdapter(provinces));
		// Matches the province wheel's starting index 0. This needs at least one entry in the
		// array.
		wheelCity.setViewAdapter(new TextWheelAdapter(cities[0]));
		wheelProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// setViewAdapter resets the city wheel to item 0, so the earlier city choice is
				// dropped whenever the province changes.
				wheelCity.setViewAdapter(new TextWheelAdapter(cities[newValue]));
			}
		});
		OnWheelClickedListener select = new OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				// Both wheels share this listener. Setting the tapped province fires the province
				// wheel's changing listener, which also refreshes the cities.
				wheel.setCurrentItem(itemIndex);
			}
		};
		wheelProvince.addClickingListener(select);
		wheelCity.addClickingListener(select);
		((Button) content.findViewById(R.id.wheel_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int p = wheelProvince.getCurrentItem();
				// A province with no cities leaves the city wheel empty, and the result is just
				// the province name.
				String city = cities[p].length > 0 ? cities[p][wheelCity.getCurrentItem()] : "";
				WheelPopupWindow.this.target.setText(provinces[p] + city);
				dismiss();
			}
		});
	}

	public void show() {
		// Anchored to the decor view with bottom gravity, so the popup sits along the bottom edge
		// of the screen.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/** 以文字行显示字符串数组的滚轮适配器 */
	private class TextWheelAdapter implements WheelViewAdapter {
		private String[] items;
		private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

		TextWheelAdapter(String[] items) {
			this.items = items;
		}

		public void registerDataSetObserver(DataSetObserver observer) {
			observers.add(observer);
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			observers.remove(observer);
		}

		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView tv = (TextView) getEmptyItem(convertView, parent);
			tv.setText(items[index]);
			return tv;
		}

		public int getItemsCount() {
			return items.length;
		}

		public View getEmptyItem(View convertView, ViewGroup parent) {
			// Reuses convertView only when it is a TextView. Clearing the text makes out-of-range
			// rows show blank.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.BLACK);
			tv.setText("");
			return tv;
		}
	}
}
