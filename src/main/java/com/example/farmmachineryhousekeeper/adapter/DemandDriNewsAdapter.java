/*
 * Fills each driver row with the name, the licensed machine type and horsepower, the address, and
 * the distance in kilometres; every row uses the base adapter's single layout.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.View;

import com.example.bean.AndroidDriverBean;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 机手资讯列表：每行显示机手姓名、准驾机型与马力、地址和距离。
 */
public class DemandDriNewsAdapter extends DemandNewsAdapter<AndroidDriverBean> {

	public DemandDriNewsAdapter(List<AndroidDriverBean> lists, Context context) {
		super(lists, context, R.layout.farm_dri_news_item);
	}

	protected void bind(View row, AndroidDriverBean driver) {
		text(row, R.id.dri_item_name, "机手姓名：" + driver.getDname());
		// Machine type and horsepower share one line, separated by a full-width space.
		text(row, R.id.dri_item_vehicle, "准驾机型：" + driver.getVehicletype() + "　马力：" + driver.getVehiclepower());
		text(row, R.id.dri_item_addr, "地址：" + driver.getDaddr());
		text(row, R.id.dri_item_distance, "距离：" + driver.getDistance() + "公里");
	}
}
