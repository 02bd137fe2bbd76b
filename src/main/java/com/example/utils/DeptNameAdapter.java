/*
 * Shows a list of strings, one per row, using the platform simple_list_item_1 layout. The list is
 * kept by reference, so the caller's changes appear after notifyDataSetChanged.
 */
package com.example.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 部门（班组）名称列表
 */
public class DeptNameAdapter extends BaseAdapter {

	private List<String> deptNames;
	private Activity activity;

	public DeptNameAdapter(List<String> deptNames, Activity activity) {
		this.deptNames = deptNames;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return deptNames.size();
	}

	@Override
	public Object getItem(int position) {
		return deptNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is itself a TextView, which is why convertView can be
			// cast directly when the text is set.
			convertView = activity.getLayoutInflater().inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(deptNames.get(position));
		return convertView;
	}
}
