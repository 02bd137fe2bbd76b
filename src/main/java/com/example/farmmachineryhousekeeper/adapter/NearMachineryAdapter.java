/*
 * Lists nearby machinery needing repair, one RepairVehicle per row. Each row shows the cooperative
 * name, distance, fault information, brand and phone number, each behind a Chinese label prefix. A
 * ViewHolder kept in the row's tag means the five findViewById lookups run once per inflated row
 * rather than on every bind.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenor.ygis.gis.entity.RepairVehicle;
import com.example.firstdesign.R;

import java.util.List;

public class NearMachineryAdapter extends BaseAdapter {
	private List<RepairVehicle> lists;
	private Context context;
	private LinearLayout layout;
	
	public NearMachineryAdapter(List<RepairVehicle> objectsFromJSON,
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
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied to the row.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.farm_find_near_machinery_adapter, null);
			
			holder = new ViewHolder();
			holder.nametv=(TextView) convertView.findViewById(R.id.repair_name);
			holder.distancetv=(TextView) convertView.findViewById(R.id.repair_distance);
			holder.troubletv=(TextView) convertView.findViewById(R.id.repair_trouble);
			holder.pinpaitv=(TextView) convertView.findViewById(R.id.repair_pinpai);
			holder.phonetv=(TextView) convertView.findViewById(R.id.repair_phone);
			// Recycled rows take the holder back from this tag in the else branch.
			convertView.setTag(holder);
		}else {
            holder = (ViewHolder) convertView.getTag();
		}
		holder.nametv.setText("合作社名称："+this.lists.get(position).getCoopname());
		// The distance is shown as returned, with no unit added.
		holder.distancetv.setText("距 离 我："+this.lists.get(position).getrDistance());
		holder.troubletv.setText("故障信息："+this.lists.get(position).getTroubleNews());
		holder.pinpaitv.setText("农机品牌："+this.lists.get(position).getVehiclePinpai());
		holder.phonetv.setText("联系电话："+this.lists.get(position).getTel());
		return convertView;
	}

	
	/**
	 * Caches the five text views of one row so a recycled row can be rebound without looking its
	 * views up again.
	 */
	private static class ViewHolder {
		TextView nametv;
		TextView distancetv;
		TextView troubletv;
		TextView phonetv;
		TextView pinpaitv;
	}
	
}
