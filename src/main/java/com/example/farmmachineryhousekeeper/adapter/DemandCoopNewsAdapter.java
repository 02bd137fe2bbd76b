/*
 * Fills each cooperative row with its name, its address, its counts of land-preparation, seeding
 * and harvesting machines, and its distance in kilometres, using the layout passed to the base
 * adapter.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.View;

import com.example.bean.AndroidCoopBean;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 合作社资讯列表：每行显示合作社名称、位置、机具数量和距离。
 */
public class DemandCoopNewsAdapter extends DemandNewsAdapter<AndroidCoopBean> {

	public DemandCoopNewsAdapter(List<AndroidCoopBean> lists, Context context) {
		super(lists, context, R.layout.farm_coop_news_item);
	}

	protected void bind(View row, AndroidCoopBean coop) {
		text(row, R.id.coop_item_name, "合作社名称：" + coop.getCname());
		text(row, R.id.coop_item_addr, "位置：" + coop.getCaddr());
		// The three counts share one line, separated by full-width spaces.
		text(row, R.id.coop_item_machines, "整地机：" + coop.getZhengdinum()
				+ "　播种机：" + coop.getBozhongnum() + "　收割机：" + coop.getShougenum());
		text(row, R.id.coop_item_distance, "距离：" + coop.getDistance() + "公里");
	}
}
