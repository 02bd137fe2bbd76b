package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.TraceInputBean;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 溯源投入品列表：名称、类型、用量与使用时间。
 */
public class TraceInputListAdapter extends BaseAdapter {

	private Context context;

	private List<TraceInputBean.RowsBean> lists;

	public TraceInputListAdapter(List<TraceInputBean.RowsBean> lists, Context context) {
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
		TraceInputBean.RowsBean item = lists.get(position);
		holder.title.setText(item.getInputName());
		holder.line1.setText("类型：" + item.getInputType());
		holder.line2.setText("用量：" + item.getAmount() + item.getUnit());
		holder.line3.setText("使用时间：" + item.getUseTime());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView line1;
		TextView line2;
		TextView line3;
	}

}
