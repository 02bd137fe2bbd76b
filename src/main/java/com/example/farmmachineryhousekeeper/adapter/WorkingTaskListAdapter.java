/*
 * Binds a list of task records to list rows. Each row is inflated from one layout resource. For
 * each index i, the task field chosen by the key in mFrom[i] is written into the TextView whose id
 * is mTo[i], so the two arrays work as index-matched pairs.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.WorkingTaskInfo;

import java.util.List;

/**
 * 作业中任务列表适配器：mFrom中的每个键（taskNum、dname、vplatenum、planBeginTime）对应的任务字段填入mTo中的同序控件
 */
public class WorkingTaskListAdapter extends BaseAdapter {

	private List<WorkingTaskInfo> mData;
	private int mResource;
	private String[] mFrom;
	private int[] mTo;
	private LayoutInflater mInflater;

	public WorkingTaskListAdapter(Context context, List<WorkingTaskInfo> data,
			int resource, String[] from, int[] to) {
		this.mData = data;
		this.mResource = resource;
		this.mFrom = from;
		this.mTo = to;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with attachToRoot false leaves it to the list to add the row. Recycled
			// rows skip inflation and only have their text rewritten.
			convertView = mInflater.inflate(mResource, parent, false);
		}
		WorkingTaskInfo info = mData.get(position);
		// Stops at the shorter array, so four keys with three view ids fill only three views.
		for (int i = 0; i < mFrom.length && i < mTo.length; i++) {
			((TextView) convertView.findViewById(mTo[i])).setText(value(info, mFrom[i]));
		}
		return convertView;
	}

	private String value(WorkingTaskInfo info, String key) {
		// Keys match case-insensitively, so "planBeginTime" and "PLANBEGINTIME" both pick the
		// begin time. A key outside these four writes an empty string instead of failing.
		switch (key.toLowerCase()) {
		case "tasknum":
			return info.getTaskNum();
		case "dname":
			return info.getdName();
		case "vplatenum":
			return info.getVplateNum();
		case "planbegintime":
			return info.getPlanBeginTime();
		default:
			return "";
		}
	}
}
