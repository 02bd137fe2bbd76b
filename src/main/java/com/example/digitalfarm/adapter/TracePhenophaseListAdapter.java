package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.TracePhenEntity;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 溯源物候期列表：物候期、起止时间与 NDVI。
 */
public class TracePhenophaseListAdapter extends BaseAdapter {

	private Context context;

	private List<TracePhenEntity.RowsBean> lists;

	public TracePhenophaseListAdapter(List<TracePhenEntity.RowsBean> lists, Context context) {
		super();
		this.lists = lists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_trace_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.trace_item_title);
			holder.line1 = (TextView) convertView.findViewById(R.id.trace_item_line1);
			holder.line2 = (TextView) convertView.findViewById(R.id.trace_item_line2);
			holder.line3 = (TextView) convertView.findViewById(R.id.trace_item_line3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TracePhenEntity.RowsBean item = lists.get(position);
		holder.title.setText(item.getPhenophaseName());
		holder.line1.setText("开始时间：" + item.getStartTime());
		holder.line2.setText("结束时间：" + item.getEndTime());
		holder.line3.setText("NDVI：" + item.getNdvi());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView line1;
		TextView line2;
		TextView line3;
	}

}
