/*
 * Binds AlarmListBean items into alarm rows showing the plot number, plot name, alarm kind, alarm
 * time and handling time. The status string chooses the processing button's label and target: "3"
 * opens AlarmProcessing, and "1" opens AlarmEdit with the handle time as an extra. Both pass the
 * alarm type. The chart button of every row shares one BottomPopupWindow and hands it the row's
 * plot name and plot id.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.bean.AlarmListBean;
import com.example.digitalfarm.activity.AlarmEdit;
import com.example.digitalfarm.activity.AlarmProcessing;
import com.example.digitalfarm.utils.BottomPopupWindow;
import com.example.firstdesign.R;

import java.util.List;

public class WarningMessageAlarmlistAdapter extends BaseAdapter {

	private Context context;

	private List<AlarmListBean> lists;
	/**
	 * Starts at 0, which is the value the popup is built with, and is set to the BOTTOM ordinal on
	 * each chart click.
	 */
	private int from = 0;

	/**
	 * One popup, created in the constructor, serves all rows, and each click refills it for that
	 * row's plot.
	 */
	BottomPopupWindow bottomslide;

	public WarningMessageAlarmlistAdapter(List<AlarmListBean> lists, Context context) {
		super();
		this.lists = lists;
		this.context = context;

		bottomslide = new BottomPopupWindow(context, from);
	}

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

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.digital_warning_message_alarmlist_adapter,
					null);
			holder.greenhousename = (TextView) convertView.findViewById(R.id.greenhousename);
			holder.personliable = (TextView) convertView.findViewById(R.id.personliable);
			holder.alarmtype = (TextView) convertView.findViewById(R.id.alarmtype);
			holder.alarmlisttime = (TextView) convertView.findViewById(R.id.alarmlisttime);
			holder.alarmhandingtime = (TextView) convertView.findViewById(R.id.alarmhandingtime);
			holder.processingstate = (Button) convertView.findViewById(R.id.processingstate);
			holder.shoelinechart = (Button) convertView.findViewById(R.id.shoelinechart);
			holder.alarmhandingtime_tv=(TextView)convertView.findViewById(R.id.alarmhandingtime_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.greenhousename.setText(lists.get(position).getPlotNo());
		holder.personliable.setText(lists.get(position).getPlotName());
		holder.alarmtype.setText(lists.get(position).getAlarmKind());
		holder.alarmlisttime.setText(lists.get(position).getAlarmTime());

		// A null handle time is shown as empty text, so a recycled row does not keep the time of
		// the previous alarm.
		if (lists.get(position).getHandleTime() == null) {
			holder.alarmhandingtime.setText("");
		} else {
			holder.alarmhandingtime.setText(lists.get(position).getHandleTime());
		}


			// getStatus() must not be null. For statuses other than "3" and "1", the button's
			// text and listener are cleared so a recycled row does not keep a previous row's
			// values.
			if (lists.get(position).getStatus().equals("3")) {
				holder.processingstate.setText("等待处理");
				holder.processingstate.setBackground(context.getResources().getDrawable(R.drawable.alarm_list_edit_selector));
				holder.processingstate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, AlarmProcessing.class);
						// The extra comes from getAlarmType, while the row's visible text comes
						// from getAlarmKind.
						intent.putExtra("alarmtype", lists.get(position).getAlarmType());
						context.startActivity(intent);
					}
				});
			} else if (lists.get(position).getStatus().equals("1")) {
				holder.processingstate.setText("修改处理");
				holder.processingstate.setBackground(context.getResources().getDrawable(R.drawable.alarm_list_edit_selector));
				holder.processingstate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, AlarmEdit.class);
						intent.putExtra("alarmtype", lists.get(position).getAlarmType());
						// The handle time is passed as stored and may be null if none was
						// recorded.
						intent.putExtra("alarmhandingtime", lists.get(position).getHandleTime());
						context.startActivity(intent);
					}
				});
			} else {
				holder.processingstate.setText("");
				holder.processingstate.setOnClickListener(null);
			}
		// The listener is set again on each bind so that it reads this position's plot name and id
		// at click time.
		holder.shoelinechart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The ordinal tells the shared popup to slide in from the bottom edge.
					from = BottomPopupWindow.SlideLocation.BOTTOM.ordinal();
					bottomslide.initPopupWindow(from, lists.get(position).getPlotName(),
							lists.get(position).getPlotID());
				}
			});

		return convertView;
	}

	private static class ViewHolder {
		TextView greenhousename;
		TextView personliable;
		TextView alarmtype;
		TextView alarmlisttime;
		TextView alarmhandingtime;
		Button shoelinechart;
		Button processingstate;
		TextView alarmhandingtime_tv;

	}

}
