/*
 * A fragment form that collects a farm work request and posts it to the server as JSON.
 * onCreateView inflates the layout, then init binds the views and HTTP helper, and setListener
 * wires them; setListener must run second because it dereferences the views that init finds.
 * Touching either date field opens a DatePickerDialog, and the work type, speed and vehicle fields
 * open ItemPopupWindow lists built from string arrays. The submit button snapshots the fields into
 * the str_* members, packs them with the stored coordinates into an AndroidWorkBean and posts it.
 * queryVehInfo fetches an owner's plate numbers into a popup.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.wheel.AbWheelUtil;
import com.ab.view.wheel.AbWheelView;
import com.velnenor.ygis.gis.Utils.GPSUtil;
import com.example.bean.AndroidWorkBean;
import com.example.bean.vehicleInfo;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.farmmachineryhousekeeper.utils.ItemPopupWindow;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WorkPublish extends Fragment implements View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; init looks up every view through it, so it must be set
	 * before init runs.
	 */
	private View convertView;
	/**
	 * Shared helper from AbHttpUtil.getInstance with a 10000 ms timeout set in init; both POST
	 * requests below go through it.
	 */
	private AbHttpUtil mAbHttpUtil = null;
	private ItemPopupWindow ItemPopupVelocity;
	private ItemPopupWindow ItemPopupWorktype;
	private ItemPopupWindow ItemPopupVeh;
	private EditText tv_submit_task_area;
	private EditText tv_submit_task_contactphone;
	private EditText tv_submit_task_contacts;
	private EditText tv_submit_task_farmName;
	private TextView tv_submit_task_starttime;
	private TextView tv_submit_task_endtime;
	private TextView tv_submit_task_taskVelocity;
	private TextView tv_submit_task_tasktype;
	private TextView tv_submit_task_vIDs;
	private Button btn_task_submit_ok;
	private Button btn_clear;
	/**
	 * Longitude and latitude sent with each submission; init seeds them from FarmMainActivity's
	 * static coordinates and findMyLocationGPS overwrites them.
	 */
	private double upsLng;
	private double upsLat;
	/**
	 * These five are found by the same ids as the tv_submit_task_* fields, so they are the same
	 * view objects under a second name.
	 */
	private TextView taskVelocity;
	private TextView workType;
	private TextView vehnum;
	private TextView timeTextView2;
	private TextView timeTextView3;
	/**
	 * Both are inflated from choose_three, the layout whose wheel and button ids initWheelTime
	 * looks up.
	 */
	private View mTimeView2 = null, mTimeView3 = null;
	/**
	 * Snapshot of the form text filled by getTextToString; submit reads only these, so they must
	 * be refreshed right before each submit.
	 */
	protected String str_area;
	protected String str_contactphone;
	protected String str_contacts;
	protected String str_endtime;
	protected String str_farmName;
	protected String str_speed;
	protected String str_starttime;
	protected String str_type;
	protected String str_vehicle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		convertView = inflater.inflate(R.layout.farm_work_publish, container,
				false);
		mTimeView2 = (View) inflater.inflate(R.layout.choose_three, null);
		mTimeView3 = (View) inflater.inflate(R.layout.choose_three, null);
		init();
		setListener();
		return convertView;
	}

	private void findMyLocationGPS() {
		// An empty list means no fix; otherwise index 0 is read as longitude and index 1 as
		// latitude.
		List<Double> lnglatList = GPSUtil.getCurrentLocations(getActivity());
		if (lnglatList.size() == 0) {
			Toast.makeText(getActivity(), "获取不到经纬度,确认GPS打开！",
					Toast.LENGTH_SHORT).show();
		} else {
			upsLng = lnglatList.get(0);
			upsLat = lnglatList.get(1);
			// A zero coordinate is also reported as no fix, but the value has already been stored
			// in upsLng/upsLat.
			if (upsLng == 0 || upsLat == 0) {
				Toast.makeText(getActivity(), "获取不到经纬度,确认GPS打开！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void init() {
		// Start from the main screen's stored position so submit always has coordinates to send.
		upsLat = FarmMainActivity.latitude;
		upsLng = FarmMainActivity.longitude;
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		mAbHttpUtil.setTimeout(10000);
		tv_submit_task_contacts = (EditText) convertView
				.findViewById(R.id.submit_task_contacts);
		tv_submit_task_contactphone = (EditText) convertView
				.findViewById(R.id.submit_task_contactphone);
		tv_submit_task_area = (EditText) convertView
				.findViewById(R.id.submit_task_area);
		tv_submit_task_farmName = (EditText) convertView
				.findViewById(R.id.submit_task_farmName);
		tv_submit_task_taskVelocity = (TextView) convertView
				.findViewById(R.id.submit_task_taskVelocity);
		// measureTimeText2 is also timeTextView2's id, so the start date picker writes into the
		// same view that getTextToString reads.
		tv_submit_task_starttime = (TextView) convertView
				.findViewById(R.id.measureTimeText2);
		tv_submit_task_endtime = (TextView) convertView
				.findViewById(R.id.submit_task_endtime);
		tv_submit_task_tasktype = (TextView) convertView
				.findViewById(R.id.submit_task_tasktype);
		tv_submit_task_vIDs = (TextView) convertView
				.findViewById(R.id.submit_task_vIDs);
		timeTextView2 = (TextView) getConvertView().findViewById(
				R.id.measureTimeText2);
		timeTextView3 = (TextView) getConvertView().findViewById(
				R.id.submit_task_endtime);
		workType = (TextView) getConvertView().findViewById(
				R.id.submit_task_tasktype);
		taskVelocity = (TextView) getConvertView().findViewById(
				R.id.submit_task_taskVelocity);
		vehnum = (TextView) getConvertView().findViewById(
				R.id.submit_task_vIDs);
		
		btn_task_submit_ok = (Button) convertView
				.findViewById(R.id.btn_task_submit_ok);
		btn_clear = (Button) convertView
				.findViewById(R.id.btn_task_submit_clear);
	}

	private View getConvertView() {
		return convertView;
	}

	private void setListener() {

		taskVelocity.setOnClickListener(this);
		workType.setOnClickListener(this);
		vehnum.setOnClickListener(this);
		
		// Same view as taskVelocity; a view keeps a single click listener, so this replaces it
		// with the same one and onClick still runs once per tap.
		tv_submit_task_taskVelocity.setOnClickListener(this);

		btn_task_submit_ok.setOnClickListener(this);
		btn_clear.setOnClickListener(this);

		timeTextView2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN opens the picker and consumes the event; other actions return
				// false. The picker starts on today's date, not the field's text, and monthOfYear
				// is 0-based, so month 0 with day 7 is written as "<year>-1-7", without zero
				// padding.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Calendar calendar = Calendar.getInstance();
					DatePickerDialog picker = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									timeTextView2.setText(year + "-"
											+ (monthOfYear + 1) + "-"
											+ dayOfMonth);
								}
							}, calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					picker.setTitle("设置日期");
					picker.show();
					return true;
				}
				return false;
			}
		});

		timeTextView3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same ACTION_DOWN rule and "year-month-day" format as the start date, written
				// into the end date field.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Calendar calendar = Calendar.getInstance();
					DatePickerDialog picker = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									timeTextView3.setText(year + "-"
											+ (monthOfYear + 1) + "-"
											+ dayOfMonth);
								}
							}, calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					picker.setTitle("设置日期");
					picker.show();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id; each id matches a view bound in init.
		switch (v.getId()) {
		case R.id.submit_task_tasktype: // 作业类型
			// The host activity is cast to AbActivity here, so this popup needs an AbActivity
			// host; the other popups pass getActivity() unchanged.
			ItemPopupWorktype = new ItemPopupWindow((AbActivity) getActivity(), workType,
					getResources().getStringArray(R.array.worktypes0));
			ItemPopupWorktype.show();
			break;

		case R.id.submit_task_taskVelocity:
			ItemPopupVelocity = new ItemPopupWindow(getActivity(), taskVelocity,
					getResources().getStringArray(R.array.taskVelocitys));
			ItemPopupVelocity.show();
			break;
			
		case R.id.submit_task_vIDs:   // 农机类型
			// The vehicle-type popup is kept in ItemPopupVelocity, replacing any speed popup
			// reference held there.
			ItemPopupVelocity = new ItemPopupWindow(getActivity(), vehnum,
					getResources().getStringArray(R.array.vehtypes0));
			ItemPopupVelocity.show();
			break;
			
			
		case R.id.btn_task_submit_ok: // 提交
			// getTextToString must come first, since submit builds the bean only from the str_*
			// snapshot.
			getTextToString();
				submit();
			break;
		case R.id.btn_task_submit_clear:
			clearInfor();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据车主编号查询农机信息，并弹出车牌号选择列表
	 *    
	 * @param ownerID
	 * @param querytype
	 */
	protected void queryVehInfo(String ownerID, int querytype) {
		// Only ownerID is sent; querytype is not read.
		AbRequestParams params = new AbRequestParams();
		params.put("ownerID", ownerID);

		Log.d("queryVehicle", ownerID);
		mAbHttpUtil.post(Constants.QUERYVEHICLEURL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {

						// 装配object
						List<vehicleInfo> mList = (List<vehicleInfo>) AbJsonUtil.fromJson(content,
								new TypeToken<ArrayList<vehicleInfo>>() {
								});
						Log.d("vehicle", mList.size() + "\n" + mList.toString());

						// 赋值显示
						String[] strings = new String[mList.size()];
						for (int i = 0; i < mList.size(); i++) {
							strings[i] = mList.get(i).getVplatenum();
						}
						System.out.println(strings);
						ItemPopupVeh = new ItemPopupWindow(getActivity(), vehnum,
								strings);
						ItemPopupVeh.show();
						
						// 移除进度框
						AbDialogUtil.removeDialog(getActivity());
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Failures only show the exception message; the vehicle popup is not
						// opened.
						AbToastUtil.showToast(getActivity(),
								error.getMessage());
					}

					// 开始执行前
					@Override
					public void onStart() {
						// 显示进度框
						AbDialogUtil.showProgressDialog(getActivity(), 0,
								"正在获取最新数据...");
					}

					// 完成后调用，失败，成功，都要调用
					@Override
					public void onFinish() {
						System.out.println("");
						// 移除进度框
						AbDialogUtil
								.removeDialog(getActivity());
					}

				});

	}

	/**
	 * Wid is sent as an empty string, and the farm name goes into workfarmid. Latitude and
	 * longitude are the main screen's fix taken in init().
	 */
	private void submit() {
		AndroidWorkBean androidWorkBean = new AndroidWorkBean();
		// 封装数据
		androidWorkBean.setWid("");
		androidWorkBean.setWorkarea(str_area);
		androidWorkBean.setWorkendtime(str_endtime);
		androidWorkBean.setWorkfarmid(str_farmName);
		androidWorkBean.setWorkspeed(str_speed);
		androidWorkBean.setWorkstarttime(str_starttime);
		androidWorkBean.setWorktype(str_type);
		androidWorkBean.setWorkvehicletype(str_vehicle);
		androidWorkBean.setContacts(str_contacts);
		androidWorkBean.setContactphone(str_contactphone);
		androidWorkBean.setLatitude(upsLat);
		androidWorkBean.setLongitude(upsLng);
		// The whole bean becomes one JSON string, sent as the single "addInfo" form parameter.
		String addInfo = AbJsonUtil.toJson(androidWorkBean);
		submitNewsInfo(addInfo);
	}

	private void submitNewsInfo(String androidWorkBean) {
		AbRequestParams params = new AbRequestParams();
		params.put("addInfo", androidWorkBean);
		mAbHttpUtil
				.post(Constants.PUBLISHW,
						params, new AbStringHttpResponseListener() {
							@Override
							public void onSuccess(int statusCode, String content) {
								// The reply can arrive after the fragment is detached, when
								// getActivity() is null, so return before any toast.
								if (getActivity() == null) {
									return;
								}
								// Only a body of exactly "0" counts as success. Any other body
								// shows a failure message.
								if (content.equals("0")) {
									Toast toast=Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT);
									toast.show();

								} else {
									Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								// Same detached-fragment guard as onSuccess.
								if (getActivity() == null) {
									return;
								}
								AbToastUtil.showToast(getActivity(),
										error.getMessage());
							}

							// 开始执行前
							@Override
							public void onStart() {
							}

							// 完成后调用，失败，成功，都要调用
							@Override
							public void onFinish() {
							}

						});

	}

	// 获取输入框的值转换为字符型
	public void getTextToString() {
		// Each field is read as displayed, so an untouched field gives "" rather than null; the
		// date fields hold the "year-month-day" text from the pickers.
		str_farmName = tv_submit_task_farmName.getText().toString();
		str_starttime = tv_submit_task_starttime.getText().toString();
		str_endtime = tv_submit_task_endtime.getText().toString();
		str_speed = tv_submit_task_taskVelocity.getText().toString();
		str_type = tv_submit_task_tasktype.getText().toString();
		str_vehicle = tv_submit_task_vIDs.getText().toString();
		str_area = tv_submit_task_area.getText().toString();
		str_contacts = tv_submit_task_contacts.getText().toString();
		str_contactphone = tv_submit_task_contactphone.getText().toString();

	}

	// 清除录入的相关信息
	public void clearInfor() {
		// Resets the nine input and selection views only; the str_* snapshot and coordinates are
		// left as they are, and the next submit re-reads the views.
		tv_submit_task_farmName.setText("");
		tv_submit_task_starttime.setText("");
		tv_submit_task_endtime.setText("");
		tv_submit_task_taskVelocity.setText("");
		tv_submit_task_tasktype.setText("");
		tv_submit_task_vIDs.setText("");
		tv_submit_task_area.setText("");
		tv_submit_task_contacts.setText("");
		tv_submit_task_contactphone.setText("");

	}

	/**
	 * Looks up the three wheels and the OK/Cancel buttons in mTimeView, gives each wheel the
	 * wheel_select centre drawable, then hands them with mText and fixed start arguments to
	 * AbWheelUtil.initWheelTimePicker. Like the work-type popup, it needs an AbActivity host.
	 */
	public void initWheelTime(View mTimeView, TextView mText) {
		// 设置时间的3个滚轮
		AbWheelView mWheelViewMD = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView1);
		AbWheelView mWheelViewMM = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView2);
		AbWheelView mWheelViewtime = (AbWheelView) mTimeView
				.findViewById(R.id.wheelView3);
		Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);
		mWheelViewMD.setCenterSelectDrawable(getResources().getDrawable(
				R.drawable.wheel_select));
		mWheelViewMM.setCenterSelectDrawable(getResources().getDrawable(
				R.drawable.wheel_select));
		mWheelViewtime.setCenterSelectDrawable(getResources().getDrawable(
				R.drawable.wheel_select));
		AbWheelUtil.initWheelTimePicker((AbActivity) getActivity(), mText,
				mWheelViewMD, mWheelViewMM, mWheelViewtime, okBtn, cancelBtn,
				2013, 1, 1, 10, 0, true);
	}

}
