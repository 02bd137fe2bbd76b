/*
 * Runs a scheduling screen whose tab header sits over a five-page ViewPager. Page 1 holds the
 * dispatch form, page 2 the terminal form and page 3 the job-management buttons, while pages 0 and
 * 4 only bounce the pager back to 1 or 3. Each time page 1, 2 or 3 is selected, onPageSelected
 * looks up that page's widgets into shared fields, parses the user model from DemoApp.USERINFO and
 * attaches listeners. The driver, vehicle and tool lookups post to the server and fill parallel
 * name and id arrays, and the map picker's result arrives in onActivityResult. Submit handlers
 * read those arrays and fields, build a TaskUploadBean and post it as JSON through submitTaskInfo,
 * so a lookup or the map picker has to have completed before its id can be sent.
 */
package com.example.farmmachineryhousekeeper;

import com.example.utils.Constants;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.example.bean.DriverInfoBean;
import com.example.bean.TaskUploadBean;
import com.example.bean.ToolInfo;
import com.example.bean.UserModel;
import com.example.bean.vehicleInfo;
import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.activity.MapOperationActivity;
import com.example.farmmachineryhousekeeper.activity.MyTaskListActivity;
import com.example.farmmachineryhousekeeper.activity.MyWorkingTaskListActivity;
import com.example.farmmachineryhousekeeper.activity.Working;
import com.example.farmmachineryhousekeeper.activity.taskSelectMap;
import com.example.farmmachineryhousekeeper.utils.ItemPopupWindow;
import com.example.farmmachineryhousekeeper.utils.LeftPopupWindow2;
import com.example.firstdesign.R;
import com.example.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/* 
 * 实现智能调度模块
 */
