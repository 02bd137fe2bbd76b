/*
 * Lists nearby repair stations, one RepairStation per row. Each row shows the station name,
 * distance in kilometres, contact person, main brand and contact phone, each behind a label
 * prefix. Rows are recycled, and a ViewHolder kept in each row's tag saves repeated findViewById
 * calls.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenor.ygis.gis.entity.RepairStation;
import com.example.firstdesign.R;

import java.util.List;

public class NearStationAdapter extends BaseAdapter {
	private List<RepairStation> lists;
	private Context context;
	private LinearLayout layout;
	
	public NearStationAdapter(List<RepairStation> objectsFromJSON,
			Context context) {
		this.lists=objectsFromJSON;
		this.context=context;
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// With a null parent, the XML root's layout parameters are ignored when the row is
			// created.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.farm_find_near_station_adapter, null);
			
			holder = new ViewHolder();
			holder.nametv=(TextView) convertView.findViewById(R.id.repairStation_name);
			holder.distancetv=(TextView) convertView.findViewById(R.id.repairStation_distance);
			holder.fuzerentv=(TextView) convertView.findViewById(R.id.repairStation_contacts);
			holder.pinpaitv=(TextView) convertView.findViewById(R.id.repairStation_pinpai);
			holder.phonetv=(TextView) convertView.findViewById(R.id.repairStation_phone);
			// The holder stored here is what the else branch reads back when a row is reused.
			convertView.setTag(holder);
		}else {
            holder = (ViewHolder) convertView.getTag();
		}
		holder.nametv.setText("维修站名称："+lists.get(position).getRepairSName());
		// The value is followed by the 公里 (kilometre) unit; for example a distance of 3.2 shows as
		// "距 离 我：3.2公里".
		holder.distancetv.setText("距 离 我："+lists.get(position).getrDistance()+"公里");
		holder.fuzerentv.setText("联 系 人："+lists.get(position).getrScontacts());
		holder.pinpaitv.setText("主修品牌："+lists.get(position).getrSbrand());
		holder.phonetv.setText("联系电话："+lists.get(position).getrScontactsPhone());
		return convertView;
	}

	
	/**
	 * Holds the five text views of a station row so that rebinding a recycled row only sets text.
	 */
	private static class ViewHolder {
		TextView nametv;
		TextView distancetv;
		TextView fuzerentv;
		TextView phonetv;
		TextView pinpaitv;
	}
	
}
