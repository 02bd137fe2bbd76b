/*
 * Supplies TraceRowsAdapter with irrigation time, water amount and fertilizer amount for each
 * record; the fourth line is a fixed prompt, and the click itself is handled by whoever owns the
 * list.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;

import com.example.bean.TraceIrrigFertEntity;

import java.util.List;

/**
 * 溯源水肥列表：灌溉时间、灌水量与施肥量；点击一行由 IrriActivity 显示详细。
 */
public class TraceIrriListAdapter extends TraceRowsAdapter<TraceIrrigFertEntity.RowsBean> {

	public TraceIrriListAdapter(List<TraceIrrigFertEntity.RowsBean> lists, Context context) {
		super(lists, context);
	}

	@Override
	protected String[] texts(TraceIrrigFertEntity.RowsBean item) {
		return new String[] { "灌溉时间：" + item.getIrrTime(),
				"灌水量：" + item.getIrrWater(),
				"施肥量：" + item.getUsageAmout(),
				"点击查看详细" };
	}

}
