package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.PlantProtectionEntity;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 溯源管理信息列表：生产任务、执行人与起止时间。
 */
public class TracePlantProListAdapter extends BaseAdapter {

	private Context context;

	private List<PlantProtectionEntity> lists;

	public TracePlantProListAdapter(List<PlantProtectionEntity> lists, Context context) {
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
		PlantProtectionEntity item = lists.get(position);
		holder.title.setText(item.getTaskName());
		holder.line1.setText("任务内容：" + item.getTaskContent());
		holder.line2.setText("执行人：" + item.getExecutor());
		holder.line3.setText("时间：" + item.getStartTime() + " 至 " + item.getEndTime());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView line1;
		TextView line2;
		TextView line3;
	}

}
