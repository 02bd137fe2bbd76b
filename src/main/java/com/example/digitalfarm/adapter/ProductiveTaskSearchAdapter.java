/*
 * Fills one row per productplanInfo, showing the plan name, the standard name, the create time,
 * the planned end time and the actual end time in a layout chosen by the caller.
 */
package com.example.digitalfarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.bean.productplanInfo;
import com.example.firstdesign.R;

import java.util.List;

public class ProductiveTaskSearchAdapter extends ArrayAdapter<productplanInfo> {
	/**
	 * The layout inflated for each row. The same id is also given to the superclass.
	 */
	private int resourceId;

	public ProductiveTaskSearchAdapter(Context context,int textViewResourceId,List<productplanInfo> objects){
		super(context,textViewResourceId,objects);
		resourceId = textViewResourceId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		productplanInfo productplaninfo = getItem(position);
		// A new view is inflated on every call and convertView is ignored, so rows are never
		// recycled. The layout must contain all five ids looked up below.
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		TextView productplan_task = (TextView) view
				.findViewById(R.id.productplan_task);

		TextView               task_pro_stan = (TextView)view.findViewById(R.id.task_pro_stan);    
		TextView              task_pro_begin = (TextView)view.findViewById(R.id.task_pro_begin); 
		TextView            task_pro_pendtime = (TextView)view.findViewById(R.id.task_pro_pendtime); 
		TextView           task_pro_sendtime  = (TextView)view.findViewById(R.id.task_pro_sendtime);
	
		
		task_pro_stan.setText(productplaninfo.getStandardName()); 
		task_pro_begin.setText(productplaninfo.getCreateTime());
		task_pro_pendtime.setText(productplaninfo.getEndTime());
		task_pro_sendtime.setText(productplaninfo.getFactEndTime());		
		productplan_task.setText(productplaninfo.getPlanName());		

		return view;
	}

}
