/*
 * Binds AlarmLogRowsBean entries into log rows showing the plot, the alarm and handling times, the
 * alarm type, the release time, the sender, the executor and the description. Values that stand
 * for the system are turned into display text: a null or "sys" sender shows "系统", a null or "sys"
 * handler shows blank, and a null or "auto_remove_alarm" content shows blank. All other values are
 * shown as they are.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.AlarmLogRowsBean;
import com.example.firstdesign.R;

import java.util.List;

public class WarningMessageAlarmlogAdapter extends BaseAdapter {

	private Context context;

	private List<AlarmLogRowsBean> lists;
	

	public WarningMessageAlarmlogAdapter(List<AlarmLogRowsBean> lists, Context context) {
		super();
		this.lists = lists;
		this.context = context;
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
		// The holder caches the eight views in the row's tag, so recycled rows skip the lookups.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.digital_warning_message_alarmlog_adapter,null);
			holder.targetname = (TextView) convertView.findViewById(R.id.alarmlog_name);
			holder.alarmtime = (TextView) convertView.findViewById(R.id.alarmlog_alarmtime);
			holder.alarmstyle= (TextView) convertView.findViewById(R.id.alarmlog_type);
			holder.processingtime = (TextView) convertView.findViewById(R.id.alarmlog_processtime);
			holder.handleperson = (TextView) convertView.findViewById(R.id.alarmlog_processperson);
			holder.timerelease = (TextView) convertView.findViewById(R.id.alarmlog_removetime);
			holder.executor = (TextView) convertView.findViewById(R.id.alarmlog_executor);
			holder.processingdescription= (TextView) convertView.findViewById(R.id.alarmlog_processdescription);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.targetname.setText(lists.get(position).getPlotName());
		holder.alarmtime.setText(lists.get(position).getAlarmTime());
		holder.alarmstyle.setText(lists.get(position).getAlarmType());
		holder.processingtime.setText(lists.get(position).getHandleAlarmTime());
		
		// Null is tested first so that equals is never called on a null sender. Both null and
		// "sys" give the same label.
		if(lists.get(position).getSendPerson()==null){
			holder.handleperson.setText("系统");;
		}else if (lists.get(position).getSendPerson().equals("sys")) {
			holder.handleperson.setText("系统");;
		}else{
			holder.handleperson.setText(lists.get(position).getSendPerson());;
		}
		
		holder.timerelease.setText(lists.get(position).getRemoveAlarmTime());

		// An executor recorded as "sys", or none at all, is shown as blank text instead of a name.
		if (lists.get(position).getHandlePerson()==null) {
			holder.executor.setText("");
		} else if (lists.get(position).getHandlePerson().equals("sys")) {
			holder.executor.setText("");
		}
		else{
			holder.executor.setText(lists.get(position).getHandlePerson());
		}
	
		// "auto_remove_alarm" marks an alarm cleared without a description, so it is shown as
		// blank, just like null content.
		if (lists.get(position).getContent()==null) {
			holder.processingdescription.setText("");
		}else if (lists.get(position).getContent().equals("auto_remove_alarm")) {
			holder.processingdescription.setText("");
		}
		else{
			holder.processingdescription.setText(lists.get(position).getContent());
		}
	
		return convertView;
	}

	private static class ViewHolder {
		TextView targetname;
		TextView alarmtime;
		TextView alarmstyle;
		TextView processingtime;
		TextView handleperson;
		TextView timerelease;
		TextView executor;
		TextView processingdescription;
		
	}

}
