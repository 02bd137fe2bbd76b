/*
 * Base adapter that inflates one fixed layout per row and leaves filling it to bind; subclasses
 * pass the layout in and write each field with the text helper.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 资讯列表（作业、合作社、机手）共用部分：每条记录一行 layout，各行文字由子类填写。
 */
public abstract class DemandNewsAdapter<T> extends BaseAdapter {
	private List<T> lists;
	private Context context;
	private int layout;

	public DemandNewsAdapter(List<T> lists, Context context, int layout) {
		this.lists = lists;
		this.context = context;
		this.layout = layout;
	}

	/** 把一条记录写进行 row 的各个文字。 */
	protected abstract void bind(View row, T item);

	/** 行 row 中 id 为 id 的文字设为 text。 */
	protected static void text(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	public int getCount() {
		// The count and items are read from the list directly, so changes to it show only after
		// notifyDataSetChanged.
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is, so bind must set every text it uses, or values
			// from another item stay visible.
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		bind(convertView, lists.get(position));
		return convertView;
	}
}
