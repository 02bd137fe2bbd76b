package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.TracePlotInfoListEntity;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 溯源记录列表：地块、生产计划、溯源名称与创建时间。
 */
public class TraceListAdapter extends BaseAdapter {

	private Context context;

	private List<TracePlotInfoListEntity.RowsBean> lists;

	public TraceListAdapter(List<TracePlotInfoListEntity.RowsBean> lists, Context context) {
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
		TracePlotInfoListEntity.RowsBean item = lists.get(position);
		holder.title.setText(item.getPlotName());
		holder.line1.setText("生产计划：" + item.getProducePlanName());
		holder.line2.setText("溯源名称：" + item.getTraceName());
		holder.line3.setText("创建时间：" + item.getCreateTime());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView line1;
		TextView line2;
		TextView line3;
	}

}
