/*
 * Base adapter for the trace lists: it inflates layout_trace_list_item only for new rows, caches
 * the title and three line TextViews in the row's tag, and on each bind fills them in order from
 * the four strings that a subclass's texts returns for that record. Subclasses only choose the
 * strings; a getter returning null shows up as the text null through string concatenation.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.firstdesign.R;

import java.util.List;

/**
 * 溯源各列表共用的一行（layout_trace_list_item）：标题与三行文字，由子类按记录给出。
 */
public abstract class TraceRowsAdapter<T> extends BaseAdapter {

	private Context context;

	private List<T> lists;

	public TraceRowsAdapter(List<T> lists, Context context) {
		super();
		this.lists = lists;
		this.context = context;
	}

	/** 一行的四段文字：标题、第一、二、三行。 */
	protected abstract String[] texts(T item);

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView[] rows;
		// The tag holds the TextView array, so recycled rows skip findViewById; this relies on
		// every convertView passed back having been created here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_trace_list_item, null);
			rows = new TextView[] { (TextView) convertView.findViewById(R.id.trace_item_title),
					(TextView) convertView.findViewById(R.id.trace_item_line1),
					(TextView) convertView.findViewById(R.id.trace_item_line2),
					(TextView) convertView.findViewById(R.id.trace_item_line3) };
			convertView.setTag(rows);
		} else {
			rows = (TextView[]) convertView.getTag();
		}
		// texts must return at least four entries, since index i goes to rows[i], title first; a
		// shorter array would fail with an index error.
		String[] texts = texts(lists.get(position));
		for (int i = 0; i < rows.length; i++) {
			rows[i].setText(texts[i]);
		}
		return convertView;
	}

}
