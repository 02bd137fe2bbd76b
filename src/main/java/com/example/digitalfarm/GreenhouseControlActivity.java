/*
 * Drives a single greenhouse screen that covers live sensor readings, camera playback and actuator
 * control. The screen works on the parcel picked in a spinner or returned from the map screen.
 * Each HTTP request goes through myHttpUtil with a request code, and `handler` switches on that
 * code when the reply arrives. Some replies start the next request: code 11 leads to 0, and code 7
 * leads either to 9 and then 8, or to 2. Video SDK callbacks and LiveControl codes go to mHandler,
 * which runs the login, camera-info, device-info and play sequence. The radioSetOnly flag is
 * shared by the reply handler and the mode radio listener, so radios checked from a query result
 * do not send a mode-switch request.
 */
package com.example.digitalfarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.CropPreSelectTypeSearchBean;
import com.example.bean.DevicestBean;
import com.example.bean.DevicestYYBean;
import com.example.digitalfarm.activity.ParcelDisplay;
import com.example.digitalfarm.adapter.GreenhouseControlAdapter;
import com.example.digitalfarm.adapter.GreenhouseYYControlAdapter;
import com.example.digitalfarm.utils.CustomSurfaceView;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.LiveControl;
import com.example.digitalfarm.utils.ShowMap;
import com.example.digitalfarm.utils.TempDatas;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.BaseTools;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.MyProgressDialog;
import com.example.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.consts.Constant;
import com.hikvision.sdk.net.bean.AuthTokenParser;
import com.hikvision.sdk.net.bean.Camera;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.DeviceInfo;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.VersionData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.JSONUtil;
import com.hikvision.sdk.utils.SDKUtil;
import com.hikvision.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the radio, surface and LiveControl callbacks. Only onMessageCallback does any work;
 * mode changes are handled by the anonymous RadioGroup listener set up in init.
 */
