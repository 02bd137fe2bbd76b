/*
 * Fills task list rows from a list of maps, one map per task, using a layout resource and five
 * TextView ids passed in. The ids in mTo are read by position: task number, task type, farm name,
 * planned begin and planned end. A numeric task type is turned into a readable label. The flag
 * given to the constructor decides, for the whole adapter, whether each row's track button is
 * hidden.
 */
package com.example.farmmachineryhousekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.example.firstdesign.R;

import java.util.List;
import java.util.Map;

public class MyTaskListAdapter extends BaseAdapter {  
  
     
    private static String TAG = MyTaskListAdapter.class.getSimpleName();  
      
    private Context mContext;
    private List mData;  
      
      
    /** 
     * 根据mResource 指定的xml 布局文件,mFrom指定塞一条数据那些数据 ,mTo指定将数据塞在那些空间上 
     */ 
    private int mResource;  
    private String[] mFrom;  
    private int[] mTo;  
    private LayoutInflater mInflater;  
    private int taskStateFlag=0;
    /**
     * Each data element must be a Map<String, Object> whose keys taskNum, tasktype, farmName,
     * planBeginTime and planEndTime hold non-null values, because every value is read with
     * toString. The to array needs at least five ids.
     */
    public MyTaskListAdapter(Context context, List data,
    					int resource, String[] from, int[] to,int flag) {
    	this.mContext = context;//保存context
    	this.mData = data;
    	this.mResource = resource;
    	this.mFrom = from;
    	this.mTo = to;
    	//通过系统服务获取LayoutInflater的实例
    	this.mInflater = (LayoutInflater) context.getSystemService(  
                Context.LAYOUT_INFLATER_SERVICE);  

    	this.taskStateFlag=flag;
    }  
  
    @Override  
    public int getCount() {  
        return mData.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        return mData.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        // The row position doubles as the item id.
        return position;  
    }  
    
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
         // Rows are recycled. When a new one is needed, it is inflated against the parent with
         // attachToRoot false so the list can add it itself.
         if (convertView == null) {
		    //手动加载Layout文件  
		    convertView = mInflater.inflate(mResource, parent, false);
        }
		//尝试拿到按钮部分组件的引用，看是否需要隐藏
		Button btnTrack=(Button)convertView.findViewById(R.id.btn_track);
		// The button is only ever hidden, never made visible again. This holds because the flag is
		// fixed per adapter, so every row gets the same state.
		if(this.taskStateFlag==0){
			btnTrack.setVisibility(View.GONE);
		}
		
        /*为了保证mTo数组中TextView的一致性，我们都操作convertView*/  
        TextView taskNum = (TextView)AbViewHolder  
            .get(convertView, mTo[0]);  
        TextView tasktype = (TextView)AbViewHolder.get(convertView, mTo[1]);
        TextView farmName = (TextView)AbViewHolder.get(convertView, mTo[2]);
        TextView planBeginTime = (TextView)AbViewHolder.get(convertView, mTo[3]);
        TextView planEndTime = (TextView)AbViewHolder.get(convertView, mTo[4]);
        
        Map<String, Object> obj = (Map<String, Object>)mData.get(position);
        taskNum.setText(obj.get("taskNum").toString());
      	// The type is parsed as an int, and text that is not a number throws. Types 1, 2 and 3 map
      	// to subsoiling, sowing and fertilising labels; for example "2" shows 播种作业. Any other
      	// value leaves whatever text a recycled row already had.
      	switch (Integer.parseInt(obj.get("tasktype").toString())) { 
           case 1:
           	tasktype.setText("深松作业");
           	break;
           case 2:
           	tasktype.setText("播种作业");
           	break;
           case 3:
           	tasktype.setText("施肥作业");
           	break;
        }
      	farmName.setText(obj.get("farmName").toString());
      	planBeginTime.setText(obj.get("planBeginTime").toString());
      	planEndTime.setText(obj.get("planEndTime").toString());
      	
	    return convertView;          
	    		
	}    
}
