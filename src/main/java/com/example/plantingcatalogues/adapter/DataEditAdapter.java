/*
 * Builds the rows of DataEditionActivity's list from that activity's static arrays, with a modify
 * and a delete button on each row. Modify stores the row index in the static modifyPos and then
 * opens ReviseActivity. Delete calls the activity's deleteRecord with the row position, and that
 * activity owns both the request and the refresh that follows.
 */
package com.example.plantingcatalogues.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.firstdesign.R;
import com.example.plantingcatalogues.DataEditionActivity;
import com.example.plantingcatalogues.activity.ReviseActivity;

/**
 * 数据编辑列表：每行一条记录，可修改（打开ReviseActivity）或删除
 */
public class DataEditAdapter extends BaseAdapter {

	/** 正在修改的记录在DataEditionActivity数组中的下标 */
	public static int modifyPos = 0;

	private DataEditionActivity activity;

	public DataEditAdapter(DataEditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// editId stays null until the first query reply, so the list shows no rows until then.
		return DataEditionActivity.editId == null ? 0 : DataEditionActivity.editId.length;
	}

	@Override
	public Object getItem(int position) {
		return DataEditionActivity.editId[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.planting_edit_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.edit_item_text)).setText(
				DataEditionActivity.editCropnameStr[position] + "  " + DataEditionActivity.editCropbreedStr[position]
						+ "  " + DataEditionActivity.editPlantareaStr[position] + "亩\n"
						+ DataEditionActivity.editPlantpersonnameStr[position] + "  "
						+ DataEditionActivity.editPlantplaceStr[position] + "  "
						+ DataEditionActivity.editPlanttimeStr[position]);
		((Button) convertView.findViewById(R.id.edit_item_modify)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before startActivity so the index is already in place when the new screen
				// reads it.
				modifyPos = position;
				activity.startActivity(new Intent(activity, ReviseActivity.class));
			}
		});
		((Button) convertView.findViewById(R.id.edit_item_delete)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound. A recycled row gets a fresh
				// listener, so it always deletes its current record.
				activity.deleteRecord(position);
			}
		});
		return convertView;
	}
}
