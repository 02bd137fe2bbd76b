package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.AndroidDriverBean;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 机手资讯列表：每行显示机手姓名、准驾机型与马力、地址和距离。
 */
public class DemandDriNewsAdapter extends BaseAdapter {
	private List<AndroidDriverBean> lists;
	private Context context;

	public DemandDriNewsAdapter(List<AndroidDriverBean> lists, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.farm_dri_news_item, null);
		}
		AndroidDriverBean driver = lists.get(position);
		((TextView) convertView.findViewById(R.id.dri_item_name)).setText("机手姓名：" + driver.getDname());
		((TextView) convertView.findViewById(R.id.dri_item_vehicle)).setText("准驾机型：" + driver.getVehicletype() + "　马力：" + driver.getVehiclepower());
		((TextView) convertView.findViewById(R.id.dri_item_addr)).setText("地址：" + driver.getDaddr());
		((TextView) convertView.findViewById(R.id.dri_item_distance)).setText("距离：" + driver.getDistance() + "公里");
		return convertView;
	}
}
