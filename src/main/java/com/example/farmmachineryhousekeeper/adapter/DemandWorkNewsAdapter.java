/*
 * Fills each work row with the farm location, work and machine type, start-to-end time, contact
 * name and phone, and distance in kilometres; these are the fields that WorkNewsDetails shows in
 * full.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.View;

import com.example.bean.AndroidUploadNeedBean;
import com.example.firstdesign.R;

import java.util.List;

/**
 * 作业资讯列表：每行显示作业地点、类型、时间、联系人和距离。
 */
public class DemandWorkNewsAdapter extends DemandNewsAdapter<AndroidUploadNeedBean> {

	public DemandWorkNewsAdapter(List<AndroidUploadNeedBean> lists, Context context) {
		super(lists, context, R.layout.farm_work_news_item);
	}

	protected void bind(View row, AndroidUploadNeedBean work) {
		text(row, R.id.work_item_farm, "作业地点：" + work.getWorkfarmid());
		text(row, R.id.work_item_type, "作业类型：" + work.getWorktype() + "　农机类型：" + work.getWorkvehicletype());
		text(row, R.id.work_item_time, "作业时间：" + work.getWorkstarttime() + " 至 " + work.getWorkendtime());
		// The contact name and phone are joined on one line by a full-width space.
		text(row, R.id.work_item_contacts, "联系人：" + work.getContacts() + "　" + work.getContactphone());
		text(row, R.id.work_item_distance, "距离：" + work.getDistance() + "公里");
	}
}