public class IntelligentSchedulingActivity extends AbActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Slide location ordinal passed to the left popup. It starts at 0, and onClick sets it to
	 * SlideLocation.LEFT.ordinal(), which is also 0.
	 */
	private int from = 0;

	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	private RadioButton mRadioButton3;

	private TextView map;

	private HorizontalScrollView mHorizontalScrollView;

	private Button mImageView;

	private ViewPager mViewPager;
	private ArrayList<View> mViews;
	private ImageButton showSliding;
	LeftPopupWindow2 leftslide;

	/**
	 * Popup holders, each rebuilt on every click or successful lookup. On page 2,
	 * ItemPopupworktype is used for both the work type popup and the work state popup.
	 */
	private ItemPopupWindow ItemPopupWorktype, ItemPopupVelocity, ItemPopupVeh,
			ItemPopupDriver, ItemPopupTool, ItemPopupworktype;
	private float mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离

	/**
	 * Display size, filled in iniController. Its x value drives the tab widths, the indicator
	 * positions and the scroll offset.
	 */
	private Point point = new Point();

	// 提交下传任务界面
	private Button btn_task_submit_ok, btn_task_submit_clear;
	private TextView workType;
	private TextView taskVelocity;
	private TextView vehnum;
	private TextView vplatenum;
	private TextView tools;
	private TextView driver;
	private TextView workState;
	private TextView farmName;
	private View vehicletask_shensong;
	private View bozhong_view;
	private View shifei_view;
	private View shensong_view;

	private TextView shensongLow;
	private TextView shensongUp;
	private TextView bozhongLow;
	private TextView bozhongUp;
	private TextView shifeiLow;
	private TextView shifeiUp;
	private TextView submitTaskStarttime1;
	private TextView submitTaskEndtime1;
	private TextView submitTaskStarttime2;
	private TextView submitTaskEndtime2;

	/**
	 * Range panels in type order: index 0 for type 1, index 1 for type 2 and index 2 for type 3,
	 * as numbered by taskTypeToInt. The array is handed to the work type popup together with the
	 * text view.
	 */
	private View workTYpeView[];
	/**
	 * Plan dates as "year-month-day" text, written by the date pickers of whichever form is shown.
	 * Both submit handlers read these same two fields.
	 */
	private String submit_task_starttime;
	private String submit_task_endtime;
	private Button btnWaitWork;
	private Button btnWorking;
	private Button btnWorkEnd;

	private ImageButton btnExtra;

	/**
	 * The "machine_steward" preferences. The map listeners read "mapname" from them, so this field
	 * must have been fetched in onPageSelected before those clicks.
	 */
	private SharedPreferences sharedPrefs;
	private String mapname;
	protected String ownerID;
	private String username;
	private UserModel userinfo = new UserModel();
	/**
	 * Parallel arrays: vplatenums[i] and vids[i] come from the same vehicle record, and
	 * dNames/dids and toolNames/toolGroupIDs pair up the same way. The submit handlers find the
	 * index of the name shown and send the id stored at that index.
	 */
	protected String[] vplatenums;
	protected String[] vids;
	protected String[] dNames;
	protected String[] dids;
	protected String[] toolNames;
	protected String[] toolGroupIDs;
	/**
	 * farmid, farmname and farmsize are set only by onActivityResult from the parcel picker, and
	 * each upload sends them.
	 */
	protected String farmid;
	protected String farmname;
	protected Double farmsize;
	/**
	 * Created in onPageSelected for pages 1 and 2. Every query method and submitTaskInfo posts
	 * through it, so one of those pages must have been selected first.
	 */
	private AbHttpUtil mAbHttpUtil = null;

	/**
	 * Filled when page 3 is selected and passed as extras to the task list screens.
	 */
	private String ownerid = "";
	private String roleid = "";
	private String dname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The four setup steps run in this order because the listeners need the views found in
		// iniController. iniOthers then checks the first tab, which fires the listeners and uses
		// the adapter set up by the two steps before it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_intelligentscheduling);

		// 初始化控件
		iniController();
		// 初始化监听
		iniListener();
		// 初始化变量
		iniVariable();
		// 其它的一些初始化
		iniOthers();
	}

	@Override
	public void onClick(View v) {
		// Handles the header buttons and any view given the activity as its listener. Other ids,
		// such as the farm name field, fall to default and do nothing.
		switch (v.getId()) {
		case R.id.show_sliding:
			// The ordinal is stored in from and passed to the popup.
			from = SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;
		case R.id.btn_extra:
			// Leaving through this button replaces this screen with the main one, just as
			// onBackPressed does.
			Intent intentExtra = new Intent(
					IntelligentSchedulingActivity.this, FarmMainActivity.class);
			startActivity(intentExtra);
			finish();
			break;
		// These three cases start the task list screens without the owner, role, user or worktype
		// extras that page 3's own listeners add.
		case R.id.btn_waitWork:
			Intent intent = new Intent(IntelligentSchedulingActivity.this,
					MyTaskListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_working:
			Intent intent1 = new Intent(IntelligentSchedulingActivity.this,
					Working.class);
			startActivity(intent1);
			break;
		case R.id.btn_workend:
			Intent intent2 = new Intent(IntelligentSchedulingActivity.this,
					MyTaskListActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}

	}

	private void iniController() {
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mRadioButton1 = (RadioButton) findViewById(R.id.agricultural_machinery_dispatching);
		mRadioButton2 = (RadioButton) findViewById(R.id.information_reporting);
		mRadioButton3 = (RadioButton) findViewById(R.id.job_management);

		// Worked example: a display 1080 px wide gives 1080 / 3 - 34 = 326 px for each tab and for
		// the indicator button.
		getWindowManager().getDefaultDisplay().getSize(point);
		mRadioButton1.setWidth(point.x / 3 - 34);
		mRadioButton2.setWidth(point.x / 3 - 34);
		mRadioButton3.setWidth(point.x / 3 - 34);

		mImageView = (Button) findViewById(R.id.img1);
		mImageView.setWidth(point.x / 3 - 34);

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

		mViewPager = (ViewPager) findViewById(R.id.pager);

		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
	}

	private void iniListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		showSliding.setOnClickListener(this);
		btnExtra.setOnClickListener(this);
	}

	private void iniVariable() {
		mViews = new ArrayList<View>();

		// Indexes 0 and 1 share the dispatch layout, 2 uses the reporting layout, and 3 and 4
		// share the job layout. Pages 0 and 4 exist only so that onPageSelected can send the pager
		// back to 1 or 3.
		mViews.add(getLayoutInflater().inflate(
				R.layout.farm_agricultural_machinery_dispatching, null));
		mViews.add(getLayoutInflater().inflate(
				R.layout.farm_agricultural_machinery_dispatching, null));
		mViews.add(getLayoutInflater().inflate(
				R.layout.farm_information_reporting, null));

		mViews.add(getLayoutInflater().inflate(R.layout.farm_job_management,
				null));
		mViews.add(getLayoutInflater().inflate(R.layout.farm_job_management,
				null));

		// The adapter serves the same five View instances for the whole life of the activity.
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	private void iniOthers() {
		leftslide = new LeftPopupWindow2(this, from);
		// setChecked fires onCheckedChanged through the group listener registered in iniListener,
		// and that listener already moves the pager to page 1. The setCurrentItem below then finds
		// page 1 already current.
		mRadioButton1.setChecked(true);
		mViewPager.setCurrentItem(1);
		// Read after the check, so the next indicator animation starts from the first tab's
		// position.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
	}

	/**
	 * Wires each real page at the moment it is selected. The widget fields are reassigned here, so
	 * they refer to whichever of page 1 or page 2 was selected last.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		protected static final int PICK_FROM_FILE = 0;

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			// 首尾两页为占位页，跳回相邻的实际页面
			if (position == 0) {
				mViewPager.setCurrentItem(1);
				return;
			} else if (position == 1) {
				// performClick checks the matching tab. onCheckedChanged then asks for this same
				// page, which does not select it again.
				mRadioButton1.performClick();
			} else if (position == 2) {
				mRadioButton2.performClick();
			} else if (position == 3) {
				mRadioButton3.performClick();
			} else if (position == 4) {
				mViewPager.setCurrentItem(3);
				return;
			}
			// Runs every time page 1 is selected, finding the same views again and replacing all
			// their listeners. Data fields set earlier, such as the lookup arrays, plan dates and
			// farm fields, keep their values.
			if (mViewPager.getCurrentItem() == 1) {
				sharedPrefs = getSharedPreferences("machine_steward",
						MODE_PRIVATE);
				mapname = sharedPrefs.getString("mapname", "");
				username = DemoApp.USERNAME;
				// If parsing throws, the exception is dropped, and userinfo and ownerID keep their
				// earlier values.
				String result = DemoApp.USERINFO;
				try {
					userinfo = (UserModel) JsonUtil.JsonToObject(result,
							UserModel.class);
					ownerID = userinfo.getCompanyId();

				} catch (JsonMappingException e) {
				} catch (IOException e) {
				}
				// 初始化AbHttpUtil
				mAbHttpUtil = AbHttpUtil
						.getInstance(IntelligentSchedulingActivity.this);
				// The 10000 value is the timeout passed to the shared HTTP helper before any page
				// 1 request is made.
				mAbHttpUtil.setTimeout(10000);
				farmName = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_farmName);
				workType = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_tasktype);
				taskVelocity = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_taskVelocity);
				vehnum = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_vIDs);
				driver = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_driver);
				tools = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_tool);
				// map and farmName are the same view because they use the same id. The map
				// listener set below therefore replaces the activity listener given to farmName.
				map = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_farmName);
				vehicletask_shensong = mViews.get(position).findViewById(
						R.id.vehicletask_shensong);
				bozhong_view = mViews.get(position).findViewById(
						R.id.vehicletask_bozhong);
				shifei_view = mViews.get(position).findViewById(
						R.id.vehicletask_shifei);
				workTYpeView = new View[] { vehicletask_shensong, bozhong_view,
						shifei_view };
				shensongLow = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_shensong);
				shensongUp = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_shensong2);
				bozhongLow = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_bozhong);
				bozhongUp = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_bozhong2);
				shifeiLow = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_shifei);
				shifeiUp = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_shifei2);
				btn_task_submit_ok = (Button) mViews.get(position).findViewById(
						R.id.btn_task_submit_ok);
				btn_task_submit_clear = (Button) mViews.get(position).findViewById(
						R.id.btn_task_submit_clear);

				// The range panels start hidden on page 1, except the one for the type already
				// chosen, and the work type popup receives them through workTYpeView.
				vehicletask_shensong.setVisibility(View.GONE);
				bozhong_view.setVisibility(View.GONE);
				shifei_view.setVisibility(View.GONE);
				// Worked example: the text "播种" gives 2, so workTYpeView[1], bozhong_view, is
				// shown. Empty text gives 0 and "除草" gives 4, so in those cases all three panels
				// stay hidden.
				int selectedType = taskTypeToInt(workType.getText().toString());
				if (selectedType >= 1 && selectedType <= 3) {
					workTYpeView[selectedType - 1].setVisibility(View.VISIBLE);
				}

				// 地块名称
				farmName.setOnClickListener(IntelligentSchedulingActivity.this);

				// 智能调度中 作业类型（深松，播种，施肥）
				workType.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup writes the chosen type into workType and receives the three
						// panels, so it can change their visibility.
						ItemPopupWorktype = new ItemPopupWindow(
								IntelligentSchedulingActivity.this, workType,
								getResources().getStringArray(R.array.worktypes0),workTYpeView);
						ItemPopupWorktype.show();
					}
				});

				// 速度档位
				taskVelocity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ItemPopupVelocity = new ItemPopupWindow(
								IntelligentSchedulingActivity.this,
								taskVelocity, getResources().getStringArray(
										R.array.taskVelocitys));
						ItemPopupVelocity.show();
					}
				});

				// 设备名称（驾驶员名称）
				driver.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The driver list is fetched again on every click, and the popup opens
						// only after the response arrives.
						queryDriverInfo(ownerID);
					}
				});

				// 车牌号
				vehnum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						queryVehInfo(ownerID, 1);
					}
				});

				// 农具名称
				tools.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tool request carries the type number, so a type must be chosen
						// first. For example, "施肥" is sent as "3".
						String workTypeValue = workType.getText().toString();
						if (workTypeValue != null && !workTypeValue.equals("")) {
							String workTypeString = String
									.valueOf(taskTypeToInt(workTypeValue));
							queryToolInfo(ownerID, workTypeString);
						} else {
							AbToastUtil.showToast(
									IntelligentSchedulingActivity.this,
									"请先选择作业类型！");
						}
					}
				});

				// 选择地图
				map.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Read again on each click, so a map chosen in the meantime is picked up.
						// The parcel picker is started with request code 0, and its result is
						// handled in onActivityResult.
						mapname = sharedPrefs.getString("mapname", "");
						if (mapname.equals("")) {
							Intent intent = new Intent(
									IntelligentSchedulingActivity.this,
									MapOperationActivity.class);
							intent.putExtra("selectedMap", false);
							startActivity(intent);
							Toast.makeText(IntelligentSchedulingActivity.this,
									"尚未选择地图！请选择地图", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(
									IntelligentSchedulingActivity.this,
									taskSelectMap.class);
							intent.putExtra("mapname", mapname);
							startActivityForResult(intent, 0);
						}

					}

				});

				// 智能调度界面 确认提交作业任务信息
				btn_task_submit_ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// isEmptyInfor shows its own toast when it returns true, so nothing more
						// is shown here.
						if (!isEmptyInfor()) {
							TaskUploadBean upLoadBean = new TaskUploadBean();

							// 计划开始时间和计划结束时间
							upLoadBean.setPlanBeginTime(submit_task_starttime
									+ " " + "00:00:01");
							upLoadBean.setPlanEndTime(submit_task_endtime + " "
									+ "23:59:59");

							// 农机名称和车牌号
							String vPlateNum = vehnum.getText().toString();
							// The loop scans the whole array without breaking, so when names
							// repeat, the id of the last match wins. If no name matches, the id
							// stays unset on the bean.
							if (!vPlateNum.equals("") && vPlateNum != null) {
								for (int i = 0; i < vplatenums.length; i++) {
									if (vPlateNum.equals(vplatenums[i])) {
										String vid = vids[i];
										upLoadBean.setvIDs(vid);
										upLoadBean.setVplatenum(vPlateNum);
									}
								}
							}
							// 驾驶员名称
							String dName = driver.getText().toString();
							if (!dName.equals("") && dName != null) {
								for (int i = 0; i < dNames.length; i++) {
									if (dName.equals(dNames[i])) {
										String did = dids[i];
										upLoadBean.setdIDs(did);
									}
								}
							}

							// 农具名称和农具组ID
							String toolName = tools.getText().toString();
							if (!toolName.equals("") && toolName != null) {
								for (int i = 0; i < toolNames.length; i++) {
									if (toolName.equals(toolNames[i])) {
										String toolid = toolGroupIDs[i];
										upLoadBean.settID(toolid);
									}
								}
							}

							// 地块ID和地块名称
							upLoadBean.setFarmID(farmid);
							upLoadBean.setFarmName(farmname);
							// 地块面积
							upLoadBean.setTaskPlanArea(farmsize);
							// 用户公司ID
							upLoadBean.setOwnerID(ownerID);
							// 速度档位
							upLoadBean.setTaskVelocity(taskVelocity.getText()
									.toString());
							// 作业状态是调度（1）还是终端（2）
							upLoadBean.setDiaoduordriver("1");

							int tasktype = taskTypeToInt(workType.getText()
									.toString());
							upLoadBean.setTasktype(tasktype);
							// Only types 1 to 3 upload, and each needs both its lower and upper
							// range text, otherwise a toast is shown and nothing is sent. Type 0,
							// 4 or 5 falls to default, where nothing is sent and no message is
							// shown.
							switch (tasktype) {
							// 深松（cm）
							case 1:
								if (TextUtils.isEmpty(shensongLow.getText()
										.toString())) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											"特殊作业信息不全");
								} else if (TextUtils.isEmpty(shensongUp
										.getText().toString())) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											"特殊作业信息不全");
								} else {
									upLoadBean.setStandardRealLower(shensongLow
											.getText().toString());
									upLoadBean.setStandardRealUpper(shensongUp
											.getText().toString());
									upLoadBean.setStandardRealName("深松深度");
									upLoadBean.setStandardUnit("cm");

									submitTaskInfo(AbJsonUtil
											.toJson(upLoadBean));
								}
								break;
							// 播种（cm）
							case 2:
								if (TextUtils.isEmpty(bozhongLow.getText()
										.toString())) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											"特殊作业信息不全");
								} else if (TextUtils.isEmpty(bozhongUp.getText()
										.toString())) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											"特殊作业信息不全");
								} else {
									upLoadBean.setStandardRealLower(bozhongLow
											.getText().toString());
									upLoadBean.setStandardRealUpper(bozhongUp
											.getText().toString());
									upLoadBean.setStandardUnit("cm");
									upLoadBean.setStandardRealName("种肥间隔");
									submitTaskInfo(AbJsonUtil
											.toJson(upLoadBean));
								}
								break;
							// 施肥（升/亩）
							case 3:
								if (TextUtils.isEmpty(shifeiLow.getText()
										.toString())) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											"特殊作业信息不全");
								} else if (TextUtils.isEmpty(shifeiUp.getText()
										.toString())) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											"特殊作业信息不全");
								} else {
									upLoadBean.setStandardRealLower(shifeiLow
											.getText().toString());
									upLoadBean.setStandardRealUpper(shifeiUp
											.getText().toString());
									upLoadBean.setStandardUnit("升/亩");
									upLoadBean.setStandardRealName("施肥量");
									submitTaskInfo(AbJsonUtil
											.toJson(upLoadBean));
								}
								break;
							default:
								break;
							}
						}
					}
				});
				// 智能调度界面 清空网页信息
				btn_task_submit_clear.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Only the shown text is cleared. submit_task_starttime,
						// submit_task_endtime, farmid, farmname, farmsize and the lookup arrays
						// keep their values.
						farmName.setText("");
						workType.setText("");
						taskVelocity.setText("");
						vehnum.setText("");
						driver.setText("");
						tools.setText("");

						// submitTaskStarttime1 is assigned further down in this same block, before
						// any click can reach this handler.
						submitTaskStarttime1.setText("");
						submitTaskEndtime1.setText("");

						shensongLow.setText("");
						shensongUp.setText("");
						bozhongLow.setText("");
						bozhongUp.setText("");
						shifeiLow.setText("");
						shifeiUp.setText("");
					}
				});

				
				// 选择开始时间：调度
				submitTaskStarttime1 = (TextView) mViews.get(position).findViewById(
						R.id.submit_task_starttime1);
				// The picker opens on ACTION_DOWN, and returning true consumes that gesture. Other
				// actions return false.
				submitTaskStarttime1.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								Calendar calendar = Calendar.getInstance();
								DatePickerDialog picker = new DatePickerDialog(
										IntelligentSchedulingActivity.this,
										new DatePickerDialog.OnDateSetListener() {
											public void onDateSet(
													DatePicker view, int year,
													int monthOfYear,
													int dayOfMonth) {
												// monthOfYear is zero-based, hence the +1. There is
												// no zero padding, so month index 2 and day 5 give
												// "Y-3-5".
												submitTaskStarttime1.setText(year
														+ "-"
														+ (monthOfYear + 1)
														+ "-" + dayOfMonth);
												// Stored in the shared field that isEmptyInfor and
												// the submit handler read.
												submit_task_starttime = submitTaskStarttime1
														.getText().toString();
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
				// 选择结束时间：调度
					submitTaskEndtime1 = (TextView) mViews.get(position)
							.findViewById(R.id.submit_task_endtime1);
					submitTaskEndtime1.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								Calendar calendar = Calendar.getInstance();
								DatePickerDialog picker = new DatePickerDialog(
										IntelligentSchedulingActivity.this,
										new DatePickerDialog.OnDateSetListener() {
											public void onDateSet(
													DatePicker view, int year,
													int monthOfYear,
													int dayOfMonth) {
												submitTaskEndtime1.setText(year
														+ "-"
														+ (monthOfYear + 1)
														+ "-" + dayOfMonth);
												// Like the start picker, this writes the shared end
												// date field.
												submit_task_endtime = submitTaskEndtime1
														.getText().toString();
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

				// Terminal form: the driver is the logged-in user, and the vehicle is chosen
				// through the vplatenum popup.
				if (mViewPager.getCurrentItem() == 2) {

					sharedPrefs = getSharedPreferences("machine_steward",
							MODE_PRIVATE);
					mapname = sharedPrefs.getString("mapname", "");
					username = DemoApp.USERNAME;
					String result = DemoApp.USERINFO;
					try {
						userinfo = (UserModel) JsonUtil.JsonToObject(result,
								UserModel.class);
					} catch (JsonMappingException e) {
					} catch (IOException e) {
					}
					// This call sits outside the try. If parsing failed, ownerID takes the company
					// id of the userinfo object kept from before.
					ownerID = userinfo.getCompanyId();
					// 初始化AbHttpUtil
					mAbHttpUtil = AbHttpUtil
							.getInstance(IntelligentSchedulingActivity.this);
					mAbHttpUtil.setTimeout(10000);

					farmName = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_farmName);
					workType = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_tasktype);
					vplatenum = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_vIDs);
					driver = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_driver);
					tools = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_tool);
					workState = (TextView) mViews.get(position).findViewById(
							R.id.submit_workState);

					String driverName = userinfo.getUserName();// 终端人员名称
					// Filled from the parsed user model and given no click listener on this page.
					driver.setText(driverName);

					vplatenum.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The popup reuses vplatenums and vids, overwriting any vehicle list
							// loaded on page 1.
							queryVehInfo1(ownerID, 1);
							
						}
					});
					// 深松，播种，施肥的参数范围
					shensong_view = mViews.get(position).findViewById(
							R.id.vehicletask_shensong);
					bozhong_view = mViews.get(position).findViewById(
							R.id.vehicletask_bozhong);
					shifei_view = mViews.get(position).findViewById(
							R.id.vehicletask_shifei);

					shensongLow = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_shensong);
					shensongUp = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_shensong2);
					bozhongLow = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_bozhong);
					bozhongUp = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_bozhong2);
					shifeiLow = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_shifei);
					shifeiUp = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_shifei2);

					map = (TextView) mViews.get(position).findViewById(
							R.id.submit_task_farmName
					);

					btn_task_submit_ok = (Button) mViews.get(position)
							.findViewById(R.id.btn_task_submit_ok);
					btn_task_submit_clear = (Button) mViews.get(position)
							.findViewById(R.id.btn_task_submit_clear);

					// bozhong_view keeps its layout visibility while the other two panels are
					// hidden. The work type popup changes them later.
					shensong_view.setVisibility(View.GONE);
					shifei_view.setVisibility(View.GONE);
					workTYpeView = new View[] { shensong_view, bozhong_view,
							shifei_view };
					// 地块
					farmName.setOnClickListener(IntelligentSchedulingActivity.this);
					// 地图
					map.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mapname = sharedPrefs.getString("mapname", "");
							if (mapname.equals("")) {
								Intent intent = new Intent(
										IntelligentSchedulingActivity.this,
										MapOperationActivity.class);
								intent.putExtra("selectedMap", false);
								startActivity(intent);
								Toast.makeText(
										IntelligentSchedulingActivity.this,
										"尚未选择地图！请选择地图", Toast.LENGTH_SHORT)
										.show();
							} else {
								Intent intent = new Intent(
										IntelligentSchedulingActivity.this,
										taskSelectMap.class);
								intent.putExtra("mapname", mapname);
								startActivityForResult(intent, 0);
							}

						}
					});
					// 农具名称和农具组ID
					tools.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String workTypeValue = workType.getText()
									.toString();
							if (workTypeValue != null && !workTypeValue.equals("")) {
								String workTypeString = String
										.valueOf(taskTypeToInt(workTypeValue));
								// This local ownerID is read from userinfo at click time and
								// shadows the field.
								String ownerID = userinfo.getCompanyId();
								queryToolInfo2(ownerID, workTypeString);
							} else {
								AbToastUtil.showToast(
										IntelligentSchedulingActivity.this,
										"请先选择作业类型！");
							}
						}

					});
					// 作业类型和三个参数范围的关联
					workType.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ItemPopupworktype = new ItemPopupWindow(
									IntelligentSchedulingActivity.this,
									workType, getResources().getStringArray(
											R.array.worktypes0),workTYpeView);
							ItemPopupworktype.show();
						}
					});
					// 作业状态
					workState.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The work state popup is stored in ItemPopupworktype, replacing the
							// work type popup reference.
							ItemPopupworktype = new ItemPopupWindow(
									IntelligentSchedulingActivity.this,
									workState, getResources().getStringArray(
											R.array.workState));
							ItemPopupworktype.show();
						}
					});

					// 终端界面 确认提交作业任务信息
					btn_task_submit_ok.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (!isEmptyInfor2()) {
								TaskUploadBean upLoadBean = new TaskUploadBean();
								int tasktype = taskTypeToInt(workType.getText()
										.toString());
								upLoadBean.setTasktype(tasktype);
								upLoadBean
										.setPlanBeginTime(submit_task_starttime
												+ " " + "00:00:01");
								upLoadBean
										.setPlanEndTime(submit_task_endtime
												+ " " + "23:59:59");
								// dIDs receives the user name and not an id from a lookup.
								String dIDs = userinfo.getUserName();
								upLoadBean.setdIDs(dIDs);
								String toolName = tools.getText().toString();
								if (!toolName.equals("") && toolName != null) {
									for (int i = 0; i < toolNames.length; i++) {
										if (toolName.equals(toolNames[i])) {
											String toolid = toolGroupIDs[i];
											upLoadBean.settID(toolid);
										}
									}
								}
								// Worked example: "作业中" sets taskstate to 2. Any text other than
								// the three listed states leaves taskstate unset.
								if (!workState.getText().toString().equals("")
										&& workState.getText().toString() != null) {
									if (workState.getText().toString()
											.equals("待作业")) {
										upLoadBean.setTaskstate(1);
									}
									if (workState.getText().toString()
											.equals("作业中")) {
										upLoadBean.setTaskstate(2);
									}
									if (workState.getText().toString()
											.equals("作业完成")) {
										upLoadBean.setTaskstate(3);
									}

								}
								// The vehicle id is the one of the plate picked on this page, kept in
								// TerminalClientActivity.Vid; the plate itself comes from the static
								// field of TerminalClientActivity, not from the plate shown here.
								TerminalClientActivity.Vid = vids[Arrays.asList(vplatenums).indexOf(vplatenum.getText().toString())];
								String vID = TerminalClientActivity.Vid;
								upLoadBean.setvIDs(vID);
								String vplatenum = TerminalClientActivity.Vplatenum;
								upLoadBean.setVplatenum(vplatenum);
								upLoadBean.setFarmID(farmid);
								// Page 2 sends the shown farm name text, while page 1 sends
								// farmname from onActivityResult. Both send farmid and farmsize
								// from that result.
								upLoadBean.setFarmName(farmName.getText()
										.toString());
								upLoadBean.setTaskPlanArea(farmsize);
								upLoadBean.setOwnerID(ownerID);
								upLoadBean.setDiaoduordriver("2");
								switch (tasktype) {
								// 深松（cm）
								case 1:
									if (TextUtils.isEmpty(shensongLow.getText()
											.toString())) {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"特殊作业信息不全");
									} else if (TextUtils.isEmpty(shensongUp
											.getText().toString())) {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"特殊作业信息不全");
									} else {
										upLoadBean.setStandardRealLower(shensongLow
												.getText().toString());
										upLoadBean.setStandardRealUpper(shensongUp
												.getText().toString());
										upLoadBean.setStandardRealName("深松深度");
										upLoadBean.setStandardUnit("cm");
										submitTaskInfo(AbJsonUtil
												.toJson(upLoadBean));
									}
									break;
								// 播种
								case 2:
									if (TextUtils.isEmpty(bozhongLow.getText()
											.toString())) {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"特殊作业信息不全");
									} else if (TextUtils.isEmpty(bozhongUp
											.getText().toString())) {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"特殊作业信息不全");
									} else {
										upLoadBean.setStandardRealLower(bozhongLow
												.getText().toString());
										upLoadBean.setStandardRealUpper(bozhongUp
												.getText().toString());
										upLoadBean.setStandardUnit("cm");
										upLoadBean.setStandardRealName("种肥间隔");
										submitTaskInfo(AbJsonUtil
												.toJson(upLoadBean));
									}
									break;
								// 施肥
								case 3:
									if (TextUtils.isEmpty(shifeiLow.getText()
											.toString())) {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"特殊作业信息不全");
									} else if (TextUtils.isEmpty(shifeiUp
											.getText().toString())) {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"特殊作业信息不全");
									} else {
										upLoadBean.setStandardRealLower(shifeiLow
												.getText().toString());
										upLoadBean.setStandardRealUpper(shifeiUp
												.getText().toString());
										upLoadBean.setStandardUnit("升/亩");
										upLoadBean.setStandardRealName("施肥量");
										submitTaskInfo(AbJsonUtil
												.toJson(upLoadBean));
									}
									break;

								default:
									break;
								}

							}
						}
					});
					// 终端界面 清空网页信息
					btn_task_submit_clear.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							farmName.setText("");
							workType.setText("");
							vplatenum.setText("");
							driver.setText("");
							tools.setText("");
							workState.setText("");
							// submitTaskStarttime2 and submitTaskEndtime2 are assigned further
							// down in this block, before any click can reach this handler.
							submitTaskStarttime2.setText("");
							submitTaskEndtime2.setText("");

							shensongLow.setText("");
							shensongUp.setText("");
							bozhongLow.setText("");
							bozhongUp.setText("");
							shifeiLow.setText("");
							shifeiUp.setText("");

						}
					});

					// 选择开始时间：终端
					submitTaskStarttime2 = (TextView) mViews.get(position)
							.findViewById(R.id.submit_task_starttime2);
					submitTaskStarttime2.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								Calendar calendar = Calendar.getInstance();
								DatePickerDialog picker = new DatePickerDialog(
										IntelligentSchedulingActivity.this,
										new DatePickerDialog.OnDateSetListener() {
											public void onDateSet(
													DatePicker view, int year,
													int monthOfYear,
													int dayOfMonth) {
												submitTaskStarttime2.setText(year
														+ "-"
														+ (monthOfYear + 1)
														+ "-" + dayOfMonth);
												// Writes the same shared start field that page 1's
												// picker uses, so the last date picked on either
												// page is the one used.
												submit_task_starttime = submitTaskStarttime2
														.getText().toString();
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
					// 选择结束时间：终端
						submitTaskEndtime2 = (TextView) mViews.get(position)
								.findViewById(R.id.submit_task_endtime2);
						submitTaskEndtime2.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									Calendar calendar = Calendar.getInstance();
									DatePickerDialog picker = new DatePickerDialog(
											IntelligentSchedulingActivity.this,
											new DatePickerDialog.OnDateSetListener() {
												public void onDateSet(
														DatePicker view,
														int year,
														int monthOfYear,
														int dayOfMonth) {
													submitTaskEndtime2
															.setText(year
																	+ "-"
																	+ (monthOfYear + 1)
																	+ "-"
																	+ dayOfMonth);
													submit_task_endtime = submitTaskEndtime2
															.getText()
															.toString();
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
				

				// 作业管理界面 按钮的跳转
				if (mViewPager.getCurrentItem() == 3) {
					// Each button first gets the activity as listener, and the listeners set below
					// replace it. The btn_waitWork, btn_working and btn_workend cases in onClick are therefore
					// not reached from these buttons.
					btnWaitWork = (Button) mViews.get(position).findViewById(
							R.id.btn_waitWork);
					btnWaitWork
							.setOnClickListener(IntelligentSchedulingActivity.this);
					btnWorking = (Button) mViews.get(position).findViewById(
							R.id.btn_working);
					btnWorking
							.setOnClickListener(IntelligentSchedulingActivity.this);
					btnWorkEnd = (Button) mViews.get(position).findViewById(
							R.id.btn_workend);
					btnWorkEnd
							.setOnClickListener(IntelligentSchedulingActivity.this);

					sharedPrefs = getSharedPreferences("machine_steward",
							MODE_PRIVATE);
					// userinfo is replaced with a fresh model before parsing, so a failed parse
					// does not leave the model from page 1 or page 2 in place.
					userinfo = new UserModel();

					username = DemoApp.USERNAME;
					String result = DemoApp.USERINFO;
					try {
						userinfo = (UserModel) JsonUtil.JsonToObject(result,
								UserModel.class);
					} catch (JsonMappingException e) {
					} catch (IOException e) {
					}

					// Copied into fields so that the listeners below send the values current at
					// the last selection of page 3.
					ownerid = userinfo.getCompanyId();
					roleid = userinfo.getRoleId();
					dname = userinfo.getUserName();

					// 待作业

					btnWaitWork.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									IntelligentSchedulingActivity.this,
									MyTaskListActivity.class);
							intent.putExtra("ownerid", ownerid);
							intent.putExtra("roleid", roleid);
							intent.putExtra("dname", dname);
							intent.putExtra("username", username);
							// worktype is "0" for the waiting list, "1" for the working list and
							// "2" for the finished list. The working list is the only one that
							// gets no dname extra.
							intent.putExtra("worktype", "0");
							startActivity(intent);

						}
					});
					// 作业中
					btnWorking.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent(
									IntelligentSchedulingActivity.this,
									MyWorkingTaskListActivity.class);
							intent2.putExtra("ownerid", ownerid);
							intent2.putExtra("roleid", roleid);
							intent2.putExtra("username", username);
							intent2.putExtra("worktype", "1");
							startActivity(intent2);
						}
					});
					// 作业完成
					btnWorkEnd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									IntelligentSchedulingActivity.this,
									MyTaskListActivity.class);
							intent.putExtra("ownerid", ownerid);
							intent.putExtra("roleid", roleid);
							intent.putExtra("dname", dname);
							intent.putExtra("username", username);
							intent.putExtra("worktype", "2");
							startActivity(intent);
						}
					});
				}
			}
		}

		/**
		 * Serves the fixed mViews list. The same instances are added and removed, so text entered
		 * on a page is kept when the pager leaves that page.
		 */
		private class MyPagerAdapter extends PagerAdapter {
			/**
			 * Removes the instance stored at that position in mViews.
			 */
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(mViews.get(position));
			}

			public void finishUpdate(View container) {
			}

			public int getCount() {
				return mViews.size();
			}

			/**
			 * The view itself is returned as the page key, which is what isViewFromObject compares
			 * against.
			 */
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(mViews.get(position));
				return mViews.get(position);
			}

			public boolean isViewFromObject(View view, Object object) {
				// Identity comparison is enough because each page key is its own view.
				return view == object;
			}

			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			public Parcelable saveState() {
				// No adapter state is saved, so restoreState has nothing to read.
				return null;
			}

			public void startUpdate(View container) {
			}
		}

		/**
		 * Slides the indicator from its last left edge to the new tab's left edge over 100 ms,
		 * holds it there with fill-after, then selects the matching page. Worked example at 1080
		 * px for the third tab: it moves to 1080 * 2 / 3 - 34 = 686, then the header scrolls to
		 * 686 - 360 - 34 = 292.
		 */
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			AnimationSet _AnimationSet = new AnimationSet(true);
			if (checkedId == R.id.agricultural_machinery_dispatching) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft, getResources().getDimension(
								R.dimen.imagerdo1), 0, 0);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(100);

				mImageView.startAnimation(_AnimationSet);

				mViewPager.setCurrentItem(1);

			} else if (checkedId == R.id.information_reporting) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft, point.x / 3 - 34, 0, 0);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(100);

				mImageView.startAnimation(_AnimationSet);

				mViewPager.setCurrentItem(2);
			} else if (checkedId == R.id.job_management) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft, point.x * 2 / 3 - 34, 0, 0);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(100);

				mImageView.startAnimation(_AnimationSet);

				mViewPager.setCurrentItem(3);
			}

			// Updated only after the animation has started, because the animation uses the old
			// value as its start point.
			mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();

			// 滚动标签栏，使当前选中的标签可见
			mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft
					- point.x / 3 - 34, 0);
		}

		/**
		 * 获取当前被选中的RadioButton距离左侧的距离
		 * 
		 * @return
		 */
		private float getCurrentCheckedRadioLeft() {
			// The first tab's position is the imagerdo1 dimension, and the other two are computed
			// from the display width. If no tab is checked, the method returns 0.
			if (mRadioButton1.isChecked()) {
				return getResources().getDimension(R.dimen.imagerdo1);

			} else if (mRadioButton2.isChecked()) {
				return point.x / 3 - 34;
			} else if (mRadioButton3.isChecked()) {
				return point.x * 2 / 3 - 34;
			}
			return 0;
		}

		public static enum SlideLocation {
			/**
			 * Ordinals run from LEFT = 0 to BOTTOM = 3, and onClick passes LEFT's ordinal.
			 */
			LEFT, RIGHT, TOP, BOTTOM
		}

		// 智能调度界面 上传的一般作业任务信息为空
		public boolean isEmptyInfor() {
			// Covers the six general fields and the two plan dates only. The range inputs are
			// checked per task type on submit.
			boolean isEmpty = TextUtils.isEmpty(farmName.getText().toString())
					|| TextUtils.isEmpty(submit_task_starttime)
					|| TextUtils.isEmpty(submit_task_endtime)
					|| TextUtils.isEmpty(workType.getText().toString())
					|| TextUtils.isEmpty(taskVelocity.getText().toString())
					|| TextUtils.isEmpty(vehnum.getText().toString())
					|| TextUtils.isEmpty(driver.getText().toString())
					|| TextUtils.isEmpty(tools.getText().toString());

			// The method returns true if any check fails, after showing one toast. The date checks
			// read the fields written by the pickers, not the visible text.
			if (isEmpty) {
				AbToastUtil.showToast(this, "一般作业要求不能为空！");
			}
			return isEmpty;
		}

		/**
		 * Posts the owner id, then turns the JSON reply into dNames/dids and opens a popup that
		 * writes the chosen name into driver.
		 */
		protected void queryDriverInfo(String ownerID) {
			AbRequestParams params = new AbRequestParams();
			params.put("ownerID", ownerID);
			mAbHttpUtil
					.post(Constants.QUERYDRIVERURL,
							params, new AbStringHttpResponseListener() {

								@Override
								public void onSuccess(int statusCode,
										String content) {
									System.out.println(content);
									// The reply is parsed with a Gson TypeToken into a list. An
									// empty list still rebuilds both arrays, empty, and opens an
									// empty popup.
									List<DriverInfoBean> mList = (List<DriverInfoBean>) AbJsonUtil
											.fromJson(
													content,
													new TypeToken<ArrayList<DriverInfoBean>>() {
													});
									dNames = new String[mList.size()];
									dids = new String[mList.size()];
									for (int i = 0; i < mList.size(); i++) {
										dNames[i] = mList.get(i).getdNames();
										dids[i] = mList.get(i).getdIDs();
									}
									System.out.println(dNames);
									ItemPopupDriver = new ItemPopupWindow(
											IntelligentSchedulingActivity.this,
											driver, dNames);
									ItemPopupDriver.show();
									// The progress dialog is removed here and again in onFinish.
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									// On failure, the error message is shown and the arrays keep
									// whatever an earlier lookup left in them.
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											error.getMessage());
								}

								@Override
								public void onStart() {
									// 显示进度框
									AbDialogUtil
											.showProgressDialog(
													IntelligentSchedulingActivity.this,
													0, "正在获取最新数据...");
								}

								@Override
								public void onFinish() {
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

							});
		}

		/**
		 * Same flow as queryDriverInfo, but it fills vplatenums/vids, and the popup writes into
		 * page 1's vehnum.
		 */
		protected void queryVehInfo(String ownerID, int querytype) {
			AbRequestParams params = new AbRequestParams();
			params.put("ownerID", ownerID);
			mAbHttpUtil
					.post(Constants.QUERYVEHICLEURL,
							params, new AbStringHttpResponseListener() {

								@Override
								public void onSuccess(int statusCode,
										String content) {
									List<vehicleInfo> mList = (List<vehicleInfo>) AbJsonUtil
											.fromJson(
													content,
													new TypeToken<ArrayList<vehicleInfo>>() {
													});
									vplatenums = new String[mList.size()];
									vids = new String[mList.size()];
									for (int i = 0; i < mList.size(); i++) {
										vplatenums[i] = mList.get(i)
												.getVplatenum();
										vids[i] = mList.get(i).getVid();
									}
									System.out.println(vplatenums);
									ItemPopupVeh = new ItemPopupWindow(
											IntelligentSchedulingActivity.this,
											vehnum, vplatenums);
									ItemPopupVeh.show();
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											error.getMessage());
								}

								@Override
								public void onStart() {
									// 显示进度框
									AbDialogUtil
											.showProgressDialog(
													IntelligentSchedulingActivity.this,
													0, "正在获取最新数据...");
								}

								@Override
								public void onFinish() {
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

							});
		}

		/**
		 * Same request as queryVehInfo, but the popup is bound to page 2's vplatenum; the upload
		 * takes the id in vids of the plate picked there.
		 */
		protected void queryVehInfo1(String ownerID, int querytype) {
			AbRequestParams params = new AbRequestParams();
			params.put("ownerID", ownerID);
			mAbHttpUtil
					.post(Constants.QUERYVEHICLEURL,
							params, new AbStringHttpResponseListener() {

								@Override
								public void onSuccess(int statusCode,
										String content) {
									List<vehicleInfo> mList = (List<vehicleInfo>) AbJsonUtil
											.fromJson(
													content,
													new TypeToken<ArrayList<vehicleInfo>>() {
													});
									vplatenums = new String[mList.size()];
									vids = new String[mList.size()];
									for (int i = 0; i < mList.size(); i++) {
										vplatenums[i] = mList.get(i)
												.getVplatenum();
										vids[i] = mList.get(i).getVid();
									}
									System.out.println(vplatenums);
									ItemPopupVeh = new ItemPopupWindow(
											IntelligentSchedulingActivity.this,
											vplatenum, vplatenums);
									ItemPopupVeh.show();
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											error.getMessage());
								}

								@Override
								public void onStart() {
									// 显示进度框
									AbDialogUtil
											.showProgressDialog(
													IntelligentSchedulingActivity.this,
													0, "正在获取最新数据...");
								}

								@Override
								public void onFinish() {
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

							});
		}
		/**
		 * The request value joins the owner id and the type number with a comma, so an owner X and
		 * type "2" are sent as "X,2".
		 */
		protected void queryToolInfo(String ownerID, String worktype) {
			AbRequestParams params = new AbRequestParams();
			String toolUpInfo = ownerID + "," + worktype;
			params.put("toolUpInfo", toolUpInfo);
			Log.d("queryToolInfo", ownerID);
			mAbHttpUtil
					.post(Constants.QUERYTOOLURL,
							params, new AbStringHttpResponseListener() {
								@Override
								public void onSuccess(int statusCode,
										String content) {
									List<ToolInfo> mList = (List<ToolInfo>) AbJsonUtil
											.fromJson(
													content,
													new TypeToken<ArrayList<ToolInfo>>() {
													});

									// When the list is empty, a toast is shown and the tool arrays
									// keep their earlier contents, so no popup opens.
									if (mList.size() > 0) {
										toolNames = new String[mList.size()];
										toolGroupIDs = new String[mList.size()];
										for (int i = 0; i < mList.size(); i++) {
											toolNames[i] = mList.get(i)
													.getToolName();
											toolGroupIDs[i] = mList.get(i)
													.getGroupID();
										}
										System.out.println(toolNames);
										ItemPopupTool = new ItemPopupWindow(
												IntelligentSchedulingActivity.this,
												tools, toolNames);
										ItemPopupTool.show();
										AbDialogUtil.removeDialog(IntelligentSchedulingActivity.this);
									} else {
										AbToastUtil.showToast(IntelligentSchedulingActivity.this, "数据库中没有此作业类型农机具，请从业务系统新建农机具！");
										AbDialogUtil.removeDialog(IntelligentSchedulingActivity.this);
									}

								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											error.getMessage());
								}

								@Override
								public void onStart() {
									// 显示进度框
									AbDialogUtil
											.showProgressDialog(
													IntelligentSchedulingActivity.this,
													0, "正在获取最新数据...");
								}

								@Override
								public void onFinish() {
									System.out.println();
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

							});
		}

		// 1 -- 深松, 2 -- 播种, 3 -- 施肥 4 -- 除草 5 -- 中耕
		protected int taskTypeToInt(String taskType) {
			// Only exact matches count, and any other text, including an empty string, gives 0.
			// equals is called on the argument, so it must not be null.
			int taskTypeInt = 0;
			if (taskType.equals("深松")) {
				taskTypeInt = 1;
			} else if (taskType.equals("播种")) {
				taskTypeInt = 2;
			} else if (taskType.equals("施肥")) {
				taskTypeInt = 3;
			} else if (taskType.equals("除草")) {
				taskTypeInt = 4;
			} else if (taskType.equals("中耕")) {
				taskTypeInt = 5;
			}
			return taskTypeInt;
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

			// Branches on resultCode alone and ignores requestCode. Result code 0 is the one that
			// carries the parcel data.
			switch (resultCode) {
			case 0:
				if (data != null) {
					Bundle b = data.getExtras();
					farmid = b.getString("parcelid", "");
					if (farmid.length() > 0) {
						// Drops the last character of each value. An empty value stays empty.
						farmid = farmid.substring(0, farmid.length() - 1);
					}
					farmname = b.getString("parcelname", "");
					if (farmname.length() > 0) {
						farmname = farmname.substring(0, farmname.length() - 1);
					}
					// Bundle.getDouble gives 0.0 when "parcelarea" is missing.
					farmsize = b.getDouble("parcelarea");

				}
				// This line runs even when data is null, showing whatever farmname already holds.
				map.setText(farmname);
				break;
			default:
				break;
			}

		}

		/**
		 * Posts the JSON under "uploadInfo". No dialog is opened in onStart, and onFinish only
		 * clears any dialog still shown.
		 */
		protected void submitTaskInfo(String upLoadBean) {
			AbRequestParams params = new AbRequestParams();
			params.put("uploadInfo", upLoadBean);
			Log.d("uploadinfor",upLoadBean);
			mAbHttpUtil
					.post(Constants.TASKUPLOADURL,
							params, new AbStringHttpResponseListener() {

								@Override
								public void onStart() {

								}

								@Override
								public void onSuccess(int statusCode,
										String content) {
									// Only the exact reply "0" counts as success, and any other
									// text shows the failure toast.
									if (content.equals("0")) {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"上传成功!");
									} else {
										AbToastUtil.showToast(
												IntelligentSchedulingActivity.this,
												"上传失败!");
									}
								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											error.getMessage());
								}

								@Override
								public void onFinish() {
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

							});
		}

		// 终端任务管理提交作业任务 信息为空
		public boolean isEmptyInfor2() {
			// When no plate is shown, the method opens TerminalClientActivity, shows a toast and
			// returns true before the other checks run. Otherwise it checks the six fields below
			// and returns true after one toast if any is empty.
			if (TextUtils.isEmpty(vplatenum.getText().toString())) {
				Intent intentTC = new Intent(
						IntelligentSchedulingActivity.this,
						TerminalClientActivity.class);
				startActivity(intentTC);
				AbToastUtil.showToast(this, "该手机没有和农机绑定，请先到农机云终端处绑定农机！");
				return true;
			}
			boolean isEmpty = TextUtils.isEmpty(farmName.getText().toString())
					|| TextUtils.isEmpty(submit_task_starttime)
					|| TextUtils.isEmpty(submit_task_endtime)
					|| TextUtils.isEmpty(workType.getText().toString())
					|| TextUtils.isEmpty(workState.getText().toString())
					|| TextUtils.isEmpty(tools.getText().toString());

			if (isEmpty) {
				AbToastUtil.showToast(this, "一般作业要求不能为空！");
			}
			return isEmpty;
		}

		// 1 -- 深松, 2 -- 播种, 3 -- 施肥 4 -- 除草 5 -- 中耕
		protected void queryToolInfo2(String ownerID, String worktype) {
			AbRequestParams params = new AbRequestParams();
			String toolUpInfo = ownerID + "," + worktype;
			params.put("toolUpInfo", toolUpInfo);
			Log.d("queryToolInfo", ownerID);
			mAbHttpUtil
					.post(Constants.QUERYTOOLURL,
							params, new AbStringHttpResponseListener() {
								@Override
								public void onSuccess(int statusCode,
										String content) {
									List<ToolInfo> mList = (List<ToolInfo>) AbJsonUtil
											.fromJson(
													content,
													new TypeToken<ArrayList<ToolInfo>>() {
													});
									// Logs the list size and contents before the empty check.
									Log.d("ToolInfo", mList.size() + "\n"
											+ mList.toString());
									if (mList.size() > 0) {
										toolNames = new String[mList.size()];
										toolGroupIDs = new String[mList.size()];
										for (int i = 0; i < mList.size(); i++) {
											toolNames[i] = mList.get(i)
													.getToolName();
											toolGroupIDs[i] = mList.get(i)
													.getGroupID();
										}
										System.out.println(toolNames);
										ItemPopupTool = new ItemPopupWindow(
												IntelligentSchedulingActivity.this,
												tools, toolNames);
										ItemPopupTool.show();
										AbDialogUtil.removeDialog(IntelligentSchedulingActivity.this);
									} else {
										AbToastUtil.showToast(IntelligentSchedulingActivity.this, "数据库中没有此作业类型农机具，请从业务系统新建农机具！");
										AbDialogUtil.removeDialog(IntelligentSchedulingActivity.this);
									}

								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									AbToastUtil.showToast(
											IntelligentSchedulingActivity.this,
											error.getMessage());
								}

								@Override
								public void onStart() {
									// 显示进度框
									AbDialogUtil
											.showProgressDialog(
													IntelligentSchedulingActivity.this,
													0, "正在获取最新数据...");
								}

								@Override
								public void onFinish() {
									System.out.println();
									AbDialogUtil
											.removeDialog(IntelligentSchedulingActivity.this);
								}

							});
		}

		@Override
		public void onBackPressed() {
			Intent intent = new Intent(IntelligentSchedulingActivity.this,
					FarmMainActivity.class);
			startActivity(intent);
			finish();
		}
	
	

}
