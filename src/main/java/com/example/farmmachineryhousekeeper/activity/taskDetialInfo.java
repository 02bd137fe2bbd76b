/*
 * Shows a dispatched work task received as JSON in the "Message" intent extra. onCreate parses it
 * into a SendDownTask, saves the raw string in shared preferences, then calls initView,
 * setListener, subString and setText in that order. initView binds the views and hides every
 * section, subString pulls fields and parses the nested standard and tIDs JSON, and setText fills
 * the views and reveals the section that matches the work type.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.SendDownTask;
import com.example.farmmachineryhousekeeper.utils.CriterionDown;
import com.example.farmmachineryhousekeeper.utils.DeviceType;
import com.example.farmmachineryhousekeeper.utils.WorkTaskInformation;
import com.example.firstdesign.R;
import com.example.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

public class taskDetialInfo extends Activity implements View.OnClickListener {

	private View view_shensong;
	private View view_bozhong;
	private View view_shifei;
	private ImageButton back_autosubmit;
	private Button btn_sendTask;
	
	
//	显示字段
	 TextView tv_farmName;
	 TextView tv_taskType;
	 TextView tv_startTime;
	 TextView tv_endTime;
	 TextView tv_vIDs;
	 TextView tv_speed;
	 TextView tv_driver;
	 TextView tv_tasktool;
	
//	 作业具体事项
	String upperlimmit; 
    String lowerlimmit;
    
//	 任务字段
    String vplateNum;
    String vIDs; 
	String speed;
	String standard;
	String workType;
	String worktype1;
	String Begintime;
	String EndTime;
	String farmName;
	String dIDs;
	String dName;
	 String task_Number;
	 
	// 获取工具信息
	 String superType;
	 String subType;
	 
	 /**
	  * Stays null until subString parses the standard JSON; workType is non-empty only when this
	  * list is non-empty, which bounds setText's get(0) calls.
	  */
	 List<WorkTaskInformation> workTaskInformationList = null;
	
	
//	作业状态
	 RelativeLayout TaskState;
	
	private String Message;

	private String worktypecurrent;
	SendDownTask info;
	SharedPreferences sharedPrefs;
	SharedPreferences.Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.taskdetialinfo);

