/*
 * Shows a list of vehicle plate strings, one TextView row each, reusing recycled rows.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.firstdesign.R;

import java.util.ArrayList;

/**
 * 农机车牌号选择列表适配器，每行一个车牌号
 */
public class ListViewAdapter extends BaseAdapter {

	private ArrayList<String> mList;
	private LayoutInflater mInflater;

	public ListViewAdapter(Context context, ArrayList<String> list) {
		this.mList = list;
		// The inflater is obtained once from the context and reused for every row.
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps its layout params
			// and the list adds the row itself.
			convertView = mInflater.inflate(R.layout.vehicle_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.vehicle_plate)).setText(mList.get(position));
		return convertView;
	}
}
