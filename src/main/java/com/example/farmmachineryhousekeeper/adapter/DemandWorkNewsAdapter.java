package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.AndroidUploadNeedBean;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 作业资讯列表：每行显示作业地点、类型、时间、联系人和距离。
 */
public class DemandWorkNewsAdapter extends BaseAdapter {
	private List<AndroidUploadNeedBean> lists;
	private Context context;

	public DemandWorkNewsAdapter(List<AndroidUploadNeedBean> lists, Context context) {
		this.lists = lists;
		this.context = context;
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.farm_work_news_item, null);
		}
		AndroidUploadNeedBean work = lists.get(position);
		((TextView) convertView.findViewById(R.id.work_item_farm)).setText("作业地点：" + work.getWorkfarmid());
		((TextView) convertView.findViewById(R.id.work_item_type)).setText("作业类型：" + work.getWorktype() + "　农机类型：" + work.getWorkvehicletype());
		((TextView) convertView.findViewById(R.id.work_item_time)).setText("作业时间：" + work.getWorkstarttime() + " 至 " + work.getWorkendtime());
		((TextView) convertView.findViewById(R.id.work_item_contacts)).setText("联系人：" + work.getContacts() + "　" + work.getContactphone());
		((TextView) convertView.findViewById(R.id.work_item_distance)).setText("距离：" + work.getDistance() + "公里");
		return convertView;
	}
}