@SuppressWarnings("deprecation")
public class GreenhouseControlActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, SurfaceHolder.Callback, LiveControl.LiveCallBack {
	/**
	 * Tag for the Log.e calls in getCameraInfo and getDeviceInfo.
	 */
	private static final String TAG = "LiveActivity";
	private ListView control_listview, control_listview_yy;
	private TextView greenhouse_control_temp, greenhouse_control_humidity,
			greenhouse_control_CO2, greenhouse_control_illu,
			greenhouse_control_soiltemp, greenhouse_control_soilhumidity,
			greenhouse_control_PH, greenhouse_control_EC;
	private ImageButton greenhousecontrol_mapsearch_button,
			greenhousecontrol_searchbutton, startBtn;
	private Spinner greenhouse_camera;
	private Spinner greenhousecontrol_map_select;
	/**
	 * Department id sent as deptId. onCreate sets it from the LeftPopupWindow1 selection, or from
	 * the user's own org when no department name is chosen. Being static, it holds the value from
	 * whichever instance last ran onCreate.
	 */
	public static String orgId;
	private RadioButton handGroupID, autoGroupID;
	private ArrayList<View> autoorhand_mViews;
	private LinearLayout Realtime_mPreviewLayout;
	private SlidingDrawer greenhouse_control_slidingdrawer;
	private RelativeLayout rl_slidingdrawer;
	private GreenhouseControlAdapter greenhouseadater;
	private GreenhouseYYControlAdapter greenhouseYYadapter;
	private LinearLayout mPreviewLayout;
	/**
	 * Parallel arrays filled by the camera-list reply (case 1), one entry per camera. The camera
	 * spinner reads them at pos - 1 because spinner position 0 is the placeholder entry.
	 */
	String[] ID, Name, SysCode;
	/**
	 * Sensor type strings from the sensor-list reply (case 11). The real-time reply (case 0) loops
	 * over them to decide which readings to display.
	 */
	String[] sensorName;
	/**
	 * Ordinal of a SlideLocation value, handed to LeftPopupWindow1 when it is created and when it
	 * is opened.
	 */
	private int from = 0;
	private SharedPreferences sharedPreferences;
	/**
	 * Shared list with one map per non-YY device, each keyed "handstate" with that device's label
	 * from gearStrings1. actuator clears it and stateData rebuilds it.
	 */
	public static List<Map<String, Object>> posData = new ArrayList<Map<String, Object>>();
	/**
	 * videoName and videoNo hold the placeholder at index 0, so their length is the camera count
	 * plus one.
	 */
	private String[] videoName;
	private String[] videoNo;
	private String[] category;
	private ImageButton showSliding;
	private ImageButton btnExtra;
	LeftPopupWindow1 leftslide;
	private String[] position;
	Context context = this;
	/**
	 * The index and label of the last camera spinner selection; when no camera list is loaded, the
	 * label comes from the greenhouse_camera resource array.
	 */
	private int greenhouse_cameraIndex = 0;
	private String greenhouse_cameraString;
	/**
	 * When true, the next radio that becomes checked is taken as a display update from a query
	 * result. The listener then only resets this flag to false and sends no switch request.
	 */
	private boolean radioSetOnly = false;
	/**
	 * Raw data string from the last actuator-state reply. Cases 4 and 5 reuse it to redraw the
	 * list after a mode switch succeeds, without querying again.
	 */
	private String executeDeviceState = "";
	private boolean isYY = false; // 判断手动控制界面是否为云洋
	/**
	 * Maps deviceNo to deviceName for the YY controller. It is filled by case 9 and read in
	 * actuator's YY branch; a repeated deviceNo keeps the last name seen.
	 */
	private Map<String, String> executeDeviceSnStrings = new HashMap<String, String>(); // 执行机构编号与名称
	private String[] parcenamellist;
	private List<CropPreSelectTypeSearchBean.cropPreSelectTypeSearchBean> cropPreSelectTypeBean = new ArrayList<CropPreSelectTypeSearchBean.cropPreSelectTypeSearchBean>();
	/**
	 * activityResultIndex is set to 0 in init and chooses the branch taken in onActivityResult.
	 */
	private int cropPreSelectTypeSearchRecords, cropPreSelectTypeSearchPage,
			cropPreSelectTypeSearchTotal, cropPreSelectTypeSearchNum,
			sysUsersSelectIndex = 0, activityResultIndex;
	protected MyProgressDialog myProgressDialog; // 在查询的时候显示进度条
	protected MyProgressDialog myProgressDialog_2; // 切换手动/自动模式时的进度条
	private String parcelID;// 地块的ID
	private Camera selectedCamera = new Camera();// 所选中的监控点
	private Camera mCamera = null;// camera对象，包含基本信息
	private CameraInfo mCameraInfo = new CameraInfo();// camera的详细信息
	DeviceInfo mDeviceInfo = null; // 设备的详细信息
	private VMSNetSDK mVMSNetSDK = null;// sdk的核心类
	private Handler mHandler_video = null;
	private CustomSurfaceView mSurfaceView = null;// 用于显示视频的view
	private String mUsername = null;// 用于获取MediaPlayer对象时设置的用户名
	private String mPassword = null;// 用于获取MediaPlayer对象时设置的密码
	private LiveControl mLiveControl = null;// 负责启动播放关闭播放
	/**
	 * Stream type passed to getPlayUrl each time a play URL is built.
	 */
	private int mStreamType = 3;// 码流类型
	private ProgressBar mProgressBar = null;// 进度条，在视频加载时显示
	private ProgressBar Realtime_mProgressBar = null;// 进度条，在视频加载时显示
	/**
	 * Starts as a ViewHandler; video_InitData, called from init, replaces it with a MyHandler. An
	 * SDK callback that fires later reaches whichever handler is in the field at that moment.
	 */
	private Handler mHandler = new ViewHandler();
	/**
	 * Handles replies from myHttpUtil. msg.what is the request code passed as the last argument of
	 * sendHttpPost, and msg.obj is the response body as a string. Every branch parses a JSON
	 * object whose "code" value is "1" on success.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String response;
			switch (msg.what) {
			// Reply to the real-time data request sent from case 11. Only the last element of
			// "data" is read. For each matching sensor type, the "value" fields of that reading's
			// array are joined with a trailing space each; for example
			// [{"value":"21.5"},{"value":"22.0"}] becomes "21.5 22.0 ".
			case 0:// 实时数据返回数据
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						String data = object.getString("data");
						if (data.length() > 2) {// 如果不返回空
							JSONArray dATAObject = new JSONArray(data);
							// Index of the last record in the returned array, read as the newest.
							int lastData = dATAObject.length() - 1;
							// Runs once per entry in sensorName; each type is matched by substring
							// against the codes below.
							for (int j = 0; j < sensorName.length; j++) {
								if (sensorName[j].indexOf("100001001001")>=0) {
									JSONArray airTemperatureArray = dATAObject.getJSONObject(lastData).getJSONArray("airTemperature");
									if(!airTemperatureArray.equals(null)){
										String airTemperature="";
										for(int i=0;i<airTemperatureArray.length();i++){
											JSONObject ttJsonObject=new JSONObject(airTemperatureArray.get(i).toString());
											String tempdata=ttJsonObject.getString("value");
											airTemperature=airTemperature+tempdata+" ";
										}
										greenhouse_control_temp.setText(airTemperature);
									}else {
										greenhouse_control_temp.setText("无");
									}
								} else if (sensorName[j].indexOf("100001001002")>=0) {
									JSONArray airHumidityArray=dATAObject.getJSONObject(lastData).getJSONArray("airHumidity");
									if(!airHumidityArray.equals(null)){
										String airHumidity="";
										for(int i=0;i<airHumidityArray.length();i++){
											JSONObject ttJsonObject=new JSONObject(airHumidityArray.get(i).toString());
											String tempdata=ttJsonObject.getString("value");
											airHumidity=airHumidity+tempdata+" ";
										}
										greenhouse_control_humidity.setText(airHumidity);
									}else {
										greenhouse_control_humidity.setText("无");
									}
								} else if (sensorName[j].indexOf("100001001006")>=0) {
									JSONArray co2Array=dATAObject.getJSONObject(lastData).getJSONArray("co2");
									if(!co2Array.equals(null)){
										String co2="";
										for(int i=0;i<co2Array.length();i++){
											JSONObject ttJsonObject=new JSONObject(co2Array.get(i).toString());
											String tempdata=ttJsonObject.getString("value");
											co2=co2+tempdata+" ";
										}
										greenhouse_control_CO2.setText(co2);
									}else {
										greenhouse_control_CO2.setText("无");
									}
								} else if (sensorName[j].indexOf("100001001005")>=0) {
									JSONArray sunshineArray=dATAObject.getJSONObject(lastData).getJSONArray("sunshine");
									if(!sunshineArray.equals(null)){
										String sunshine="";
										for(int i=0;i<sunshineArray.length();i++){
											JSONObject ttJsonObject=new JSONObject(sunshineArray.get(i).toString());
											String tempdata=ttJsonObject.getString("value");
											sunshine=sunshine+tempdata+" ";
										}
										greenhouse_control_illu.setText(sunshine);
									}else {
										greenhouse_control_illu.setText("无");
									}
								} else {
									// Sensor types that match none of the four earlier codes fall
									// into this nested chain.
									if (sensorName[j].indexOf("100001001003")>=0) {
										JSONArray soilTemperatureArray=dATAObject.getJSONObject(lastData).getJSONArray("soilTemperature");
										if(!soilTemperatureArray.equals(null)&&soilTemperatureArray.length()>0){
											String soilTemperature="";
											for(int i=0;i<soilTemperatureArray.length();i++){
												JSONObject ttJsonObject=new JSONObject(soilTemperatureArray.get(i).toString());
												String tempdata=ttJsonObject.getString("value");
												soilTemperature=soilTemperature+tempdata+" ";
											}
											greenhouse_control_soiltemp.setText(soilTemperature);
										}else {
											greenhouse_control_soiltemp.setText("无");
										}
									} else if (sensorName[j].indexOf("100001001004")>=0) {
										JSONArray soilHumidityArray=dATAObject.getJSONObject(lastData).getJSONArray("soilHumidity");
										if(!soilHumidityArray.equals(null)){
											String soilHumidity="";
											for(int i=0;i<soilHumidityArray.length();i++){
												JSONObject ttJsonObject=new JSONObject(soilHumidityArray.get(i).toString());
												String tempdata=ttJsonObject.getString("value");
												soilHumidity=soilHumidity+tempdata+" ";
											}
											greenhouse_control_soilhumidity.setText(soilHumidity);
										}else {
											greenhouse_control_soilhumidity.setText("无");
										}
									} else {// 没有100001001004，则取土壤EC和PH值
										JSONArray soilEC=dATAObject.getJSONObject(lastData).getJSONArray("soilEC_upload");
										if(!soilEC.equals(null)){
											String soilec="";
											for(int i=0;i<soilEC.length();i++){
												JSONObject ttJsonObject=new JSONObject(soilEC.get(i).toString());
												String tempdata=ttJsonObject.getString("value");
												soilec=soilec+tempdata+" ";
											}
											greenhouse_control_EC.setText(soilec);
										}else {
											greenhouse_control_EC.setText("无");
										}
										JSONArray soilPH=dATAObject.getJSONObject(lastData).getJSONArray("soilPH_upload");
										if(!soilPH.equals(null)){
											String soilph="";
											for(int i=0;i<soilPH.length();i++){
												JSONObject ttJsonObject=new JSONObject(soilPH.get(i).toString());
												String tempdata=ttJsonObject.getString("value");
												soilph=soilph+tempdata+" ";
											}
											greenhouse_control_PH.setText(soilph);
										}else {
											greenhouse_control_PH.setText("无");
										}
									}
								}
							}
							// Closes the dialog that the search button opened. It stayed open
							// through both the sensor-list request and this one.
							myProgressDialog.dismiss();
						} else {
							Toast.makeText(GreenhouseControlActivity.this,
									"查询实时数据返回为空", Toast.LENGTH_SHORT).show();
							greenhouse_control_temp.setText("无");
							greenhouse_control_humidity.setText("无");
							greenhouse_control_CO2.setText("无");
							greenhouse_control_illu.setText("无");
							greenhouse_control_soiltemp.setText("无");
							greenhouse_control_soilhumidity.setText("无");
							greenhouse_control_PH.setText("无");
							greenhouse_control_EC.setText("无");
							myProgressDialog.dismiss();
						}
					} else {
						myProgressDialog.dismiss();
						Toast.makeText(GreenhouseControlActivity.this,
								"服务端返回异常", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e);
					myProgressDialog.dismiss();
				}
				break;
			// Camera-list reply for the chosen parcel. It rebuilds the camera spinner with a
			// placeholder first. For example, two cameras give videoName length 3 and ID length 2,
			// and spinner position 2 then uses ID[1].
			case 1:// 视频名称
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						String data = object.getString("data");
						if (data.length() > 2) {
							JSONArray jsonArray1 = new JSONArray(data);
							int len = jsonArray1.length();
							videoNo = new String[len + 1];

							videoName = new String[len + 1];
							videoNo[0] = "";
							videoName[0] = "请选择";
							ID = new String[len];
							Name = new String[len];
							SysCode = new String[len];
							for (int i = 0; i < len; i++) {
								JSONObject jsonArray2 = jsonArray1
										.getJSONObject(i);
								videoNo[i + 1] = jsonArray2.getString("videoNo");
								videoName[i + 1] = jsonArray2
										.getString("videoName");
								ID[i] = jsonArray2.getString("cameraId");
								Name[i] = jsonArray2.getString("videoName");
								SysCode[i] = jsonArray2.getString("videoNo");
							}
							ArrayAdapter<String> vidoeAdapter = new ArrayAdapter<String>(
									GreenhouseControlActivity.this,
									android.R.layout.simple_spinner_item,
									videoName);
							vidoeAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							greenhouse_camera.setAdapter(vidoeAdapter);
						} else {
							Toast.makeText(GreenhouseControlActivity.this,
									"查询地块中摄像头信息返回为空", Toast.LENGTH_SHORT)
									.show();
							// An empty list leaves only the placeholder in the spinner. ID, Name
							// and SysCode are not reassigned here.
							videoName = new String[1];
							videoName[0] = "请选择";
							ArrayAdapter<String> vidoeAdapter = new ArrayAdapter<String>(
									GreenhouseControlActivity.this,
									android.R.layout.simple_spinner_item,
									videoName);
							vidoeAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							greenhouse_camera.setAdapter(vidoeAdapter);

						}
					} else {
						Toast.makeText(GreenhouseControlActivity.this,
								"查询地块上的摄像头服务端返回异常", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Actuator-state reply for a non-YY controller, requested from case 7. radioSetOnly is
			// set before actuator runs, so the radio that actuator checks to match the server's
			// model is not sent back as a switch request.
			case 2:// 查询执行机构返回的状态
				myProgressDialog.dismiss();
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					radioSetOnly = true;
					if (code.equals("1")) {
						String data = object.getString("data");
						executeDeviceState = data;
						if (data.length() > 2) {
							JSONObject dataJsonObject = new JSONObject(data);
							String model = (String) dataJsonObject.get("model");
							// "model" is the controller's current mode and is passed through, so
							// actuator builds the manual ("0") or automatic list.
							actuator(data, model);
						} else {
							Toast.makeText(GreenhouseControlActivity.this,
									"未查询执行机构状态，该地块上没有执行机构", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(GreenhouseControlActivity.this,
								"查询执行机构状态服务端返回异常", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(GreenhouseControlActivity.this,
							"查询执行机构状态服务端返回异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Reply to the switch-to-manual request. On "1" the list is redrawn from the cached
			// state with model forced to "0". On "2" the server's message is shown and the auto
			// radio is rechecked with radioSetOnly set, so the revert sends nothing. Other codes
			// only close the dialog.
			case 4:// 切换手动模式返回
				myProgressDialog_2.dismiss();
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						Toast.makeText(GreenhouseControlActivity.this,
								"转换手动模式成功", Toast.LENGTH_SHORT).show();
						if (executeDeviceState.length() > 2) {
							actuator(executeDeviceState, "0");
							// Cleared after the redraw so the user's next radio tap sends a
							// request.
							radioSetOnly = false;
						} else {
							Toast.makeText(GreenhouseControlActivity.this,
									"未查询执行机构状态，该地块上没有执行机构", Toast.LENGTH_SHORT)
									.show();
						}
					} else if (code.equals("2")) {
						String dataString = object.getString("data");
						radioSetOnly = true;
						autoGroupID.setChecked(true);
						Toast.makeText(GreenhouseControlActivity.this,
								dataString, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					radioSetOnly = true;
					autoGroupID.setChecked(true);
					Toast.makeText(GreenhouseControlActivity.this,
							"转换手动模式服务端返回异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Same pattern as case 4 for the switch-to-automatic request, forcing model "1". Any
			// code other than "1" rechecks the manual radio without sending a request.
			case 5:// 切换自动模式返回
				myProgressDialog_2.dismiss();
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						Toast.makeText(GreenhouseControlActivity.this, "转换自动模式成功",
								Toast.LENGTH_SHORT).show();
						if (executeDeviceState.length() > 2) {
							actuator(executeDeviceState, "1");
							radioSetOnly = false;
						} else {
							Toast.makeText(GreenhouseControlActivity.this,
									"未查询执行机构状态，该地块上没有执行机构", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						String dataString = object.getString("data");
						radioSetOnly = true;
						handGroupID.setChecked(true);
						Toast.makeText(GreenhouseControlActivity.this,
								dataString, Toast.LENGTH_SHORT).show();

					}
				} catch (Exception e) {
					e.printStackTrace();
					radioSetOnly = true;
					handGroupID.setChecked(true);
					Toast.makeText(GreenhouseControlActivity.this,
							"转换自动模式服务端返回异常", Toast.LENGTH_SHORT).show();
				}
				break;
			// Controller-manufacturer reply, requested when the drawer opens. A name ending in the
			// suffix tested below selects the YY list: the normal list and drawer area are hidden,
			// and device numbers are fetched (code 9) by the controller id. Otherwise the normal
			// list is shown and, while radioSetOnly is true, actuator state is fetched as code 2.
			// The progress dialog stays open until one of those replies arrives or an error
			// occurs.
			case 7:// 查询执行机构厂商信息
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						String dataString = object.getString("data");
						if (dataString.length() > 2) {
							JSONObject dataJsonObject = new JSONObject(
									dataString);
							String controllerManufacturer = (String) dataJsonObject
									.get("controllerManufacturer");
							if (controllerManufacturer.endsWith("云洋")) {
								isYY = true;
								control_listview.setVisibility(View.GONE);
								rl_slidingdrawer.setVisibility(View.GONE);
								control_listview_yy.setVisibility(View.VISIBLE);
								String id = (String) dataJsonObject.get("id");
								List<NameValuePair> paramFindSn = new ArrayList<NameValuePair>();
								paramFindSn.add(new BasicNameValuePair("id", id));
								myHttpUtil
										.sendHttpPost(
												Constants.GREENHOUSEFFINDSN,
												DemoApp.TOKEN_HX, paramFindSn,
												9);
							} else {
								isYY = false;
								control_listview_yy.setVisibility(View.GONE);
								rl_slidingdrawer.setVisibility(View.VISIBLE);
								control_listview.setVisibility(View.VISIBLE);
								if (radioSetOnly) {
									List<NameValuePair> params1 = new ArrayList<NameValuePair>();
									// deptId is computed here from LeftPopupWindow1's current
									// selection, the same way onCreate computes orgId.
									params1.add(new BasicNameValuePair(
											"deptId", LeftPopupWindow1.deptName
													.equals("") ? DemoApp.USERINFO0
													.getOrgId()
													: DemoApp.deptIds
															.get(DemoApp.deptNames
																	.get(LeftPopupWindow1.deptPosition))));
									params1.add(new BasicNameValuePair(
											"plotId", parcelID));
									myHttpUtil
											.sendHttpPost(
													Constants.GREENHOUSEACTUATOR,
													DemoApp.TOKEN_HX, params1,
													2);
								}
							}

						} else {
							myProgressDialog.dismiss();
							Toast.makeText(GreenhouseControlActivity.this,
									"查询执行机构厂商返回异常", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						myProgressDialog.dismiss();
						Toast.makeText(GreenhouseControlActivity.this,
								"查询执行机构厂商返回异常", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					myProgressDialog.dismiss();
					Toast.makeText(GreenhouseControlActivity.this,
							"查询执行机构厂商返回异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Same handling as case 2, but reached through the YY path (case 9); isYY is already
			// true, so actuator builds the YY list.
			case 8:// 查询执行机构状态，返回设备列表
				myProgressDialog.dismiss();
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						String data = object.getString("data");
						executeDeviceState = data;
						if (data.length() > 2) {
							JSONObject dataJsonObject = new JSONObject(data);
							String model = (String) dataJsonObject.get("model");
							actuator(data, model);
						} else {
							Toast.makeText(GreenhouseControlActivity.this,
									"未查询执行机构状态，该地块上没有执行机构", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(GreenhouseControlActivity.this,
								"查询执行机构状态服务端返回异常", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(GreenhouseControlActivity.this,
							"查询执行机构状态服务端返回异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Fetches the YY controller's device numbers and names, then requests actuator state
			// under code 8.
			case 9:// 查询云洋控制器中的执行机构
				response = (String) msg.obj;
				try {
					// Cleared before parsing so names from an earlier parcel or a failed reply do
					// not remain.
					executeDeviceSnStrings.clear();
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						String data = object.getString("data");
						JSONObject dataJsonObject = new JSONObject(data);
						String executeDevice = (String) dataJsonObject
								.get("executeDevice");
						if (executeDevice.length() > 2) {
							JSONArray executeDeviceArray = new JSONArray(
									executeDevice);
							for (int i = 0; i < executeDeviceArray.length(); i++) {
								JSONObject execteDeviceJson = (JSONObject) executeDeviceArray
										.get(i);
								executeDeviceSnStrings.put(
										execteDeviceJson.getString("deviceNo"),
										execteDeviceJson
												.getString("deviceName"));
							}
							List<NameValuePair> params1 = new ArrayList<NameValuePair>();
							params1.add(new BasicNameValuePair("deptId",
									LeftPopupWindow1.deptName.equals("") ? DemoApp.USERINFO0
											.getOrgId()
											: DemoApp.deptIds
													.get(DemoApp.deptNames
															.get(LeftPopupWindow1.deptPosition))));
							params1.add(new BasicNameValuePair("plotId",
									parcelID));
							myHttpUtil.sendHttpPost(Constants.GREENHOUSEACTUATOR,
									DemoApp.TOKEN_HX, params1, 8);
						} else {
							myProgressDialog.dismiss();
							Toast.makeText(GreenhouseControlActivity.this,
									"未查询执行机构状态，该地块上没有执行机构", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						myProgressDialog.dismiss();
						Toast.makeText(GreenhouseControlActivity.this,
								"查询执行机构状态服务端返回异常", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					myProgressDialog.dismiss();
					Toast.makeText(GreenhouseControlActivity.this,
							"查询执行机构状态服务端返回异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Sensor-list reply. It collects each row's sensorType, then asks for real-time data
			// with step "0" under code 0. The progress dialog stays open across both requests.
			case 11:// 传感器列表返回
				response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if (code.equals("1")) {
						String rows = object.getString("rows");
						JSONArray rowsArray = new JSONArray(rows);
						sensorName = new String[rowsArray.length()];// 传感器类型
						for (int i = 0; i < rowsArray.length(); i++) {
							JSONObject rowsData = (JSONObject) rowsArray.get(i);
							sensorName[i] = rowsData.getString("sensorType");
						}
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("plotId", parcelID));
						params.add(new BasicNameValuePair("step", "0"));
						myHttpUtil.sendHttpPost(Constants.GREENHOUSEDATAREAL, DemoApp.TOKEN_HX,
								params, 0);
					} else {
						myProgressDialog.dismiss();
						Toast.makeText(GreenhouseControlActivity.this,
								"服务端返回异常", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					myProgressDialog.dismiss();
				}
				break;
			}
		};

	};
	/**
	 * Field initializers run in source order, so `handler` is already assigned when it is passed
	 * here; moving this line above it would hand a null handler to HttpUtilForZZ.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

	/**
	 * The video login starts before init, and the progress dialog is created before init because
	 * the listeners registered there show it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_greenhousecontrol);
		orgId = LeftPopupWindow1.deptName.equals("") ? DemoApp.USERINFO0
				.getOrgId() : DemoApp.deptIds.get(DemoApp.deptNames
				.get(LeftPopupWindow1.deptPosition));
		videoLogin(); // 登录视频监控的用户
		myProgressDialog = MyProgressDialog.createProgressDialog(this);
		init();
	}

	/**
	 * btn_extra returns to DigitalMainActivity and finishes this screen; show_sliding opens the
	 * left popup from the LEFT position.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_extra:
			startActivity(new Intent(this, DigitalMainActivity.class));
			finish();
			break;
		case R.id.show_sliding:
			from = SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;
		}

	}

	/**
	 * Display label per device in the non-YY list, indexed like devicestBeans. It is filled only
	 * in manual mode, so in automatic mode its entries stay null.
	 */
	String[] gearStrings1;

