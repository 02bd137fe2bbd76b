/*
 * TextView that acts as a multi-select. A click opens a dialog listing dataList with the current
 * checkedSet ticked, and confirming turns the ticked indexes into a new checkedSet. Because
 * checkedSet is a TreeSet of indexes into dataList, the text always lists choices in list order,
 * whatever order they were ticked. Replacing the data list clears the selection.
 */
package com.example.digitalfarm.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 多选下拉框：点击弹出多选列表，文本为选中的各项以 "," 连接（未选为空）。
 */
public class MultiSpinner extends TextView implements View.OnClickListener {

	private String title = "";
	private List<String> dataList = new ArrayList<String>();
	private Set<Integer> checkedSet = new TreeSet<Integer>();

	public MultiSpinner(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDataList(List<String> dataList) {
		this.dataList = dataList;
		// Old indexes may not fit the new list, so the selection is reset and the text emptied.
		setCheckedSet(null);
	}

	/**
	 * 设置选中项的下标，null 为全不选；文本随之更新
	 */
	public void setCheckedSet(Set<Integer> checked) {
		// A new set is built and the caller's entries copied in, so later changes to the caller's
		// set do not affect this view.
		checkedSet = new TreeSet<Integer>();
		if (checked != null) {
			checkedSet.addAll(checked);
		}
		StringBuilder text = new StringBuilder();
		for (Integer i : checkedSet) {
			if (text.length() > 0) {
				text.append(",");
			}
			// Each index must lie within dataList. Example: with dataList [a, b, c] and checked
			// {2, 0}, the text reads a,c.
			text.append(dataList.get(i));
		}
		setText(text.toString());
	}

	@Override
	public void onClick(View v) {
		// checked is a working copy; cancelling discards the ticks because only the positive
		// button writes them back.
		final boolean[] checked = new boolean[dataList.size()];
		for (Integer i : checkedSet) {
			checked[i] = true;
		}
		new AlertDialog.Builder(getContext())
				.setTitle(title)
				.setMultiChoiceItems(dataList.toArray(new String[dataList.size()]), checked,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								checked[which] = isChecked;
							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Set<Integer> set = new TreeSet<Integer>();
						for (int i = 0; i < checked.length; i++) {
							if (checked[i]) {
								set.add(i);
							}
						}
						setCheckedSet(set);
						// Confirming also sets the text colour to opaque black.
						setTextColor(0xff000000);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
