/*
 * Turns each input-product record into the four strings TraceRowsAdapter writes into its shared
 * row: name as title, then type, amount with its unit appended directly, and time of use.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;

import com.example.bean.TraceInputBean;

import java.util.List;

/**
 * 溯源投入品列表：名称、类型、用量与使用时间。
 */
public class TraceInputListAdapter extends TraceRowsAdapter<TraceInputBean.RowsBean> {

	public TraceInputListAdapter(List<TraceInputBean.RowsBean> lists, Context context) {
		super(lists, context);
	}

	@Override
	protected String[] texts(TraceInputBean.RowsBean item) {
		return new String[] { item.getInputName(),
				"类型：" + item.getInputType(),
				"用量：" + item.getAmount() + item.getUnit(),
				"使用时间：" + item.getUseTime() };
	}

}
