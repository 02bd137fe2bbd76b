/*
 * Shows the tasks in one state for the current user. The starting intent carries a worktype of 0,
 * 1 or 2, which sets the title and is sent to the server as taskstate worktype plus one. init
 * reads the user from a stored JSON string, and getInforList posts the query with a filter that
 * depends on the user's role. The response callback parses the tasks into datalist and signals the
 * handler: message 1 runs refresh, which turns datalist into row maps and binds the adapter, and
 * message 2 closes the loading dialog and reports failure. Tapping a row turns its task back into
 * JSON and passes it to the detail screen.
 */
package com.example.farmmachineryhousekeeper.activity;

import com.example.utils.Constants;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.example.digitalfarm.utils.NetUtils;
import com.example.bean.SendDownTask;
import com.example.bean.UserModel;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.adapter.MyTaskListAdapter;
import com.example.farmmachineryhousekeeper.utils.WorkTaskInformation;
import com.example.firstdesign.R;
import com.example.utils.JsonUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskListActivity extends AbActivity implements View.OnClickListener {

	private ImageButton back_autosubmit;
	private ListView lv_mytask;
	/**
	 * Row maps built by refresh. Each keeps its SendDownTask under "info", so a click can pass the
	 * whole task on.
	 */
	private List<Map<String, Object>> list = null;
	private MyTaskListAdapter newsListAdapter;
	/**
	 * Filled by the network callback and read by refresh after the handoff through mhandler.
	 */
	private List<SendDownTask> datalist = new ArrayList<SendDownTask>();
	/**
	 * Assigned only when a request starts, so it stays null when there is no network.
	 */
	private AbLoadDialogFragment mDialogFragment = null;
	private AbHttpUtil mAbHttpUtil = null;
	private UserModel userinfo = null;
	private String ownerid;
	private String roleid;
	private String dname;
	
	private TextView title;
	private int worktypereceive;

	SharedPreferences sharedPrefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytask_list);
		init();
		setListener();
		//获取信息列表
		getInforList(ownerid, dname, worktypereceive);
	}

	@SuppressLint("HandlerLeak")
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refresh();
				break;
			case 2:
				if (mDialogFragment.isVisible())
					mDialogFragment.loadFinish();
				Toast.makeText(getBaseContext(), "获取数据失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

    private void refresh()
    {
    	list=new ArrayList<Map<String,Object>>();
     	for(int i=0;i<datalist.size();i++)
     	{
     		SendDownTask info=datalist.get(i);
     		Map<String,Object> map=new HashMap<String,Object>();

     		//调整时间字符串的显示格式
			String planBeginTime_out = "";
			// Example: "YYYYMMDD-hh-mm-ss" becomes "YYYYMMDD hh:mm:ss". The character at index 8
			// is dropped whatever it is, and the dashes after it become colons. Values shorter
			// than 9 characters make substring throw.
			String planBeginTime_in = info.getPlanBeginTime();
			String planBeginTime_out1 = planBeginTime_in.substring(0, 8);
			String planBeginTime_out2 = planBeginTime_in.substring(9).replaceAll("-", ":");
			planBeginTime_out = planBeginTime_out1 + " " + planBeginTime_out2;

			String planEndTime_out = "";
			String planEndTime_in = info.getPlanEndTime();
			String planEndTime_out1 = planEndTime_in.substring(0, 8);
			String planEndTime_out2 = planEndTime_in.substring(9).replaceAll("-", ":");
			planEndTime_out = planEndTime_out1 + " " + planEndTime_out2;

			List<WorkTaskInformation> workTaskInformationList = null;
			try {
				// The standard field holds a JSON list of work items. Only the first item's work
				// type is shown, and a parse failure or an empty list leaves the type column
				// blank.
				workTaskInformationList = (List<WorkTaskInformation>)JsonUtil.JsonToObject(info.getStandard(), List.class, WorkTaskInformation.class);
			}catch(Exception e){

			}
			String workType = (workTaskInformationList == null || workTaskInformationList.isEmpty()) ? "" : workTaskInformationList.get(0).getWorkType();

			map.put("taskNum", info.getTaskNum());
			map.put("tasktype", workType);
			map.put("farmName", info.getFarmName());
			map.put("planBeginTime", planBeginTime_out);
			map.put("planEndTime", planEndTime_out);
			map.put("info", info);
			list.add(map);
     	}

         // States 0 to 2 build a new adapter. For other states, the adapter from the last
         // build, or null, is set.
         switch (worktypereceive)
         {
         case 0://待作业
        	 newsListAdapter=new MyTaskListAdapter(this,
                     list, R.layout.my_task_list_items,
                     new String[] {"taskNum","tasktype","farmName","planBeginTime","planEndTime" },
                     new int[] { R.id.item_title_task, R.id.item_messages_task,R.id.item_uri_task,R.id.item_apikey_task,R.id.item_time_task},0);
             break;
         case 1://作业中
         case 2://作业完成
        	 newsListAdapter=new MyTaskListAdapter(this,
                     list, R.layout.my_task_list_items,
                     new String[] {"taskNum","tasktype","farmName","planBeginTime","planEndTime" },
                     new int[] { R.id.item_title_task, R.id.item_messages_task,R.id.item_uri_task,R.id.item_apikey_task,R.id.item_time_task},0);
        	break;
         default:
        	 break;
         }
        // refresh closes the loading dialog itself, after binding the list.
        lv_mytask.setAdapter(newsListAdapter);
         //设置进度框 隐藏
         if(mDialogFragment.isVisible())
         	mDialogFragment.loadFinish();
    }

	private void init() {

		// Requests time out after 10000 ms.
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);//设置超时时间
		// 获取当前用户信息
		Intent i=getIntent();
		Bundle bundle=i.getExtras();
		// The user comes from the JSON string in DemoApp.USERINFO, and the ids read below come
		// from that object.
		String result = DemoApp.USERINFO;
		try {
			userinfo = JsonUtil.JsonToObject(result, UserModel.class);
		} catch (JsonMappingException e1) {
			 
		} catch (IOException e1) {
			 
		}
		ownerid= userinfo.getCompanyId();
		roleid=userinfo.getRoleId();
		dname=userinfo.getUserName();
		
		title = (TextView) findViewById(R.id.task_title);
		back_autosubmit = (ImageButton) findViewById(R.id.btn_back_tasksubmit);
		// worktype arrives as a string extra and is parsed to an int. Values outside 0 to 2 keep
		// the layout's default title.
		worktypereceive=Integer.parseInt(bundle.getString("worktype"));
		switch (worktypereceive)
        {
        case 0:
        	title.setText("待作业任务列表");
        	break;
        case 1:
        	title.setText("作业中任务列表");
        	break;
        case 2:
        	title.setText("作业完成任务列表");
        	break;
        default:
        	break;
        }
	}
	@SuppressLint("HandlerLeak")
	private void getInforList(String ownerid, String dname,int worktypereceive) {
		/**
		 * 判断网络是否是连接状态
		 * */

		if (!NetUtils.isConnected(this)) {
			AbToastUtil.showToast(this, getResources().getString(R.string.check_network_msg));
		} else {
			//显示加载进度框
			mDialogFragment = AbDialogUtil.showLoadDialog(this, R.mipmap.ptr_loading, getResources().getString(R.string.load_msg));
			// 按用户角色传入ownerid或dname作为查询条件
			AbRequestParams params = new AbRequestParams();

			// Users with the first or third of these role ids are filtered by company id
			// (ownerid), and the second role by user name (dname). Any other role sends no user
			// filter.
			if("40288a85523932ef01523dc8cb02010d".equals(roleid))//判断用户角色
	        {
				params.put("ownerid", ownerid);
	        }
	        else if("40288a85523932ef01523dc9ac73010e".equals(roleid))
	        {
	        	params.put("dname", dname);
	        }else if(roleid.equals("4028810b4c0bdfd6014c0c86455a0006"))
            {
                params.put("ownerid", ownerid);
            }
			
			// Server states are one higher than the local worktype: 0 sends "1" and 2 sends "3".
			params.put("taskstate", String.valueOf(worktypereceive + 1));
			mAbHttpUtil.post(
					Constants.QUERYINFOBYSTATE,
					params, new AbStringHttpResponseListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onFailure(int i, String err, Throwable e) {

							Message msg = new Message();
							msg.what = 2;
							mhandler.sendMessage(msg);
						}

						@Override
						public void onSuccess(int i, String jo) {
							try {
								// If parsing fails, the failure message is shown and the
								// list is not refreshed.
								datalist = (List<SendDownTask>) JsonUtil.JsonToObject(jo, List.class, SendDownTask.class);
							} catch (Exception ex) {
								Message failMsg = new Message();
								failMsg.what = 2;
								mhandler.sendMessage(failMsg);
								return;
							}
							// After a successful parse, message 1 makes the handler rebuild and
							// bind the list.
							Message msg = new Message();
							msg.what = 1;
							mhandler.sendMessage(msg);
							System.out.println(jo);
						}
					});

		}
	}

	private void setListener() {
		back_autosubmit.setOnClickListener(this);
		lv_mytask = (ListView) findViewById(R.id.lv_mytask);
		lv_mytask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(getBaseContext(),taskDetialInfo.class);
				String s = null;
				try {
					// The stored task is turned back into JSON for the detail screen. If that
					// fails, the screen still starts, just without the Message extra.
					s = JsonUtil.ObjectToJson(list.get(arg2).get("info"));
					intent.putExtra("Message",s);
				} catch (JsonProcessingException e) {
					Log.d("MyTaskListActivity","info convert failed！");
				}

				startActivity(intent);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_tasksubmit:
			MyTaskListActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly.
		MyTaskListActivity.this.finish();
	}
}
