/*
 * Gives TraceRowsAdapter four strings per trace record: the plot name as title, then the
 * production plan, trace name and creation time, each after its label.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;

import com.example.bean.TracePlotInfoListEntity;

import java.util.List;

/**
 * 溯源记录列表：地块、生产计划、溯源名称与创建时间。
 */
public class TraceListAdapter extends TraceRowsAdapter<TracePlotInfoListEntity.RowsBean> {

	public TraceListAdapter(List<TracePlotInfoListEntity.RowsBean> lists, Context context) {
		super(lists, context);
	}

	@Override
	protected String[] texts(TracePlotInfoListEntity.RowsBean item) {
		return new String[] { item.getPlotName(),
				"生产计划：" + item.getProducePlanName(),
				"溯源名称：" + item.getTraceName(),
				"创建时间：" + item.getCreateTime() };
	}

}
