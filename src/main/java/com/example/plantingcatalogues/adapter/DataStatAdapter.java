/*
 * Fills one row of three text views per map in the list, reading the keys statAddr, statName and
 * statNum. The list is kept by reference, so changes made by the caller appear after
 * notifyDataSetChanged.
 */
package com.example.plantingcatalogues.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.firstdesign.R;

import java.util.List;
import java.util.Map;

/**
 * 统计结果列表：产地、作物、面积
 */
public class DataStatAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;

	public DataStatAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.planting_stat_item, parent, false);
		}
		// String.valueOf shows a missing key as the text "null" and a number in its decimal form;
		// for example, 12.5 shows as "12.5".
		Map<String, Object> map = list.get(position);
		((TextView) convertView.findViewById(R.id.stat_addr)).setText(String.valueOf(map.get("statAddr")));
		((TextView) convertView.findViewById(R.id.stat_name)).setText(String.valueOf(map.get("statName")));
		((TextView) convertView.findViewById(R.id.stat_num)).setText(String.valueOf(map.get("statNum")));
		return convertView;
	}
}