	/**
	 * Device list behind the normal adapter, rebuilt on every non-YY actuator call.
	 */
	List<DevicestBean> devicestBeans;

	/**
	 * 处理查询执行机构返回的数据
	 * 
	 * @param receiveData
	 *            执行机构状态返回数据
	 * @param model
	 *            工作模式 0:手动 1：自动
	 */
	private void actuator(String receiveData, String model) {
		// Does nothing while the network is down, so a reply received offline leaves the list as
		// it was.
		if (BaseTools.isNetworkConnected(context)) {
			try {
				JSONObject dataJsonObject = new JSONObject(receiveData);
				// Expects "executeDeviceEntities" to be a JSON array; anything else throws, and
				// the catch at the end drops the whole update.
				JSONArray dataString = (JSONArray) dataJsonObject
						.get("executeDeviceEntities");
				int len = dataString.length();// 返回执行机构的数量
				String orgId;
				if (LeftPopupWindow1.deptName.equals("")) {
					orgId = DemoApp.USERINFO0.getOrgId();
				} else {
					orgId = DemoApp.deptIds.get(DemoApp.deptNames
							.get(LeftPopupWindow1.deptPosition));
				}

				// YY controllers use their own adapter and three-way labels; a model of "4" shows
				// the not-online toast and builds no list.
				if (isYY) {
					if (model.equals("4")) {
						Toast.makeText(GreenhouseControlActivity.this,
								"执行机构不在线", Toast.LENGTH_SHORT).show();
					} else {
						List<DevicestYYBean> devicestYYBeans = new ArrayList<DevicestYYBean>();
						for (int j = 0; j < len; j++) {
							JSONObject greenhouseControl = (JSONObject) dataString
									.getJSONObject(j);
							String imageName = greenhouseControl
									.getString("imageName");
							String deviceName = greenhouseControl.get(
									"deviceName").toString();
							String gear = greenhouseControl.get("gear")
									.toString();
							String deviceNo = greenhouseControl
									.getString("deviceNo");
							String deviceStallString = greenhouseControl
									.getString("deviceStall");
							// Each YY device gets the same three labels; deviceStall is the index
							// of the current one.
							String[] gearStrings = new String[] { "上行", "停止",
									"下行" };
							int deviceStall = 0;// 当前档位的标注
							// "4" maps to index 1. Any other value drops its first character and
							// parses the rest: 0→2, 1→0, 3→1, otherwise 8, which lies outside the
							// three labels. For example "x1" gives substring "1" and index 0. A
							// value with fewer than two characters or a non-numeric tail throws
							// and aborts the whole list.
							if (deviceStallString.equals("4")) {
								deviceStall = 1;
							} else {
								switch (Integer.parseInt(deviceStallString
										.substring(1))) {
								case 0:
									deviceStall = 2;
									break;
								case 1:
									deviceStall = 0;
									break;
								case 3:
									deviceStall = 1;
									break;
								default:
									deviceStall = 8;
									break;
								}
							}
							DevicestYYBean device = new DevicestYYBean(
									deviceName, deviceStall, gearStrings,
									imageName, deviceNo, deviceStallString,
									true, parcelID, gear,
									executeDeviceSnStrings.get(deviceNo));
							devicestYYBeans.add(device);
						}
						// The YY adapter is always built with mode "0", whatever the controller
						// reported.
						greenhouseYYadapter = new GreenhouseYYControlAdapter(
								"0", devicestYYBeans,
								GreenhouseControlActivity.this);
						control_listview_yy.setAdapter(greenhouseYYadapter);
					}
				} else {
					// Non-YY path; the devices are kept in devicestBeans so stateData and the
					// adapter can read them.
					devicestBeans = new ArrayList<DevicestBean>();
					gearStrings1 = new String[len];// 适用于接收状态的数组
					// Manual mode. Each device gets a list of selectable labels, chosen from its
					// gear prefix or its name, plus the index of its current label worked out from
					// deviceStall.
					if ("0".equals(model)) {
						for (int i = 0; i < len; i++) {
							JSONObject greenhouseControl = (JSONObject) dataString
									.getJSONObject(i);
							greenhouseControl.get("gear");
							String deviceName = greenhouseControl.get(
									"deviceName").toString();
							String imageName = greenhouseControl
									.getString("imageName");
							String gear = greenhouseControl.get("gear")
									.toString();
							String deviceNo = greenhouseControl
									.getString("deviceNo");
							String deviceStallString = greenhouseControl
									.getString("deviceStall");

							String[] gearStrings = null;
							int deviceStall = 0;// 当前档位的标注
							// org.json's NULL sentinel returns true for equals(null), so this is
							// false when "gear" is JSON null.
							if (!greenhouseControl.get("gear").equals(null)) {
								// Label for posData: "0" gives 关闭, "100" gives 开启, and any other
								// value gets a percent sign, so "50" becomes "50%".
								if (deviceStallString.equals("0")) {
									gearStrings1[i] = "关闭";
								} else if (deviceStallString.equals("100")) {
									gearStrings1[i] = "开启";
								} else {
									gearStrings1[i] = deviceStallString + "%";
								}
								// Devices whose name contains one of these words get two labels
								// whatever their gear, and index 1 only when fully open ("100").
								if (deviceName.contains("喷雾")
										|| deviceName.contains("补光灯")
										|| deviceName.contains("Co2发生器")) {
									gearStrings = new String[] { "关闭", "开启" };
									if (deviceStallString.equals("100")) {
										deviceStall = 1;
									}
								} else if (gear.startsWith("一档")) {
									gearStrings = new String[] { "关闭", "开启" };
									if (deviceStallString.equals("100")) {
										deviceStall = 1;
									}
								} else if (gear.startsWith("二档")) {
									gearStrings = new String[] { "关闭", "50%",
											"开启" };
									switch (Integer
											.parseInt(deviceStallString)) { // 根据当前传过来的值进行判断处在哪一档
									case 0:
										deviceStall = 0;
										break;
									case 1:
										deviceStall = 3;
										break;
									case 2:
										deviceStall = 1;
										break;
									case 50:
										deviceStall = 1;
										break;
									case 100:
										deviceStall = 2;
										break;
									default:
										deviceStall = 8;
										break;
									}
								} else if (gear.startsWith("三档")) {
									gearStrings = new String[] { "关闭", "一档",
											"二挡", "开启" };
									switch (Integer
											.parseInt(deviceStallString)) { // 根据当前传过来的值进行判断处在哪一档
									case 0:
										deviceStall = 0;
										break;
									case 33:
										deviceStall = 1;
										break;
									case 66:
										deviceStall = 2;
										break;
									case 100:
										deviceStall = 3;
										break;
									default:
										deviceStall = 8;
										break;
									}
								} else if (gear.startsWith("一级")) {
									gearStrings = new String[] { "关闭", "打开25%",
											"打开50%", "打开75%", "开启" };
									switch (Integer
											.parseInt(deviceStallString)) { // 根据当前传过来的值进行判断处在哪一档
									case 0:
										deviceStall = 0;
										break;
									case 25:
										deviceStall = 1;
										break;
									case 50:
										deviceStall = 2;
										break;
									case 75:
										deviceStall = 3;
										break;
									case 100:
										deviceStall = 4;
										break;
									default:
										deviceStall = 8;
										break;
									}

								} else if (gear.startsWith("二级")) {
									gearStrings = new String[] { "关闭", "打开50%",
											"开启" };
									switch (Integer
											.parseInt(deviceStallString)) { // 根据当前传过来的值进行判断处在哪一档
									case 0:
										deviceStall = 0;
										break;
									case 50:
										deviceStall = 1;
										break;
									case 100:
										deviceStall = 2;
										break;
									default:
										deviceStall = 8;
										break;
									}

								} else if (gear.startsWith("三级")) {
									gearStrings = new String[] { "关闭", "开启" };
									if (deviceStallString.equals("100")) {
										deviceStall = 1;
									}

								} else {
									gearStrings = new String[] { gear };
								}
							} else {// 没有gear值时只根据imageName判断开关状态
								if (imageName.contains("Close")) {
									gearStrings = new String[] { "关闭" };
									deviceStall = 0;
								} else {
									gearStrings = new String[] { "开启", "未知档位信息" };
									deviceStall = 0;
								}
							}
							DevicestBean device = new DevicestBean(deviceName,
									deviceStall, gearStrings, imageName,
									deviceNo, deviceStallString, true, parcelID,
									gear);
							devicestBeans.add(device);
						}
						// Matches the radio to the reported model. Callers set radioSetOnly
						// beforehand so this does not send a switch request.
						handGroupID.setChecked(true);
					} else {
						// Automatic mode. Each device shows only its gear text, and deviceStall is
						// parsed straight from the reply, so a non-numeric value aborts the list.
						for (int i = 0; i < len; i++) {
							String[] gearStrings = new String[1];
							JSONObject greenhouseControl = (JSONObject) dataString
									.getJSONObject(i);
							String deviceName = greenhouseControl.get(
									"deviceName").toString();
							gearStrings[0] = greenhouseControl.get("gear")
									.toString();
							String imageName = greenhouseControl
									.getString("imageName");
							int deviceStall = Integer
									.parseInt(greenhouseControl.get(
											"deviceStall").toString());
							String deviceNo = greenhouseControl
									.getString("deviceNo");
							String deviceStallString = greenhouseControl
									.getString("deviceStall");
							String gear = greenhouseControl.get("gear")
									.toString();
							DevicestBean device = new DevicestBean(deviceName,
									deviceStall, gearStrings, imageName,
									deviceNo, deviceStallString, true, parcelID,
									gear);
							devicestBeans.add(device);
						}
						// Same as the manual case: the auto radio follows the server while
						// radioSetOnly suppresses a request.
						autoGroupID.setChecked(true);
					}
					// 记录各执行机构当前的档位状态
					if (devicestBeans.size() > 0) {
						posData.clear();
					}
					// Must run after gearStrings1 has been filled for this reply, since it copies
					// those labels into posData.
					stateData();

					// The adapter is given the model so it can tell manual rows from automatic
					// ones.
					greenhouseadater = new GreenhouseControlAdapter(model,
							devicestBeans, GreenhouseControlActivity.this);
					control_listview.setAdapter(greenhouseadater);
					greenhouseadater.notifyDataSetChanged();
					greenhouseadater.refresh(devicestBeans);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 记录每个执行机构当前档位的值
	 */
	private void stateData() {
		// Appends one map per device. It relies on gearStrings1 having at least as many entries as
		// devicestBeans, which actuator guarantees by sizing both from len.
		for (int i = 0; i < devicestBeans.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("handstate", gearStrings1[i]);
			posData.add(map);
		}

	}

	/**
	 * Only the ordinal is used, stored in `from` for LeftPopupWindow1.
	 */
	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}

	/**
	 * Wires up all views and listeners. It must run after the progress dialog exists, and it calls
	 * video_InitData before any camera action can fire.
	 */
	private void init() {
		activityResultIndex = 0;
		// Entry 0 is a prompt, so spinner positions are one higher than indexes into
		// DemoApp.parcelNamestr.
		List<String> list = new ArrayList<String>();
		list.add("请选择地块");
		if (DemoApp.parcelNamestr != null) {
			for (int i = 0; i < DemoApp.parcelNamestr.size(); i++) {
				list.add(DemoApp.parcelNamestr.get(i));
			}
		}
		this.parcenamellist = (String[]) list.toArray(new String[list.size()]);
		greenhousecontrol_map_select = (Spinner) findViewById(R.id.greenhousecontrol_map_select);
		ArrayAdapter<String> parcelAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, parcenamellist);
		parcelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		greenhousecontrol_map_select.setAdapter(parcelAdapter);
		greenhousecontrol_map_select
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 clears the parcel, so the search button and the drawer show a
						// "select a parcel" toast instead of sending requests.
						if (position == 0) {
							parcelID = null;
						} else {
							// Looks up the parcel by its name in DemoApp.parcelarry; for example
							// position 2 uses parcelNamestr.get(1).
							parcelID = DemoApp.parcelarry.get(
									DemoApp.parcelNamestr.get(position - 1)
											.toString()).getId();
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		greenhousecontrol_mapsearch_button = (ImageButton) findViewById(R.id.greenhousecontrol_mapsearch_button);
		greenhousecontrol_searchbutton = (ImageButton) findViewById(R.id.greenhousecontrol_searchbutton);
		startBtn = (ImageButton) findViewById(R.id.greenhouse_cameraplay);

		// Scrolling lets a reading that joins several values stay readable in a small TextView.
		greenhouse_control_temp = (TextView) findViewById(R.id.greenhouse_control_temp);
		greenhouse_control_temp
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		greenhouse_control_humidity = (TextView) findViewById(R.id.greenhouse_control_humidity);
		greenhouse_control_humidity
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		greenhouse_control_CO2 = (TextView) findViewById(R.id.greenhouse_control_CO2);
		greenhouse_control_CO2
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		greenhouse_control_illu = (TextView) findViewById(R.id.greenhouse_control_illu);
		greenhouse_control_illu
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		greenhouse_control_soiltemp = (TextView) findViewById(R.id.greenhouse_control_soiltemp);
		greenhouse_control_soiltemp
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		greenhouse_control_soilhumidity = (TextView) findViewById(R.id.greenhouse_control_soilhumidity);
		greenhouse_control_soilhumidity
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		greenhouse_control_PH = (TextView) findViewById(R.id.greenhouse_control_PH);
		greenhouse_control_PH
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		greenhouse_control_EC = (TextView) findViewById(R.id.greenhouse_control_EC);
		greenhouse_control_EC
				.setMovementMethod(ScrollingMovementMethod.getInstance());

		greenhouse_camera = (Spinner) findViewById(R.id.greenhouse_camera);
		greenhouse_control_slidingdrawer = (SlidingDrawer) findViewById(R.id.greenhouse_control_slidingdrawer);
		handGroupID = (RadioButton) findViewById(R.id.handGroupID);
		autoGroupID = (RadioButton) findViewById(R.id.autoGroupID);
		RadioGroup radioGroupID = (RadioGroup) findViewById(R.id.radioGroupID);
		control_listview = (ListView) findViewById(R.id.control_listview);
		control_listview_yy = (ListView) findViewById(R.id.control_listview_yy);
		rl_slidingdrawer = (RelativeLayout) findViewById(R.id.rl_slidingdrawer);

		// 视频监控界面初始化
		mSurfaceView = (CustomSurfaceView) findViewById(R.id.GreensurfaceView);
		// Registers the activity as the surface callback; the three surface methods are empty.
		mSurfaceView.getHolder().addCallback(this);
		// Replaces mHandler with a MyHandler and creates mLiveControl, both of which the play and
		// camera listeners below depend on.
		video_InitData();// 初始化监控点数据和列表数据
		mProgressBar = (ProgressBar) findViewById(R.id.Greenlive_progress_bar);

		// Opens the map picker with request code 1; the chosen parcel comes back in
		// onActivityResult.
		greenhousecontrol_mapsearch_button
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (BaseTools.isNetworkConnected(context)) {
							startActivityForResult(new Intent(
									GreenhouseControlActivity.this,
									ParcelDisplay.class), 1);
							// The duration literal 1 is the value of Toast.LENGTH_LONG.
							Toast.makeText(GreenhouseControlActivity.this
									.getBaseContext(), "地图勾选", 1).show();
						}
					}
				});
		// Starts playback for the camera info loaded last. For platform versions below 2.7 it
		// builds the URL directly. Otherwise it first asks for an auth token; both success (7) and
		// failure (8) then start playback in MyHandler.
		startBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (BaseTools.isNetworkConnected(context)) {
					mProgressBar.setVisibility(View.VISIBLE);
					// Constant.VERSION is set by analyzeVersion after the video login, or by
					// initPlatformVersion when no version can be parsed.
					if (2.7 > Double.valueOf(Constant.VERSION)) {
						String liveUrl = VMSNetSDK.getInstance().getPlayUrl(
								mCameraInfo, mStreamType);
						mLiveControl
								.setLiveParams(
										liveUrl,
										mUsername == null ? "" : mUsername,
										mPassword == null ? "" : mPassword);
						// Stops playback when getLiveState returns 2, and starts it only when the
						// state is 0, so a running stream is restarted with the new URL.
						if (2 == mLiveControl
								.getLiveState()) {
							mLiveControl.stop();
						}
						if (mLiveControl.getLiveState() == 0) {
							mLiveControl.startLive(mSurfaceView);
						}
					} else {
						// The SDK is a singleton with one business listener. Each request path
						// here sets its own listener just before calling, so callbacks follow the
						// most recent setter.
						mVMSNetSDK
								.setOnVMSNetSDKBusiness(new OnVMSNetSDKBusiness() {
									@Override
									public void onFailure() {
										mHandler.sendEmptyMessage(8);
									}

									@Override
									public void loading() {
										mHandler.sendEmptyMessage(0);
									}

									@Override
									public void onSuccess(Object data) {
										if (data instanceof AuthTokenParser) {
											mHandler.sendEmptyMessage(7);
											UIUtil.showToast(
													GreenhouseControlActivity.this,
													"视频传输延迟请稍等");
										}
									}
								});
						mVMSNetSDK.queryAuthorityToken();
					}
				}
			}
		});
		// Searches the selected parcel. It loads the Intent's camera info, then sends the
		// sensor-list request (11, which goes on to real-time data) and the camera-list request
		// (1); their replies are handled independently.
		greenhousecontrol_searchbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseTools.isNetworkConnected(context)) {
					// Runs before the parcel check, so the Intent camera's info is loaded even
					// when no parcel is chosen.
					video_LoadData(); // 加载监控点信息
					if (parcelID != null) {
						myProgressDialog.setMessage("查询中，请稍后...");
						myProgressDialog.show();

						// Asks for the first page of up to 10 sensor rows, sorted ascending.
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("plotIds", parcelID));
						params.add(new BasicNameValuePair("deptId", orgId));
						params.add(new BasicNameValuePair("page", "1"));
						params.add(new BasicNameValuePair("rows", "10"));
						params.add(new BasicNameValuePair("sord", "asc"));
						params.add(new BasicNameValuePair("sidx", ""));
						myHttpUtil.sendHttpPost(Constants.GREENHOUSEFINDSENSOR,
								DemoApp.TOKEN_HX, params, 11);
						

						// videoType "1" selects which cameras are listed for the parcel.
						List<NameValuePair> videoparams = new ArrayList<NameValuePair>();
						videoparams.add(new BasicNameValuePair("plotId", parcelID));
						videoparams.add(new BasicNameValuePair("videoType", "1"));
						videoparams.add(new BasicNameValuePair("deptId", orgId));
						myHttpUtil.sendHttpPost(Constants.GREENHOUSEFINDVIDEO,
								DemoApp.TOKEN_HX, videoparams, 1);
					} else {
						Toast.makeText(GreenhouseControlActivity.this,
								"请先选择地块", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		/**
		 * 选择监控点时调用的函数
		 */
		greenhouse_camera
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					// Stops any running stream before switching cameras. Position 0 is the
					// placeholder and loads nothing.
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						if (mLiveControl != null) {
							mLiveControl.stop();// 停止上一次播放
						}
						greenhouse_cameraIndex = pos;
						// A loaded camera list means the parallel arrays can be read at pos - 1;
						// otherwise the label comes from the resource array.
						if (videoName != null && videoName.length > 0) {
							greenhouse_cameraString = videoName[pos];
							if (pos == 0) {

							} else {
								Camera camera = new Camera();
								camera.setID(ID[pos - 1]);
								camera.setName(Name[pos - 1]);
								camera.setSysCode(SysCode[pos - 1]);
								camera.setType(0);
								camera.setIsOnline(1);
								camera.setUserCapability("1,2,4,8,16,32,64,128");
								camera.setCollectedFlag(0);
								camera.setCascadeFlag(0);
								loadVideoData(camera);
							}
						} else {
							// Fallback when no camera list has been loaded yet; only the label is
							// recorded.
							String[] language = getResources().getStringArray(
									R.array.greenhouse_camera);
							greenhouse_cameraString = language[pos];
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		greenhouse_control_slidingdrawer
				.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
					// Opening the drawer starts the chain 7 → (9 → 8) or 2. radioSetOnly is set
					// first, so case 7 requests state and the radio set from the result is not
					// sent back to the server.
					public void onDrawerOpened() {
						// 抽屉打开时查询执行机构状态
						radioSetOnly = true; // 用于判断是否为根据查询返回的档位显示
						if (parcelID != null) {
							myProgressDialog
									.setMessage("正在查询执行机构状态，请稍后...");
							myProgressDialog.show();
							List<NameValuePair> params1 = new ArrayList<NameValuePair>();
							params1.add(new BasicNameValuePair("deptId", orgId));
							params1.add(new BasicNameValuePair("plotId",
									parcelID));
							// 查询地块上的控制器信息
							myHttpUtil.sendHttpPost(Constants.GREENHOUSEFINDYY,
									DemoApp.TOKEN_HX, params1, 7);
						} else {
							Toast.makeText(getApplicationContext(),
									"请选择地块再查询执行机构状态", Toast.LENGTH_SHORT).show();
						}
					}
				});
		greenhouse_control_slidingdrawer
				.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
					// Closing the drawer hides both lists and installs empty adapters. The next
					// opening therefore shows only data fetched again.
					public void onDrawerClosed() {
						// 抽屉关闭时隐藏列表并清空数据
						control_listview.setVisibility(View.GONE);
						rl_slidingdrawer.setVisibility(View.GONE);
						control_listview_yy.setVisibility(View.GONE);
						if (isYY) {
							List<DevicestYYBean> devicestYYBeans = new ArrayList<DevicestYYBean>();
							greenhouseYYadapter = new GreenhouseYYControlAdapter(
									"", devicestYYBeans,
									GreenhouseControlActivity.this);
							control_listview_yy.setAdapter(greenhouseYYadapter);
							greenhouseYYadapter.notifyDataSetChanged();
							greenhouseYYadapter.refresh(devicestYYBeans);
						} else {
							List<DevicestBean> devicestBeans = new ArrayList<DevicestBean>();
							greenhouseadater = new GreenhouseControlAdapter("",
									devicestBeans,
									GreenhouseControlActivity.this);
							control_listview.setAdapter(greenhouseadater);
							greenhouseadater.notifyDataSetChanged();
							greenhouseadater.refresh(devicestBeans);
						}
					}
				});
		/**
		 * 手动和自动模式的切换，查询返回的状态只设置按钮，不发送切换请求
		 */
		radioGroupID
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Acts only on the button that became checked. If radioSetOnly is set, it
					// consumes the flag; otherwise it opens a new dialog and posts the switch,
					// with its reply handled in case 4 or 5.
					public void onCheckedChanged(RadioGroup radioGroup,
							int checkedId) {
						switch (checkedId) {
						case R.id.handGroupID:
							if (handGroupID.isChecked()) {
								if (radioSetOnly) {
									radioSetOnly = false;
								} else {
									myProgressDialog_2 = MyProgressDialog
											.createProgressDialog(GreenhouseControlActivity.this);
									myProgressDialog_2
											.setMessage("正在连接手动模式，请稍后...");
									myProgressDialog_2.show();
									List<NameValuePair> params1 = new ArrayList<NameValuePair>();
									params1.add(new BasicNameValuePair(
											"deptId", orgId));
									params1.add(new BasicNameValuePair(
											"plotId", parcelID));
									myHttpUtil
											.sendHttpPost(
													Constants.AUTOTOHAND,
													DemoApp.TOKEN_HX, params1,
													4);
								}
							}
							break;
						case R.id.autoGroupID:
							if (autoGroupID.isChecked()) {
								if (radioSetOnly) {
									radioSetOnly = false;
								} else {
									myProgressDialog_2 = MyProgressDialog
											.createProgressDialog(GreenhouseControlActivity.this);
									myProgressDialog_2
											.setMessage("正在连接自动模式，请稍后...");
									myProgressDialog_2.show();
									List<NameValuePair> params1 = new ArrayList<NameValuePair>();
									params1.add(new BasicNameValuePair(
											"deptId", orgId));
									params1.add(new BasicNameValuePair(
											"plotId", parcelID));
									myHttpUtil
											.sendHttpPost(
													Constants.HANDTOAUTO,
													DemoApp.TOKEN_HX, params1,
													5);
								}
							}
							break;
						}
					}
				});

		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		// Built with the current `from`; onActivityResult rebuilds it the same way.
		leftslide = new LeftPopupWindow1(this, from);
	}

	/**
	 * 监控界面，加载视屏监控器
	 * 
	 * @param camera
	 *            监控器
	 */
	private void loadVideoData(Camera camera) {
		// The selected camera is kept. A successful info fetch stores mCameraInfo and posts 2,
		// which MyHandler turns into getDeviceInfo and then credentials (5), giving the play
		// button what it needs.
		this.selectedCamera = camera;
		mHandler.sendEmptyMessage(1);
		mVMSNetSDK.setOnVMSNetSDKBusiness(new OnVMSNetSDKBusiness() {
			@Override
			public void onFailure() {
				mHandler.sendEmptyMessage(3);
			}

			@Override
			public void loading() {
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onSuccess(Object data) {
				if (data instanceof CameraInfo) {
					mCameraInfo = (CameraInfo) data;
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		// Its result arrives through the listener set just above.
		mVMSNetSDK.getCameraInfo(selectedCamera);
	}

	/**
	 * Loads info for the camera passed in the Intent, not for the spinner selection.
	 */
	private void video_LoadData() {
		this.getCameraInfo();
	}

	/**
	 * 调用VMSNetSDK.getCameraInfo(camera)方法获取CameraInfo对象
	 */
	private void getCameraInfo() {
		// mCamera comes from the Intent extra "Camera"; without that extra it is null and only an
		// error is logged.
		if (mCamera == null) {
			Log.e(TAG, "getCameraInfo==>>camera is null");
		} else {
			mHandler.sendEmptyMessage(1);
			mVMSNetSDK.setOnVMSNetSDKBusiness(new OnVMSNetSDKBusiness() {
				@Override
				public void onFailure() {
					mHandler.sendEmptyMessage(3);
				}

				@Override
				public void loading() {
					mHandler.sendEmptyMessage(1);
				}

				@Override
				public void onSuccess(Object data) {
					if (data instanceof CameraInfo) {
						mCameraInfo = (CameraInfo) data;
						mHandler.sendEmptyMessage(2);
					}
				}
			});
			mVMSNetSDK.getCameraInfo(mCamera);
		}
	}

	/**
	 * 视频界面初始化
	 */

	private void video_InitData() {
		// Reads the Intent camera and sets up the SDK, handler and player; the playback callbacks
		// reach onMessageCallback.
		mCamera = (Camera) getIntent().getSerializableExtra("Camera");
		mVMSNetSDK = VMSNetSDK.getInstance();// 获取SDK的操作类，也就是核心类
		// From here on, SDK and player messages are handled by MyHandler; before this line they
		// reach ViewHandler.
		mHandler = new MyHandler(this);
		mLiveControl = new LiveControl();// 负责启动播放和关闭播放
		mLiveControl.setLiveCallBack(this);// 设置播放回调
	}

	/**
	 * 调用VMSNetSDK.getDeviceInfo(String deviceId)方法获取DeviceInfo对象
	 */
	private void getDeviceInfo() {
		// Fetches the device behind mCameraInfo. Success stores mDeviceInfo and posts 5, which
		// copies the user name and password used to play; failure posts 6.
		if (mCameraInfo == null) {
			Log.e(TAG, "getDeviceInfo==>>cameraInfo is null");
		} else {
			mVMSNetSDK.setOnVMSNetSDKBusiness(new OnVMSNetSDKBusiness() {
				@Override
				public void onFailure() {
					mHandler.sendEmptyMessage(6);
				}

				@Override
				public void loading() {
					mHandler.sendEmptyMessage(0);
				}

				@Override
				public void onSuccess(Object data) {
					if (data instanceof DeviceInfo) {
						mDeviceInfo = (DeviceInfo) data;
						mHandler.sendEmptyMessage(5);
					}
				}
			});
			mVMSNetSDK.getDeviceInfo(mCameraInfo.getDeviceID());
		}
	}

	@SuppressWarnings("static-access")
	private String getMacAddress() {
		// Returns the Wi-Fi MAC address for the SDK login, or an empty string when WifiInfo has
		// none.
		WifiManager wm = (WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		String mac = wm.getConnectionInfo().getMacAddress();
		// Never returns null, so the login call always gets a string.
		if (mac == null) {
			mac = "";
		}
		return mac;
	}

	/**
	 * 登录视频监控器
	 */
	protected void videoLogin() {
		// Logs in to the video platform at the address built from Constants. On success it stores
		// the login data and address in TempDatas, posts 2 and works out the platform version.
		sharedPreferences = getSharedPreferences("app", MODE_PRIVATE);
		String macAddress = getMacAddress();
		// The listener is set before login is called so the login result is delivered to it.
		VMSNetSDK.getInstance().setOnVMSNetSDKBusiness(
				new OnVMSNetSDKBusiness() {
					@Override
					public void onFailure() {
						mHandler.sendEmptyMessage(3);
					}

					@Override
					public void loading() {
						mHandler.sendEmptyMessage(0);
					}

					@Override
					public void onSuccess(Object data) {
						if (data instanceof LoginData) {
							TempDatas.getIns().setLoginData((LoginData) data);
							TempDatas.getIns().setLoginAddr(
									Constants.GreenhouseCameraIP);
							mHandler.sendEmptyMessage(2);
							SharedPreferences.Editor edit = sharedPreferences
									.edit();
							edit.apply();
							String appVersion = ((LoginData) data).getVersion();
							analystVersionInfo(appVersion);
						}
					}

					/**
					 * SDK获取版本信息
					 * 
					 * @param version
					 */
					private void analystVersionInfo(String version) {
						// Resets the version first, so a missing or unparsable version string
						// leaves the defaults in place.
						Constant.initPlatformVersion(); // 初始化版本信息
						// Returns early for an empty version, leaving only the defaults from
						// initPlatformVersion.
						if (StringUtil.isStrEmpty(version)) {
							return;
						}

						List<VersionData> versions = new ArrayList<VersionData>();
						try {
							JSONObject versionAllObj = new JSONObject(version);
							String jsonData = JSONUtil.getValue(versionAllObj,
									"version", "");
							Type listType = new TypeToken<LinkedList<VersionData>>() {
							}.getType();
							Gson gson = new Gson();
							// Parses the "version" field as a JSON list of VersionData. On failure
							// the empty catch leaves `versions` as the empty list, so the loop
							// does nothing.
							versions = gson.fromJson(jsonData, listType);
						} catch (Exception e) {
						}

						// Uses the first entry with subsystem code 0 and a version of at least
						// five characters, then stops.
						if (null != versions) {
							int size = versions.size();
							for (int i = 0; i < size; i++) {
								VersionData temp = versions.get(i);
								String versionStr = temp.getSubSystemVersion();
								// Entries with any other subsystem code, or a shorter or empty
								// version, are skipped.
								if ((0 == temp.getSubSystemCode())
										&& StringUtil
												.isStrNotEmpty(versionStr)
										&& (versionStr.length() >= 5)) {
									analyzeVersion(versionStr);
									break;
								}
							}
						}
					}

					/**
					 * 获取系统的版本信息
					 * 
					 * @param versionStr
					 */
					private void analyzeVersion(String versionStr) {
						// Keeps the text between the first character and the first '.' at or after
						// index 4. For example "V2.7.0" has its dot at 4, giving "2.7", which the
						// play button compares against 2.7.
						if (null == versionStr) {
							return;
						}
						int length = versionStr.length();
						if ((length <= 0) || (length < 5)) {
							return;
						}
						// Searching from index 4 skips the dot right after the major number, so
						// the cut includes the minor number.
						int index = versionStr.indexOf(".", 4);
						if ((index > 0) && (index < length)) {
							Constant.VERSION = versionStr.substring(1, index);
						}
					}
				});
		// The address is the scheme constant followed by the camera host constant, the same host
		// stored in TempDatas on success.
		String addr = Constants.GreenhouseCameraHttps + Constants.GreenhouseCameraIP;
		VMSNetSDK.getInstance().login(addr, "admin", "PASSWORD_PLACEHOLDER", macAddress);
	}

	/**
	 * Holds the activity through a WeakReference, so queued messages do not keep a finished
	 * activity alive; once it is collected, messages are ignored.
	 */
	static class MyHandler extends Handler {
		WeakReference<GreenhouseControlActivity> mActivityReference;

		MyHandler(GreenhouseControlActivity activity) {
			mActivityReference = new WeakReference<GreenhouseControlActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Every case reaches into the activity's fields, so nothing runs once the reference is
			// cleared.
			final GreenhouseControlActivity activity = mActivityReference.get();
			if (activity != null) {
				switch (msg.what) {
				// Codes 1004 to 1008 come from LiveControl through onMessageCallback; the small
				// codes come from the SDK listeners in this class.
				case 1006:
					UIUtil.showToast(activity, "播放成功");
					if (activity.mProgressBar != null) {
						activity.mProgressBar.setVisibility(View.GONE);
					}

					break;
				case 1008:
					UIUtil.showToast(activity, "停止成功");
					break;
				case 1005:
					UIUtil.showToast(activity, "启动取流成功");
					break;
				case 1007:
					UIUtil.showToast(activity, "开启播放库失败");
					break;
				case 1004:
					UIUtil.showToast(activity, "RTSP链接失败");
					if (activity.mProgressBar != null) {
						activity.mProgressBar.setVisibility(View.GONE);
					}
					if (activity.mLiveControl != null) {
						activity.mLiveControl.stop();
					}
					break;
				// The loading dialog shown here is closed by 2, 3, 5 or 6.
				case 1:
					UIUtil.showProgressDialog(activity, "加载监控详细信息");// 加载监控器的详细信息
					break;
				// Code 2 is posted by both the login success and the camera-info success; each
				// then fetches device info for the current mCameraInfo.
				case 2:
					UIUtil.cancelProgressDialog();
					activity.getDeviceInfo();
					break;
				case 3:
					UIUtil.cancelProgressDialog();
					UIUtil.showToast(activity, "加载监控点详细信息失败");
					break;
				case 4:
					UIUtil.showProgressDialog(activity, "加载设备信息");
					break;
				// mDeviceInfo was set just before 5 was posted, in getDeviceInfo's success
				// callback.
				case 5:
					UIUtil.cancelProgressDialog();
					String temp1 = activity.mDeviceInfo.getUserName();
					// "NULLnull" or an empty value is stored as an empty string, so setLiveParams
					// never receives those values.
					if (temp1.equals("NULLnull") || SDKUtil.isEmptyString(temp1)) {
						activity.mUsername = "";
					} else {
						activity.mUsername = temp1;
					}
					String temp2 = activity.mDeviceInfo.getPassword();
					if (temp2.equals("NULLnull") || SDKUtil.isEmptyString(temp2)) {
						activity.mPassword = "";
					} else {
						activity.mPassword = temp2;
					}
					break;
				case 6:
					UIUtil.cancelProgressDialog();
					UIUtil.showToast(activity, "加载设备信息失败");
					break;
				// Code 7 means the token was obtained; it builds the play URL, restarts or starts
				// the stream, and hides both progress bars.
				case 7:
					String liveUrl = VMSNetSDK.getInstance().getPlayUrl(activity.mCameraInfo, activity.mStreamType);
					activity.mLiveControl.setLiveParams(liveUrl,
							activity.mUsername == null ? "" : activity.mUsername,
							activity.mPassword == null ? "" : activity.mPassword);
					if (2 == activity.mLiveControl.getLiveState()) {
						activity.mLiveControl.stop();
					}
					if (activity.mLiveControl.getLiveState() == 0) {
						activity.mLiveControl.startLive(activity.mSurfaceView);
					}

					if (activity.mProgressBar != null) { // 停止进度条
						activity.mProgressBar.setVisibility(View.GONE);
					}
					if (activity.Realtime_mProgressBar != null) {
						activity.Realtime_mProgressBar.setVisibility(View.GONE);
					}
					break;
				// The same start sequence runs even when the token query fails, adding a toast and
				// hiding only mProgressBar.
				case 8:// 认证token失败
					String liveUrl1 = VMSNetSDK.getInstance().getPlayUrl(activity.mCameraInfo, activity.mStreamType);
					activity.mLiveControl.setLiveParams(liveUrl1,
							activity.mUsername == null ? "" : activity.mUsername,
							activity.mPassword == null ? "" : activity.mPassword);
					if (2 == activity.mLiveControl.getLiveState()) {
						activity.mLiveControl.stop();
					}
					if (activity.mLiveControl.getLiveState() == 0) {
						activity.mLiveControl.startLive(activity.mSurfaceView);
					}

					if (activity.mProgressBar != null) { // 停止进度条
						activity.mProgressBar.setVisibility(View.GONE);
					}
					UIUtil.showToast(activity, "加载认证TOKEN失败");
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Forwards LiveControl's status codes to mHandler, so the toasts and stops in MyHandler run on
	 * the main thread.
	 */
	@Override
	public void onMessageCallback(int message) {
		mHandler.sendEmptyMessage(message);
	}

	/**
	 * Playback starts from the play button, so surface lifecycle events need no handling.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * The handler in use before video_InitData; it only reacts to code 2 by closing the dialog and
	 * showing the login-success message.
	 */
	@SuppressLint("HandlerLeak")
	private final class ViewHandler extends Handler {
		private ViewHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every other code is ignored while this handler is installed.
			switch (msg.what) {
			case 2:
				cancelProgress();
				onLoginSuccess();
				break;

			default:
				break;
			}
		}

		private void cancelProgress() {
			UIUtil.cancelProgressDialog();
		}

		private void onLoginSuccess() {
			UIUtil.showToast(GreenhouseControlActivity.this,
					R.string.login_success);
		}
	}

	/**
	 * The RadioGroup is wired to the anonymous listener in init, so this interface method has
	 * nothing to do.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

	}

	/**
	 * Applies the parcel chosen on the map screen. It uses the first returned name and id and
	 * ignores cancelled results.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the left popup with the current `from`.
		leftslide = new LeftPopupWindow1(this, from);
		if (resultCode == RESULT_OK) {
			// Branch 0 also moves the spinner to the matching name. If several names match, the
			// last one wins; if none match, it stays at the prompt (0).
			if (activityResultIndex == 0) {
				ShowMap showMap = new ShowMap();
				showMap = (ShowMap) data.getSerializableExtra("parcelinfo");
				int location = 0;
				for (int i = 0; i < parcenamellist.length; i++) {
					if (showMap.getParcelName_list().get(0)
							.equals(parcenamellist[i])) {
						location = i;
					}
				}
				greenhousecontrol_map_select.setSelection(location, true);
				// Set from the returned id rather than through the spinner lookup, so it uses the
				// map screen's id directly.
				parcelID = (String) showMap.getId().get(0);
			} else {
				// This branch only takes the parcel id; the spinner selection is left as it was.
				ShowMap showMap = new ShowMap();
				showMap = (ShowMap) data.getSerializableExtra("parcelinfo");
				int temp = 0;
				for (int i = 0; i < parcenamellist.length; i++) {
					if (showMap.getParcelName_list().get(0)
							.equals(parcenamellist[i])) {
						temp = i;
					}
				}
				parcelID = (String) showMap.getId().get(0);
			}

		}
	}

	/**
	 * Back returns to DigitalMainActivity and finishes this screen instead of only popping it.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, DigitalMainActivity.class));
		finish();
	}
}
