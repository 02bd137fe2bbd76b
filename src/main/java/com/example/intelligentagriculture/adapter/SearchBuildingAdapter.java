/*
 * List adapter that shows each child's role name in a one-line system row. Its contents are
 * replaced through setData.
 */
package com.example.intelligentagriculture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.SearchTreeChild;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册时选择角色的列表适配器
 */
public class SearchBuildingAdapter extends BaseAdapter {

	private Context context;
	private List<SearchTreeChild> data = new ArrayList<SearchTreeChild>();

	public SearchBuildingAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SearchTreeChild> data) {
		// A null list becomes an empty one, so getCount never fails. The given list is stored as
		// is, not copied.
		this.data = data == null ? new ArrayList<SearchTreeChild>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SearchTreeChild getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which is why the cast below works.
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getRolename());
		return convertView;
	}
}
