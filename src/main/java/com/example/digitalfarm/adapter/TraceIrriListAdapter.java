package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.TraceIrrigFertEntity;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 溯源水肥列表：灌溉时间、灌水量与施肥量；点击一行由 IrriActivity 显示详细。
 */
public class TraceIrriListAdapter extends BaseAdapter {

	private Context context;

	private List<TraceIrrigFertEntity.RowsBean> lists;

	public TraceIrriListAdapter(List<TraceIrrigFertEntity.RowsBean> lists, Context context) {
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
		TraceIrrigFertEntity.RowsBean item = lists.get(position);
		holder.title.setText("灌溉时间：" + item.getIrrTime());
		holder.line1.setText("灌水量：" + item.getIrrWater());
		holder.line2.setText("施肥量：" + item.getUsageAmout());
		holder.line3.setText("点击查看详细");
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView line1;
		TextView line2;
		TextView line3;
	}

}
