/*
 * Shows the tasks that are currently being worked, loaded from a server for the signed-in user.
 * onCreate reads ownerid, roleid and username from the launching intent, picks flag 1 or 2 from
 * the role ID, then builds the list and opens a loading dialog. The dialog's onLoad callback posts
 * one of two queries, chosen by flag. A successful JSON response is appended to
 * workingTaskInfoslist, and a message with what 2 makes the handler refresh the adapter and close
 * the dialog. Tapping a row opens taskTrackMap with that row's vID and tasknum.
 */
package com.example.farmmachineryhousekeeper.activity;

import com.example.utils.Constants;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.example.bean.WorkingTaskInfo;
import com.example.farmmachineryhousekeeper.adapter.WorkingTaskListAdapter;
import com.example.digitalfarm.utils.NetUtils;
import com.example.firstdesign.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyWorkingTaskListActivity extends AbActivity implements
		View.OnClickListener {

	private ImageButton back_autosubmit;

	/**
	 * Holds the selected row's task list; flag decides which query fills it.
	 */
	private List<Map<String, Object>> list = null;

	private View listview;

	private WorkingTaskListAdapter workingTaskListAdapter;
	private ListView taskListView;

	// 等待框
	private AbLoadDialogFragment mDialogFragment = null;

	// 声明AbHttpUtil对象
	private AbHttpUtil mAbHttpUtil = null;

	// 标记，以便查询
	private int flag = 0;

	// 作业任务列表
	private List<WorkingTaskInfo> workingTaskInfoslist = new ArrayList<WorkingTaskInfo>();

	private TextView title;
	private Button trackbtn;
	private String ownerid;
	private String roleid;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获取http对象
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// The timeout is in milliseconds, so each request waits up to 10 seconds, and it is set
		// before super.onCreate runs.
		mAbHttpUtil.setTimeout(10000);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_workingtask_list);
		Intent i = getIntent();

		Bundle bundle = i.getExtras();

		title = (TextView) findViewById(R.id.task_title);

		title.setText("作业中任务列表");

		// The launcher must pass extras with these three keys. roleid must not be null, because
		// the second role check calls equals on it.
		ownerid = bundle.getString("ownerid");
		roleid = bundle.getString("roleid");
		username = bundle.getString("username");

		// 调度员按车主查询作业中任务，农机手按自己的用户名查询
		if ("40288a85523932ef01523dc8cb02010d".equals(roleid)
				|| roleid.equals("4028810b4c0bdfd6014c0c86455a0006")) {
			AbToastUtil.showToast(this, "调度员");
			// For any other role ID, flag stays 0 and onLoad sends no query.
			flag = 1;
		} else if ("40288a85523932ef01523dc9ac73010e".equals(roleid)) {
			AbToastUtil.showToast(this, "农机手");
			flag = 2;
		}

		// 初始化控件
		setListener();
		// 执行异步查询--初始化数据
		initListView();

	}

	private void initListView() {
		// 订单列表
		taskListView = (ListView) findViewById(R.id.rela_my_working_tasklist_titlebar);
		taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row position, which indexes workingTaskInfoslist, the same
				// list given to the adapter.
				String vid = workingTaskInfoslist.get(arg2).getvIDs();
				String tasknum = workingTaskInfoslist.get(arg2).getTaskNum();
				Intent intent3 = new Intent(MyWorkingTaskListActivity.this,
						taskTrackMap.class);
				Bundle bundle3 = new Bundle();
				bundle3.putString("vID", vid);
				bundle3.putString("tasknum", tasknum);
				intent3.putExtras(bundle3);
				startActivity(intent3);
			}
		});

		// The key array and the view ID array pair up by index, so taskNum goes to the title view
		// and planBeginTime to the last view.
		workingTaskListAdapter = new WorkingTaskListAdapter(
				this,
				workingTaskInfoslist,
				R.layout.my_working_task_list_items,
				new String[] { "taskNum", "dname", "vplatenum", "planBeginTime" },
				new int[] { R.id.item_title_working_task,
						R.id.item_messages_working_task,
						R.id.item_uri_working_task, R.id.item_apikey_working_task });

		// The query is not sent here; it starts from the dialog's onLoad callback.
		firstLoadData();

		taskListView.setAdapter(workingTaskListAdapter);
	}

	// 初始化控件
	private void setListener() {

		back_autosubmit = (ImageButton) findViewById(R.id.btn_back_tasksubmit);
		back_autosubmit.setOnClickListener(this);

	}

	public void firstLoadData() {
		// Offline, only a toast is shown: duration 0 is Toast.LENGTH_SHORT, and no dialog opens
		// and no request is sent.
		if (!NetUtils.isConnected(this)) {
			Toast.makeText(
					this,
					getResources()
							.getString(R.string.check_network_msg),
					0).show();
		} else {
			mDialogFragment = AbDialogUtil.showLoadDialog(this,
					R.mipmap.ptr_loading,
					getResources().getString(R.string.load_msg));
			mDialogFragment
					.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {

						@Override
						public void onLoad() {
							if(flag == 1){
								getWorkingOrder(ownerid);
								
							}else if(flag == 2){
								getWorkingOrderByDriver(username);
							}
							
							
						}
					});
		}
	};

	// 定义消息处理器
	private Handler handler = new Handler() {
		// 定义消息处理器处理消息
		@Override
		public void handleMessage(Message msg) {
			// Only what 2 is handled; both success callbacks send it once the new items are in the
			// list.
			switch (msg.what) {
			// 处理界面的消息
			case 2:
				// 通知ListView更新内容
				workingTaskListAdapter.notifyDataSetChanged();
				mDialogFragment.loadFinish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 通过车主ID查询作业中的任务
	 */
	private void getWorkingOrder(String ownerid) {

		AbRequestParams params = new AbRequestParams();
		// This query sends only the owner ID, under the key ownerID.
		params.put("ownerID", ownerid);
		String url = Constants.WORKINGORDERURL;
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// The body must be a JSON array of WorkingTaskInfo. The cast follows the
				// TypeToken, which asks for an ArrayList.
				List<WorkingTaskInfo> curInfos = (List<WorkingTaskInfo>) AbJsonUtil.fromJson(content,
						new TypeToken<ArrayList<WorkingTaskInfo>>() {
						});
				Log.d("workingorder", curInfos.size() + "\n"
						+ curInfos.toString());
				// New items are added after any already in the list; nothing is cleared first.
				workingTaskInfoslist.addAll(curInfos);
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				System.out.println();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(MyWorkingTaskListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
				// On failure the list is left unchanged; the error text is shown and the dialog is
				// closed directly, without the handler.
				mDialogFragment.loadFinish();
			}

		});
	}
	
	private void getWorkingOrderByDriver(String did) {

		AbRequestParams params = new AbRequestParams();
		// This uses the ownerid field, not the did parameter; did, the username, is sent as dname,
		// and the lowercase key differs from the other query's ownerID.
		params.put("ownerid", ownerid);
		params.put("dname", did);
		params.put("taskstate", "2");//作业中状态
		String url = Constants.QUERYINFOBYSTATE;
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				List<WorkingTaskInfo> curInfos = (List<WorkingTaskInfo>) AbJsonUtil.fromJson(content,
						new TypeToken<ArrayList<WorkingTaskInfo>>() {
						});
				Log.d("workingorder", curInfos.size() + "\n"
						+ curInfos.toString());
				// The success path matches getWorkingOrder, so both queries fill the same list and
				// refresh the same way.
				workingTaskInfoslist.addAll(curInfos);
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				System.out.println();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(MyWorkingTaskListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
				mDialogFragment.loadFinish();
			}

		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_back_tasksubmit:
			// The title bar back button and the system back key both just finish this activity.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
