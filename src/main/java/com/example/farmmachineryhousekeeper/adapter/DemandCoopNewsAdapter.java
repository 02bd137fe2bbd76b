package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.AndroidCoopBean;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 合作社资讯列表：每行显示合作社名称、位置、机具数量和距离。
 */
public class DemandCoopNewsAdapter extends BaseAdapter {
	private List<AndroidCoopBean> lists;
	private Context context;

	public DemandCoopNewsAdapter(List<AndroidCoopBean> lists, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.farm_coop_news_item, null);
		}
		AndroidCoopBean coop = lists.get(position);
		((TextView) convertView.findViewById(R.id.coop_item_name)).setText("合作社名称：" + coop.getCname());
		((TextView) convertView.findViewById(R.id.coop_item_addr)).setText("位置：" + coop.getCaddr());
		((TextView) convertView.findViewById(R.id.coop_item_machines)).setText("整地机：" + coop.getZhengdinum()
				+ "　播种机：" + coop.getBozhongnum() + "　收割机：" + coop.getShougenum());
		((TextView) convertView.findViewById(R.id.coop_item_distance)).setText("距离：" + coop.getDistance() + "公里");
		return convertView;
	}
}