//		检查手机系统是否支持BLE功能
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
		    Toast.makeText(this, "设备不支持蓝牙4.0!", Toast.LENGTH_LONG).show();
		    finish();
		}
		// 获取传递来的东西
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// 获取任务消息
		Message = bundle.getString("Message");
		
		try {
			// If either exception is thrown, info stays null and is later read by subString.
			info = JsonUtil.JsonToObject(Message,SendDownTask.class );
		} catch (JsonMappingException e) {
			
		} catch (IOException e) {
			
		}
		
		// 将信息字段保存到本地
		sharedPrefs = getSharedPreferences("task_order_message_name", MODE_PRIVATE);
		// The raw message is stored under "task_order_message" even if parsing failed; commit
		// writes it synchronously.
		edit = sharedPrefs.edit();
		edit.putString("task_order_message", Message);
		edit.commit();
		worktypecurrent = bundle.getString("currentTask");
		// 获取返回键
		back_autosubmit = (ImageButton) findViewById(R.id.btn_back_taskdetil_submit);

		// initView must precede setText, which writes into the views it binds, and subString must
		// precede setText, which reads the fields it sets.
		initView();
		setListener();
		
		subString();
		
		// 所有设置文本的操作
		setText();
}

	
	private void subString() {
		List<DeviceType> deviceTypeList = null;
		// 从任务信息中取出各字段
		vIDs = info.getvIDs();
		speed = info.getSpeed();
		// Keeps the first 8 characters, replaces the character at index 8 with a space and turns
		// '-' into ':' in the rest, so "<8 chars>x10-30-00" becomes "<8 chars> 10:30:00". Values
		// shorter than 9 characters throw.
		String beginTime1 = info.getPlanBeginTime().substring(0, 8);
		String beginTime2 = info.getPlanBeginTime().substring(9).replaceAll("-",
				":");
		Begintime = beginTime1 + " " + beginTime2;

		String EndTime1 = info.getPlanEndTime().substring(0, 8);
		String EndTime2 = info.getPlanEndTime().substring(9).replaceAll("-", ":");
		EndTime = EndTime1 + " " + EndTime2;

		farmName = info.getFarmName();
		dIDs = info.getdIDs();
		dName = info.getdName();
		vplateNum = info.getVplateNum();
		
		// These locals shadow the standard field, which is left unset.
		String standard =info.getStandard();
		String tIDs =info.gettIDs();
		try {
			// 作业标准的工作项列表
			workTaskInformationList = (List) JsonUtil.JsonToObject(standard, List.class, WorkTaskInformation.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 作业机具列表
			deviceTypeList = (List) JsonUtil.JsonToObject(tIDs, List.class, DeviceType.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		// The work type comes from the first work item only.
		workType = (workTaskInformationList == null || workTaskInformationList.isEmpty()) ? "" : workTaskInformationList.get(0).getWorkType();			//根据作业编号获取作业内容
			
		// With several devices, only the last one's superType and subType are kept; a task whose
		// device list is missing or unreadable keeps none.
		if (deviceTypeList != null) {
			for (DeviceType deviceType : deviceTypeList) {
				superType = deviceType.getSuperType();
				subType = deviceType.getSubType();
			}
		}
	}

	private void setText() {
		tv_farmName.setText(farmName);
		tv_startTime.setText(Begintime);
		tv_endTime.setText(EndTime);
		tv_vIDs.setText(vplateNum);
		tv_speed.setText(speed);
		tv_driver.setText(dName);
		
		
		// "1" shows view_shensong, "2" shows view_bozhong and view_shifei, and any other value
		// except "" (no work item) shows view_shifei.
		if (workType.equals("1")) {

			tv_taskType.setText("深松作业");
			view_shensong.setVisibility(View.VISIBLE);
			// Every criterion writes to the same two views, so the last criterion's limits are
			// shown and kept in upperlimmit/lowerlimmit.
			List<CriterionDown> listCriterion = workTaskInformationList.get(0).getListCriterion();
			for (CriterionDown cdown : listCriterion) {
				upperlimmit = cdown.getUpperLimit();
				lowerlimmit = cdown.getLowerLimit();
				
				TextView shensongup = (TextView) findViewById(R.id.submit_task_shensong2);
				TextView shensonglow = (TextView) findViewById(R.id.submit_task_shensong);
				shensongup.setText(upperlimmit);
				shensonglow.setText(lowerlimmit);
			}
		
		} else if (workType.equals("2")) {
			tv_taskType.setText("播种作业");
			view_bozhong.setVisibility(View.VISIBLE);
			view_shifei.setVisibility(View.VISIBLE);
			
			List<CriterionDown> listCriterion = workTaskInformationList.get(0).getListCriterion();
			for (CriterionDown cdown : listCriterion) {
				upperlimmit = cdown.getUpperLimit();
				lowerlimmit = cdown.getLowerLimit();
				TextView bozhongup = (TextView) findViewById(R.id.submit_task_bozhong2);
				TextView bozhonglower = (TextView) findViewById(R.id.submit_task_bozhong);
				bozhongup.setText(upperlimmit);
				bozhonglower.setText(lowerlimmit);
				}
			// A second work item, when present, fills the fertilising limits shown next to the
			// sowing ones.
			if (workTaskInformationList.size()>1) {
				List<CriterionDown> listCriterion1 = workTaskInformationList.get(1).getListCriterion();
				for (CriterionDown cdown : listCriterion1) {
					String upperlimmit1 = cdown.getUpperLimit();
					String lowerlimmit1 = cdown.getLowerLimit();
					TextView shifeiup = (TextView) findViewById(R.id.submit_task_shifei2);
					TextView shifeilow = (TextView) findViewById(R.id.submit_task_shifei);
					shifeiup.setText(upperlimmit1);
					shifeilow.setText(lowerlimmit1);
					}	
			}				
		} else if (!workType.equals("")) {
			tv_taskType.setText("施肥作业");
			view_shifei.setVisibility(View.VISIBLE);
			List<CriterionDown> listCriterion = workTaskInformationList.get(0).getListCriterion();
			for (CriterionDown cdown : listCriterion) {
				upperlimmit = cdown.getUpperLimit();
				lowerlimmit = cdown.getLowerLimit();
				TextView shifeiup = (TextView) findViewById(R.id.submit_task_shifei2);
				TextView shifeilow = (TextView) findViewById(R.id.submit_task_shifei);
				shifeiup.setText(upperlimmit);
				shifeilow.setText(lowerlimmit);
				}
		}
		// The tool text appears only when a device from tIDs supplied a subType, which is shown
		// with a fixed suffix character.
		if(subType!=null) {
			tv_tasktool.setText(subType+"垄");
		}		
	}

	private void initView() {
		
//		切换作业显示不同的选项
		view_shensong = findViewById(R.id.vehicletask_shensong);
		view_bozhong = findViewById(R.id.vehicletask_bozhong);
		view_shifei = findViewById(R.id.vehicletask_shifei);

//		获取按钮
		back_autosubmit = (ImageButton) findViewById(R.id.btn_back_taskdetil_submit);
		btn_sendTask = (Button) findViewById(R.id.btn_send_task);

//		文字操作
		tv_farmName = (TextView) findViewById(R.id.submit_task_farmName);
		tv_taskType = (TextView) findViewById(R.id.submit_task_tasktype);
		tv_startTime = (TextView) findViewById(R.id.measureTimeText2);
		tv_endTime = (TextView) findViewById(R.id.submit_task_endtime);
		tv_speed = (TextView) findViewById(R.id.submit_task_taskVelocity);
		tv_vIDs = (TextView) findViewById(R.id.submit_task_vIDs);
		tv_driver = (TextView) findViewById(R.id.submit_task_driver);
		tv_tasktool = (TextView) findViewById(R.id.submit_task_tool);
		
//		作业状态
		TaskState = (RelativeLayout) findViewById(R.id.workState);
		// The work-state row and all three task sections start hidden, so setText reveals only the
		// section for this task.
		TaskState.setVisibility(View.GONE);
		
//		将所有的内容都隐藏
		view_shensong.setVisibility(View.GONE);
		view_bozhong.setVisibility(View.GONE);
		view_shifei.setVisibility(View.GONE);
	}

	// 设置监听类
	private void setListener() {
		back_autosubmit.setOnClickListener(this);
		btn_sendTask.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The send button calls sendtask, and the back button closes the screen.
		case R.id.btn_send_task:
			sendtask();
			
			break;
		case R.id.btn_back_taskdetil_submit:
			finish();
			break;

		default:
			break;
		}
	}

	private void sendtask() {

	}

}
