/*
 * Shows trace report rows from maps with a plot name and a Drawable image background, and hides
 * the shoot time fields. The flag picks plain display (0) or selection mode (1), in which each
 * check box starts checked. In selection mode, unchecked positions are held in map (integer keys)
 * and in the public state map (string keys). The listener adds a position when its box is
 * unchecked and drops it when the box is checked again, and getView uses map to restore each box
 * when a row is reused.
 */
package com.example.digitalfarm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.firstdesign.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceReportAdapter extends BaseAdapter {

	private  Context context;
	private LayoutInflater layoutInflater;
	private List<Map<String, Object>> data;
	// map and state hold the positions whose check box is unchecked
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Public so callers can read which positions are deselected. Keys are positions as strings,
	 * and values are always false.
	 */
	public HashMap<String, Boolean> state = new HashMap<>();
	/**
	 * Fixed at construction. Values other than 0 and 1 leave the check box untouched.
	 */
	private int flag;


	public TraceReportAdapter(Context context,List<Map<String, Object>> data,int flag) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		this.flag = flag;
	}


	public int getCount() {
		return data.size();
	}


	public Object getItem(int position) {
		return data.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	@SuppressLint("NewApi") public View getView(final int position, View convertView, ViewGroup parent) {
		Zujian z;
		if(convertView == null) {
			z = new Zujian();
			convertView = layoutInflater.inflate(R.layout.layout_trace_photo, null);
			z.tv_plotName = (TextView) convertView.findViewById(R.id.trace_plotName);
			z.tv_shootTimeTitle = (TextView) convertView.findViewById(R.id.trace_shootTimeTitle);
			z.tv_shootTimeStr = (TextView) convertView.findViewById(R.id.trace_shootTime);
			z.iv_ChartHoursADS = (ImageView) convertView.findViewById(R.id.trace_iv_ChartHoursADS);
			z.trace_photo_cb = (CheckBox) convertView.findViewById(R.id.trace_photo_cb);

			convertView.setTag(z);
		} else {
			z = (Zujian) convertView.getTag();
		}

		z.tv_plotName.setText((String) data.get(position).get("tv_plotName"));
		z.tv_shootTimeStr.setText((String) data.get(position).get("tv_shootTimeStr"));
		// The shoot time text is still set, but both the title and the value are hidden in every
		// row.
		z.tv_shootTimeTitle.setVisibility(View.GONE);
		z.tv_shootTimeStr.setVisibility(View.GONE);
		z.iv_ChartHoursADS.setBackground((Drawable)data.get(position).get("iv_ChartHoursADS"));
		switch(flag){
		case 0:
			z.trace_photo_cb.setVisibility(View.GONE);
			break;
		case 1:
			z.trace_photo_cb.setVisibility(View.VISIBLE);
			// Setting the listener before setChecked means the change triggered below updates this
			// position's entry and not a stale one from a recycled row.
			z.trace_photo_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						state.remove(String.valueOf(position));
						map.remove(position);
					}else{
						state.put(String.valueOf(position), isChecked);
						map.put(position, true);
					}

				}
			});

			// The box is unchecked only for positions recorded in map, so for example a list of 5
			// rows with {3: true} shows rows 0, 1, 2 and 4 checked.
			if(map != null && map.containsKey(position)){
				z.trace_photo_cb.setChecked(false);
			}else{
				z.trace_photo_cb.setChecked(true);
			}
			break;
		}
		return convertView;
	}

	public final class Zujian {
		public TextView tv_plotName,tv_shootTimeTitle,tv_shootTimeStr;
		public ImageView iv_ChartHoursADS;
		public CheckBox trace_photo_cb;
	}
}
