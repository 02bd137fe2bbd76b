/*
 * Gives TraceRowsAdapter four strings per phenophase record: the phenophase name as title, then
 * the labelled start time, end time and NDVI value.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;

import com.example.bean.TracePhenEntity;

import java.util.List;

/**
 * 溯源物候期列表：物候期、起止时间与 NDVI。
 */
public class TracePhenophaseListAdapter extends TraceRowsAdapter<TracePhenEntity.RowsBean> {

	public TracePhenophaseListAdapter(List<TracePhenEntity.RowsBean> lists, Context context) {
		super(lists, context);
	}

	@Override
	protected String[] texts(TracePhenEntity.RowsBean item) {
		return new String[] { item.getPhenophaseName(),
				"开始时间：" + item.getStartTime(),
				"结束时间：" + item.getEndTime(),
				"NDVI：" + item.getNdvi() };
	}

}
