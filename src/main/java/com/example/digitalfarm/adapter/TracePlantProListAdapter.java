/*
 * Gives TraceRowsAdapter four strings per management task: the task name as title, then labelled
 * content and executor, and one line joining start and end time around 至.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;

import com.example.bean.PlantProtectionEntity;

import java.util.List;

/**
 * 溯源管理信息列表：生产任务、执行人与起止时间。
 */
public class TracePlantProListAdapter extends TraceRowsAdapter<PlantProtectionEntity> {

	public TracePlantProListAdapter(List<PlantProtectionEntity> lists, Context context) {
		super(lists, context);
	}

	@Override
	protected String[] texts(PlantProtectionEntity item) {
		return new String[] { item.getTaskName(),
				"任务内容：" + item.getTaskContent(),
				"执行人：" + item.getExecutor(),
				"时间：" + item.getStartTime() + " 至 " + item.getEndTime() };
	}

}
