/*
 * Shows one row per greenhouse actuator bean and turns each row's spinner and buttons into HTTP
 * control requests, then confirms each change by reading the actuator list again. Each
 * sendHttpPost call passes a number that picks the matching case in handler. A stall change goes
 * out under 0 and, once accepted, is read back under 5. A mode change goes out under 1 and is read
 * back under 2. The strategy button fetches the stored strategy under 6; alertDialog then loads
 * sensors under 4, case 4 calls strategyDialog, and its save button sends strategySubmit's request
 * under 3. posOrg, oldDeviceNo, setModel and setStall hold the row and target of the latest
 * request for the handler to read when the reply arrives.
 */
package com.example.digitalfarm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.bean.DevicestYYBean;
import com.example.digitalfarm.GreenhouseControlActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.SwitchButton;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GreenhouseYYControlAdapter extends BaseAdapter implements
		OnClickListener {

	Context context;
	/**
	 * Backing list for the rows. The constructors and refresh store the caller's list reference
	 * without copying it, and getView reads beans from it by position.
	 */
	List<DevicestYYBean> lists = new ArrayList<DevicestYYBean>();
	/**
	 * Holds the ViewHolder of the row getView is building or recycling; each getView call
	 * overwrites it, so it is only meaningful inside that call.
	 */
	ViewHolder holder;
	/**
	 * autoButtons, handButtons and spinnerLists each grow by one when getView builds a new row,
	 * and handler indexes them with posOrg. Index i is therefore the i-th row built, which is
	 * position i when rows are first built in position order.
	 */
	public List<Button> autoButtons = new ArrayList<Button>();
	public List<Button> handButtons = new ArrayList<Button>();
	public List<Spinner> spinnerLists = new ArrayList<Spinner>();
	private AlertDialog.Builder builder;
	private LinearLayout strategyDialog;
	private EditText cycle;
	private EditText duration;
	private EditText step;
	private EditText temperatureOpen;
	private EditText temperatureClose;
	private String minCheck;
	private String maxCheck;
	private String sensorCheck1;
	private String sensorCheck2;
	private String starttime;
	private String endtime;

	String model;
	public Spinner orgSpinner;
	/**
	 * Each adapter creates its own dialog, bound to the context it was given.
	 */
	private MyProgressDialog myProgressDialog;

	/**
	 * Keeps the given list reference and context. It creates the progress dialog that every
	 * request made by this adapter reuses.
	 */
	public GreenhouseYYControlAdapter(String model, List<DevicestYYBean> mList,
			Context context) {
		super();
		this.model = model;
		this.lists = mList;
		this.context = context;
		if (myProgressDialog == null) {
			myProgressDialog = MyProgressDialog.createProgressDialog(context);
		}
	}

	/**
	 * context_parent is used only to create the progress dialog; rows are inflated with
	 * context.
	 */
	public GreenhouseYYControlAdapter(String model, List<DevicestYYBean> mList,
			Context context, Context context_parent) {
		super();
		this.model = model;
		this.lists = mList;
		this.context = context;
		if (myProgressDialog == null) {
			myProgressDialog = MyProgressDialog
					.createProgressDialog(context_parent);
		}
	}

	/**
	 * Shows a short toast for the checked or unchecked state of the button it is attached to.
	 */
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				Toast.makeText(context, "选择", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "不选择", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Target mode character of the pending mode change: "2" from an auto button, "1" from a hand
	 * button. Case 2 compares it with the first character of the deviceStall it reads back.
	 */
	String setModel;
	/**
	 * Device number of the row whose change is pending. Cases 2 and 5 search the actuator list
	 * they read back for the entry with this deviceNo.
	 */
	String oldDeviceNo;
	/**
	 * Spinner index, 0 to 2, asked for by the last stall change. Case 5 compares it with
	 * receiveStall of the entry it reads back.
	 */
	int setStall;
	/**
	 * Row position of the latest request. Every handler case and strategySubmit use it to find the
	 * bean, spinner and buttons to update, and each newer request overwrites it.
	 */
	private int posOrg;
	/**
	 * Ten slots each, the same as the rows=10 page size requested in alertDialog. Slot i holds the
	 * name, number and "1"/"0" checked state of the i-th sensor returned.
	 */
	String[] sensorCheck = new String[10];
	String[] sensorNo = new String[10];
	String[] sensorName = new String[10];
	/**
	 * Serial number of the sensor marked with icd "1" in the strategy that was received, or empty.
	 * Case 4 pre-checks the sensor whose sensorNo equals it.
	 */
	private String th_sn;
	private LinearLayout checkbox_ll;
	/**
	 * Strategy fields as received by case 6, kept as strings. strategyDialog fills the form from
	 * them, and strategySubmit rebuilds the start and end times from sth, stm, eth and etm when
	 * the pickers were not touched.
	 */
	private String tlReceive;
	private String otReceive;
	private String ctReceive;
	private String slReceive;
	private String pdReceive;
	private String sthReceive;
	private String stmReceive;
	private String ethReceive;
	private String etmReceive;
	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that builds the adapter. Its cases change views and show toasts, which needs that thread to
	 * be the main thread. Every case reads msg.obj as the response body string.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				String response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					// A stall command counts as accepted only when code is "1" and data is "0".
					// The actuator list of the plot is then requested under 5, and that case
					// decides whether the stall really changed.
					if (object.getString("code").equals("1")) {
						if (object.getString("data").equals("0")) {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("plotId",
									lists.get(posOrg).getParcelID()));
							params.add(new BasicNameValuePair("deptId",
									GreenhouseControlActivity.orgId));
							myHttpUtil
									.sendHttpPost(
											Constants.GREENHOUSEACTUATOR,
											DemoApp.TOKEN_HX, params, 5);
						} else {
							// Rejected command: the bean flag is raised before setSelection, so
							// moving back to the bean's stored stall index does not send another
							// command.
							Toast.makeText(context, "档位设置失败", Toast.LENGTH_SHORT)
									.show();
							lists.get(posOrg).setFirstIsTrue(true);
							spinnerLists.get(posOrg).setSelection(
									lists.get(posOrg).getDevicest());
						}
					} else {
						Toast.makeText(context, "档位设置失败", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e);
					Toast.makeText(context, "档位设置平台返回异常",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				String response1 = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response1);
					// An accepted mode command is checked by reading the actuator list again under
					// 2. The progress dialog stays up until case 2 dismisses it.
					if (object.getString("code").equals("1")) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("plotId", lists
								.get(posOrg).getParcelID()));
						params.add(new BasicNameValuePair("deptId",
								GreenhouseControlActivity.orgId));
						myHttpUtil
								.sendHttpPost(
										Constants.GREENHOUSEACTUATOR,
										DemoApp.TOKEN_HX, params, 2);
					} else {
						Toast.makeText(context, "手动设置失败", Toast.LENGTH_SHORT)
								.show();
						myProgressDialog.dismiss();
						// The flag is set before setSelection so the selection event the revert
						// triggers is swallowed instead of sending another request. It is set only
						// when the spinner shows another index, since otherwise no event fires.
						if (spinnerLists.get(posOrg).getSelectedItemPosition() != lists
								.get(posOrg).getDevicest()) {
							lists.get(posOrg).setFirstIsTrue(true);
						}
						spinnerLists.get(posOrg).setSelection(
								lists.get(posOrg).getDevicest());
						notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e);
					if (spinnerLists.get(posOrg).getSelectedItemPosition() != lists
							.get(posOrg).getDevicest()) {
						lists.get(posOrg).setFirstIsTrue(true);
					}
					myProgressDialog.dismiss();
					spinnerLists.get(posOrg).setSelection(
							lists.get(posOrg).getDevicest());
					notifyDataSetChanged();
					Toast.makeText(context, "手动自动设置平台返回异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 2:
				String response2 = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response2);
					// Confirmed only if an entry whose deviceNo equals oldDeviceNo has a
					// deviceStall whose first character equals setModel. Entries for other devices
					// are skipped, and if no entry matches, result stays false.
					if (object.getString("code").equals("1")) {
						String data = object.getString("data");
						JSONObject dataJsonObject = new JSONObject(data);
						JSONArray dataString = (JSONArray) dataJsonObject
								.get("executeDeviceEntities");
						int len = dataString.length();
						String newDeviceNo;
						String deviceStallString;
						boolean result = false;
						for (int j = 0; j < len; j++) {
							JSONObject greenhouseControl = dataString
									.getJSONObject(j);
							newDeviceNo = greenhouseControl
									.getString("deviceNo");
							if (newDeviceNo.equals(oldDeviceNo)) {
								String deviceStall = greenhouseControl
										.getString("deviceStall");
								deviceStallString = deviceStall
										.substring(0, 1);
								if (setModel.equals(deviceStallString)) {
									result = true;
								}
							}
						}
						if (result) {
							myProgressDialog.dismiss();
							Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT)
									.show();
							// Manual mode ("1") enables the stall spinner and shows the auto
							// button green with the hand button red. Auto mode disables the
							// spinner and swaps the two colours.
							if (setModel.equals("1")) {
								spinnerLists.get(posOrg).setEnabled(true);
								autoButtons.get(posOrg).setBackgroundColor(
										Color.parseColor("#3F8467"));
								handButtons.get(posOrg).setBackgroundColor(
										Color.RED);
							} else {
								spinnerLists.get(posOrg).setEnabled(false);
								autoButtons.get(posOrg).setBackgroundColor(
										Color.RED);
								handButtons.get(posOrg).setBackgroundColor(
										Color.parseColor("#3F8467"));
							}
							String oldDeviceStall = lists.get(posOrg)
									.getDeviceStall();
							// Only the first character changes: with setModel "2" and a stored
							// deviceStall of "13", the bean becomes "23".
							String newModel = setModel
									+ oldDeviceStall.substring(1);
							// The raised flag makes the row's next spinner selection event be
							// skipped instead of being sent as a stall command.
							lists.get(posOrg).setFirstIsTrue(true);
							lists.get(posOrg).setDeviceStall(newModel);
							notifyDataSetChanged();
						} else {
							myProgressDialog.dismiss();
							Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						myProgressDialog.dismiss();
						Toast.makeText(context, "手动自动设置失败",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e);
					myProgressDialog.dismiss();
					Toast.makeText(context, "手动自动设置平台返回异常",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// Reply to the request sent by strategySubmit; no bean or view state is updated
				// from it.
				String obj = (String) msg.obj;
				break;
			case 4:
				String response4 = (String) msg.obj;
				try {
					// checkbox_ll lives in the form that alertDialog inflated, so this case relies
					// on alertDialog having run earlier in the same chain.
					checkbox_ll = (LinearLayout) strategyDialog
							.findViewById(R.id.checkbox_ll);
					JSONObject object = new JSONObject(response4);
					if (object.getString("code").equals("1")) {
						String rows = object.getString("rows");
						JSONArray rowsArray = new JSONArray(rows);
						// All ten slots start unchecked. A slot beyond the rows returned keeps
						// "0", so strategySubmit never picks it.
						Arrays.fill(sensorCheck, "0");
						for (int i = 0; i < rowsArray.length(); i++) {
							JSONObject rowsData = (JSONObject) rowsArray.get(i);

							sensorName[i] = rowsData.getString("sensorName");
							CheckBox ch = new CheckBox(context);
							ch.setText(sensorName[i]);
							// The tag holds the slot index as a string. The listener below parses
							// it back, so each box updates only its own slot in sensorCheck.
							ch.setTag(String.valueOf(i));
							sensorNo[i] = rowsData.getString("sensorNo");
							// th_sn comes from case 6, which runs before this case in the chain.
							// The sensor whose number equals it starts checked and its slot starts
							// at "1".
							if (th_sn.equals(sensorNo[i])) {
								ch.setChecked(true);
								sensorCheck[i] = "1";
							} else {
								ch.setSelected(false);
								sensorCheck[i] = "0";
							}
							checkbox_ll.addView(ch);
							ch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									String tag = (String) buttonView.getTag();
									Integer id = Integer.parseInt(tag);
									if (isChecked) {
										sensorCheck[id] = "1";
									} else {
										sensorCheck[id] = "0";
									}
								}
							});

						}
						// The form is shown only after all checkboxes are added, and only for code
						// "1"; any other reply leaves no dialog on screen.
						strategyDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 5:
				String response5 = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response5);
					// Uses the same search as case 2, but turns the deviceStall it reads back into
					// an index with receiveStall and compares that with setStall. For example "11"
					// maps to index 0, which confirms a request for index 0.
					if (object.getString("code").equals("1")) {
						String data = object.getString("data");
						JSONObject dataJsonObject = new JSONObject(data);
						JSONArray dataString = (JSONArray) dataJsonObject
								.get("executeDeviceEntities");
						int len = dataString.length();
						String newDeviceNo;
						int newStall;
						boolean result = false;
						for (int j = 0; j < len; j++) {
							JSONObject greenhouseControl = dataString
									.getJSONObject(j);
							newDeviceNo = greenhouseControl
									.getString("deviceNo");
							if (newDeviceNo.equals(oldDeviceNo)) {
								String deviceStall = greenhouseControl
										.getString("deviceStall");
								newStall = receiveStall(deviceStall);
								if (newStall == setStall) {
									result = true;
								}
							}
						}
						if (result) {
							myProgressDialog.dismiss();
							Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT)
									.show();
							lists.get(posOrg).setDevicest(setStall);
							String oldDeviceStall = lists.get(posOrg)
									.getDeviceStall();
							// The bean keeps its mode character and takes the requested spinner
							// index as its second character: mode "1" with setStall 2 gives "12".
							String newModel = oldDeviceStall.substring(0, 1)
									+ String.valueOf(setStall);
							lists.get(posOrg).setFirstIsTrue(true);
							lists.get(posOrg).setDeviceStall(newModel);
							notifyDataSetChanged();
						} else {
							myProgressDialog.dismiss();
							Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT)
									.show();
							// On a mismatch, a failed code or an exception, the flag is raised and
							// the spinner goes back to the bean's stored devicest, so going back
							// sends no new command.
							lists.get(posOrg).setFirstIsTrue(true);
							spinnerLists.get(posOrg).setSelection(
									lists.get(posOrg).getDevicest());
						}
					} else {
						myProgressDialog.dismiss();
						Toast.makeText(context, "手动自动设置失败",
								Toast.LENGTH_SHORT).show();
						lists.get(posOrg).setFirstIsTrue(true);
						spinnerLists.get(posOrg).setSelection(
								lists.get(posOrg).getDevicest());
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e);
					Toast.makeText(context, "手动自动设置平台返回异常",
							Toast.LENGTH_SHORT).show();
					lists.get(posOrg).setFirstIsTrue(true);
					spinnerLists.get(posOrg).setSelection(
							lists.get(posOrg).getDevicest());
				}
				break;

			case 6:
				String response6 = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response6);
					if (object.getString("code").equals("1")) {
						String data = object.getString("data");
						JSONObject dataJsonObject = new JSONObject(data);
						// temControlStrategy arrives as a JSON string inside data, so it is parsed
						// a second time to reach th and the short-named fields.
						String temControlStrategyString = (String) dataJsonObject
								.get("temControlStrategy");
						JSONObject dataString = new JSONObject(
								temControlStrategyString);
						JSONArray th = (JSONArray) dataString.get("th");
						// th_sn is cleared first, then each th entry with icd "1" overwrites it.
						// The last such entry wins, and it stays empty when no entry is marked.
						th_sn = "";
						for (int j = 0; j < th.length(); j++) {
							JSONObject selectth = th.getJSONObject(j);
							String select = selectth.getString("icd");
							if (select.equals("1")) {
								th_sn = selectth.getString("sn");
							}
						}
						tlReceive = (String) dataString.get("tl"); // 间隔时长
						otReceive = (String) dataString.get("ot"); // 打开温度
						ctReceive = (String) dataString.get("ct"); // 关闭温度
						slReceive = (String) dataString.get("sl"); // 间隔步长
						pdReceive = (String) dataString.get("pd"); // 轮询周期
						sthReceive = (String) dataString.get("sth"); // 轮开始时
						stmReceive = (String) dataString.get("stm"); // 轮开始分
						ethReceive = (String) dataString.get("eth"); // 轮结束时
						etmReceive = (String) dataString.get("etm"); // 轮结束分
						// alertDialog only inflates the form and asks for the plot's sensors; the
						// dialog is shown from case 4 once they arrive.
						alertDialog(tlReceive, otReceive, ctReceive, slReceive,
								pdReceive, sthReceive, stmReceive, ethReceive,
								etmReceive, th_sn);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Declared after handler. Field initializers run in order, so handler already exists when it
	 * is passed in here.
	 */
	private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each row is its own view type, so the list hands getView back only the view built for that
	 * same position, whose device and listeners match it.
	 */
	@Override
	public int getViewTypeCount() {
		// Math.max keeps the count at 1 for an empty list, because ListView rejects a view type
		// count below 1.
		return Math.max(1, lists.size());
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Replaces only the bean list and redraws; spinnerLists, autoButtons and handButtons keep the
	 * widgets of rows built earlier.
	 */
	public void refresh(List<DevicestYYBean> mList) {
		this.lists = mList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is returned as it is: by its view type it was built for this position.
		if (view == null) {
			// Rows whose image name contains "JL" get the shutter row with its strategy area
			// hidden. The other rows are vents, whose mode buttons and strategy button depend on
			// the mode.
			if (lists.get(position).getImageName().contains("JL")) {
				// The first character of deviceStall is the mode code. A "4" builds a grey row
				// whose spinner is disabled and gets no listener.
				String acturoModel = lists.get(position).getDeviceStall()
						.substring(0, 1);
				if (acturoModel.equals("4")) {
					holder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(
							R.layout.layout_greenhousecontrol_yy_hand_list,
							null);
					holder.devicename = (TextView) view
							.findViewById(R.id.devicename);
					holder.devicename.setBackgroundColor(Color.GRAY);
					holder.devicestall = (Spinner) view
							.findViewById(R.id.devicestall);
					holder.devicestall.setEnabled(false);
					holder.stragegy_rl = (RelativeLayout) view
							.findViewById(R.id.stragegy_rl);
					holder.stragegy_rl.setVisibility(View.GONE);
					// Even this row without a listener adds its spinner, so spinnerLists grows by
					// one for this built row, as autoButtons and handButtons do below.
					spinnerLists.add(holder.devicestall);
				} else {
					holder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(
							R.layout.layout_greenhousecontrol_yy_hand_list,
							null);
					holder.devicename = (TextView) view
							.findViewById(R.id.devicename);
					holder.devicestall = (Spinner) view
							.findViewById(R.id.devicestall);
					holder.stragegy_rl = (RelativeLayout) view
							.findViewById(R.id.stragegy_rl);
					holder.stragegy_rl.setVisibility(View.GONE);
					// The spinner's entries come from the bean's gear list, and its starting
					// selection is the bean's devicest index.
					ArrayAdapter<String> devicestaAdapter = new ArrayAdapter<String>(
							context, android.R.layout.simple_spinner_item,
							lists.get(position).getGear());
					devicestaAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					holder.devicename.setText("卷帘");
					holder.devicestall.setAdapter(devicestaAdapter);
					holder.devicestall.setSelection(lists.get(position)
							.getDevicest());
					holder.devicestall
							.setOnItemSelectedListener(new OnItemSelectedListener() {

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {

								}

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int pos, long id) {
									// A pending flag swallows one selection event
									if (lists.get(position).getFirstIsTrue()) {
										lists.get(position).setFirstIsTrue(
												false);
									} else {
										if (myProgressDialog != null) {
											myProgressDialog
													.setMessage("档位设置中，请稍后...");
											myProgressDialog.show();
										}
										posOrg = position;
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										// Spinner indexes 0, 1 and 2 map to the forward, stop and
										// back actions and set setStall to the same index; any
										// other index adds no action.
										switch (pos) {
										case 0:
											setStall = 0;
											params.add(new BasicNameValuePair(
													"action", "forward"));
											break;
										case 1:
											setStall = 1;
											params.add(new BasicNameValuePair(
													"action", "stop"));
											break;
										case 2:
											setStall = 2;
											params.add(new BasicNameValuePair(
													"action", "back"));
											break;
										}
										// A command is sent only when the chosen index differs
										// from the bean's stored devicest. Choosing the current
										// stall again sends nothing, including the selection made
										// when the spinner is first laid out. The reply comes back
										// as case 0.
										if (pos != lists.get(position)
												.getDevicest()) {
											oldDeviceNo = lists
													.get(position)
													.getDeviceNo();
											params.add(new BasicNameValuePair(
													"plotId", lists
															.get(posOrg)
															.getParcelID()));
											params.add(new BasicNameValuePair(
													"deptId",
													GreenhouseControlActivity.orgId));
											params.add(new BasicNameValuePair(
													"type", "JL"));
											params.add(new BasicNameValuePair(
													"msgType",
													"CONTROL_ZXJG_YYBLOWER"));
											params.add(new BasicNameValuePair(
													"sn", lists.get(posOrg)
															.getSn()));
											myHttpUtil
													.sendHttpPost(
															Constants.ACTUATORSETYY,
															DemoApp.TOKEN_HX,
															params, 0);
										}
									}
								}
							});
					spinnerLists.add(holder.devicestall);
				}
			} else {
				String acturoModel = lists.get(position).getDeviceStall()
						.substring(0, 1);
				if (acturoModel.equals("4")) {
					holder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(
							R.layout.layout_greenhousecontrol_yy_hand_list,
							null);
					holder.devicename = (TextView) view
							.findViewById(R.id.devicename);
					holder.devicestall = (Spinner) view
							.findViewById(R.id.devicestall);
					holder.devicestall.setEnabled(false);
					holder.autoButton = (Button) view
							.findViewById(R.id.autoButton);
					holder.autoButton.setBackgroundColor(Color.GRAY);
					holder.handButton = (Button) view
							.findViewById(R.id.handButton);
					holder.handButton.setBackgroundColor(Color.GRAY);
					spinnerLists.add(holder.devicestall);

				}
				// Manual mode: the stall spinner is enabled. Vent rows wire their mode and
				// strategy buttons only in this mode and in mode "2".
				if (acturoModel.equals("1")) {
					holder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(
							R.layout.layout_greenhousecontrol_yy_hand_list,
							null);
					holder.devicename = (TextView) view
							.findViewById(R.id.devicename);
					holder.devicestall = (Spinner) view
							.findViewById(R.id.devicestall);
					holder.devicestall.setEnabled(true);
					holder.autoButton = (Button) view
							.findViewById(R.id.autoButton);
					holder.handButton = (Button) view
							.findViewById(R.id.handButton);
					holder.autoButton.setBackgroundColor(Color
							.parseColor("#3F8467"));
					holder.handButton.setBackgroundColor(Color.RED);
					holder.autoButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The click checks the bean's current mode, not the mode the row was
							// built with, because case 2 rewrites deviceStall after a confirmed
							// change. If the bean is already in auto mode, only a toast is shown.
							if (lists.get(position).getDeviceStall()
									.substring(0, 1).equals("2")) {
								Toast.makeText(context, "当前就是自动模式",
										Toast.LENGTH_SHORT).show();
							} else {
								myProgressDialog.setMessage("设置自动模式中，请稍后...");
								myProgressDialog.show();
								oldDeviceNo = lists.get(position).getDeviceNo();
								// setModel, oldDeviceNo and posOrg are stored before sending,
								// because the replies in cases 1 and 2 read them to confirm and
								// update this row.
								setModel = "2";
								posOrg = position;
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("msgType",
										"CONTROL_SDZD_YY"));
								params.add(new BasicNameValuePair("plotId",
										lists.get(posOrg).getParcelID()));
								params.add(new BasicNameValuePair("sn", lists
										.get(posOrg).getSn()));
								params.add(new BasicNameValuePair("type", "FJ"));
								params.add(new BasicNameValuePair("action",
										"ventilationone11open"));
								params.add(new BasicNameValuePair("deptId",
										GreenhouseControlActivity.orgId));
								myHttpUtil
										.sendHttpPost(
												Constants.ACTUATORSETYY,
												DemoApp.TOKEN_HX, params, 1);
							}
						}
					});
					// Same steps as the auto button, but it targets mode "1" with the
					// ventilationone12open action, under the same number 1.
					holder.handButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (lists.get(position).getDeviceStall()
									.substring(0, 1).equals("1")) {
								Toast.makeText(context, "当前就是手动模式",
										Toast.LENGTH_SHORT).show();
							} else {
								myProgressDialog.setMessage("设置自动模式中，请稍后...");
								myProgressDialog.show();
								oldDeviceNo = lists.get(position).getDeviceNo();
								setModel = "1";
								posOrg = position;
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("msgType",
										"CONTROL_SDZD_YY"));
								params.add(new BasicNameValuePair("plotId",
										lists.get(posOrg).getParcelID()));
								params.add(new BasicNameValuePair("sn", lists
										.get(posOrg).getSn()));
								params.add(new BasicNameValuePair("type", "FJ"));
								params.add(new BasicNameValuePair("action",
										"ventilationone12open"));
								params.add(new BasicNameValuePair("deptId",
										GreenhouseControlActivity.orgId));
								myHttpUtil
										.sendHttpPost(
												Constants.ACTUATORSETYY,
												DemoApp.TOKEN_HX, params, 1);
							}
						}
					});
					// The holder is stored as the view's tag only in vent rows with mode "1" or
					// "2".
					holder.strategyBtn = (Button) view
							.findViewById(R.id.strategyBtn);
					view.setTag(holder);
					holder.strategyBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Strategy editing works only while the bean's mode is manual ("1").
							// The stored strategy for the device's sn is then fetched and handled
							// by case 6.
							posOrg = position;
							if (lists.get(posOrg).getDeviceStall()
									.substring(0, 1).equals("1")) {
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("sn", lists
										.get(posOrg).getSn()));
								myHttpUtil
										.sendHttpPost(
												Constants.FINDSTALLYY,
												DemoApp.TOKEN_HX, params, 6);
							} else {
								Toast.makeText(context, "自动模式下禁制设置温控策略",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
					ArrayAdapter<String> devicestaAdapter = new ArrayAdapter<String>(
							context, android.R.layout.simple_spinner_item,
							lists.get(position).getGear());
					devicestaAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// A deviceNo ending in "1" gets one label, and any other ending gets the
					// other.
					if (lists.get(position).getDeviceNo().endsWith("1")) {
						holder.devicename.setText("顶通风");
					} else {
						holder.devicename.setText("底通风");
					}
					holder.devicestall.setAdapter(devicestaAdapter);
					holder.devicestall.setSelection(lists.get(position)
							.getDevicest());
					holder.devicestall
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {

								}

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int pos, long id) {
									if (lists.get(position).getFirstIsTrue()) {
										lists.get(position).setFirstIsTrue(
												false);
									} else {
										if (myProgressDialog != null) {
											myProgressDialog
													.setMessage("档位设置中，请稍后...");
											myProgressDialog.show();
										}
										posOrg = position;
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										// Vent spinners use the same index mapping as the shutter
										// row, with the ventilationone11 action names.
										switch (pos) {
										case 0:
											setStall = 0;
											params.add(new BasicNameValuePair(
													"action",
													"ventilationone11forward"));
											break;
										case 1:
											setStall = 1;
											params.add(new BasicNameValuePair(
													"action",
													"ventilationone11stop"));
											break;
										case 2:
											setStall = 2;
											params.add(new BasicNameValuePair(
													"action",
													"ventilationone11back"));
											break;
										}
										// Same guard as the shutter row, but sent with type FJ;
										// the reply is also handled by case 0.
										if (pos != lists.get(posOrg)
												.getDevicest()) {
											oldDeviceNo = lists
													.get(posOrg)
													.getDeviceNo();
											params.add(new BasicNameValuePair(
													"plotId", lists
															.get(posOrg)
															.getParcelID()));
											params.add(new BasicNameValuePair(
													"deptId",
													GreenhouseControlActivity.orgId));
											params.add(new BasicNameValuePair(
													"type", "FJ"));
											params.add(new BasicNameValuePair(
													"msgType",
													"CONTROL_ZXJG_YYBLOWER"));
											params.add(new BasicNameValuePair(
													"sn", lists.get(posOrg)
															.getSn()));
											myHttpUtil
													.sendHttpPost(
															Constants.ACTUATORSETYY,
															DemoApp.TOKEN_HX,
															params, 0);
										}
									}
								}
							});
					spinnerLists.add(holder.devicestall);
				}
				// Auto mode: the spinner is disabled, and the button colours are the reverse of
				// manual mode.
				if (acturoModel.equals("2")) {
					holder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(
							R.layout.layout_greenhousecontrol_yy_hand_list,
							null);
					holder.devicename = (TextView) view
							.findViewById(R.id.devicename);
					holder.devicestall = (Spinner) view
							.findViewById(R.id.devicestall);
					holder.devicestall.setEnabled(false);
					holder.autoButton = (Button) view
							.findViewById(R.id.autoButton);
					holder.autoButton.setBackgroundColor(Color.RED);
					holder.handButton = (Button) view
							.findViewById(R.id.handButton);
					holder.handButton.setBackgroundColor(Color
							.parseColor("#3F8467"));
					if (lists.get(position).getDeviceNo().endsWith("1")) {
						holder.devicename.setText("顶通风");
					} else {
						holder.devicename.setText("底通风");
					}
					holder.autoButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (lists.get(position).getDeviceStall()
									.substring(0, 1).equals("2")) {
								Toast.makeText(context, "当前就是自动模式",
										Toast.LENGTH_SHORT).show();
							} else {
								myProgressDialog.setMessage("设置自动模式中，请稍后...");
								myProgressDialog.show();
								oldDeviceNo = lists.get(position).getDeviceNo();
								setModel = "2";
								posOrg = position;
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("msgType",
										"CONTROL_SDZD_YY"));
								params.add(new BasicNameValuePair("plotId",
										lists.get(posOrg).getParcelID()));
								params.add(new BasicNameValuePair("sn", lists
										.get(posOrg).getSn()));
								params.add(new BasicNameValuePair("type", "FJ"));
								params.add(new BasicNameValuePair("action",
										"ventilationone11open"));
								params.add(new BasicNameValuePair("deptId",
										GreenhouseControlActivity.orgId));
								myHttpUtil
										.sendHttpPost(
												Constants.ACTUATORSETYY,
												DemoApp.TOKEN_HX, params, 1);
							}
						}
					});
					holder.handButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (lists.get(position).getDeviceStall()
									.substring(0, 1).equals("1")) {
								Toast.makeText(context, "当前就是手动模式",
										Toast.LENGTH_SHORT).show();
							} else {
								myProgressDialog.setMessage("设置自动模式中，请稍后...");
								myProgressDialog.show();
								oldDeviceNo = lists.get(position).getDeviceNo();
								setModel = "1";
								posOrg = position;
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("msgType",
										"CONTROL_SDZD_YY"));
								params.add(new BasicNameValuePair("plotId",
										lists.get(posOrg).getParcelID()));
								params.add(new BasicNameValuePair("sn", lists
										.get(posOrg).getSn()));
								params.add(new BasicNameValuePair("type", "FJ"));
								params.add(new BasicNameValuePair("action",
										"ventilationone12open"));
								params.add(new BasicNameValuePair("deptId",
										GreenhouseControlActivity.orgId));
								myHttpUtil
										.sendHttpPost(
												Constants.ACTUATORSETYY,
												DemoApp.TOKEN_HX, params, 1);
							}
						}
					});

					holder.devicestall
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {

								}

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int pos, long id) {
									if (lists.get(position).getFirstIsTrue()) {
										lists.get(position).setFirstIsTrue(
												false);
									} else {
										posOrg = position;
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										switch (pos) {
										case 0:
											setStall = 0;
											params.add(new BasicNameValuePair(
													"action",
													"ventilationone11forward"));
											break;
										case 1:
											setStall = 1;
											params.add(new BasicNameValuePair(
													"action",
													"ventilationone11stop"));
											break;
										case 2:
											setStall = 2;
											params.add(new BasicNameValuePair(
													"action",
													"ventilationone11back"));
											break;
										}
										// In this mode the progress dialog is shown only after the
										// index is known to differ, so choosing the same stall
										// shows nothing.
										if (pos != lists.get(position)
												.getDevicest()) {
											if (myProgressDialog != null) {
												myProgressDialog
														.setMessage("档位设置中，请稍后...");
												myProgressDialog.show();
											}
											oldDeviceNo = lists
													.get(position)
													.getDeviceNo();
											params.add(new BasicNameValuePair(
													"plotId", lists
															.get(posOrg)
															.getParcelID()));
											params.add(new BasicNameValuePair(
													"deptId",
													GreenhouseControlActivity.orgId));
											params.add(new BasicNameValuePair(
													"type", "FJ"));
											params.add(new BasicNameValuePair(
													"msgType",
													"CONTROL_ZXJG_YYBLOWER"));
											params.add(new BasicNameValuePair(
													"sn", lists.get(posOrg)
															.getSn()));
											myHttpUtil
													.sendHttpPost(
															Constants.ACTUATORSETYY,
															DemoApp.TOKEN_HX,
															params, 0);
										}
									}
								}
							});
					spinnerLists.add(holder.devicestall);

					holder.strategyBtn = (Button) view
							.findViewById(R.id.strategyBtn);
					view.setTag(holder);
					holder.strategyBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							posOrg = position;
							if (lists.get(posOrg).getDeviceStall()
									.substring(0, 1).equals("1")) {
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("sn", lists
										.get(posOrg).getSn()));
								myHttpUtil
										.sendHttpPost(
												Constants.FINDSTALLYY,
												DemoApp.TOKEN_HX, params, 6);
							} else {
								Toast.makeText(context, "自动模式下禁制设置温控策略",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
					ArrayAdapter<String> devicestaAdapter = new ArrayAdapter<String>(
							context, android.R.layout.simple_spinner_item,
							lists.get(position).getGear());
					devicestaAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					holder.devicestall.setAdapter(devicestaAdapter);
					holder.devicestall.setSelection(lists.get(position)
							.getDevicest());
					// Clearing the flag after setSelection means the next selection event on this
					// row is handled, not skipped.
					lists.get(position).setFirstIsTrue(false);
				}
			}
			// Run after any of the branches above, adding null for shutter rows, whose holder has
			// no buttons, so the button lists grow in step with spinnerLists.
			autoButtons.add(holder.autoButton);
			handButtons.add(holder.handButton);
		} else {
			// A recycled view is returned unchanged, and holder takes whatever tag that view
			// carries.
			holder = (ViewHolder) view.getTag();
		}

		return view;
	}

	// Maps the stall digit reported by the platform to a spinner index; 8 if unknown
	private int receiveStall(String stall) {
		// Everything after the first character is parsed: for "23" that is 3, which gives index 1.
		// A tail that is not a number throws NumberFormatException, which the catch in case 5
		// handles.
		int newStall = Integer.parseInt(stall.substring(1));
		int returnStall = 8;
		switch (newStall) {
		case 0:
			returnStall = 2;
			break;
		case 1:
			returnStall = 0;
			break;
		case 3:
			returnStall = 1;
			break;
		}
		return returnStall;
	}

	/**
	 * Widget references for one row. stragegy_rl is set only for shutter rows, and the three
	 * buttons only for vent rows.
	 */
	public final class ViewHolder {
		SwitchButton TogBtn;
		TextView devicename;
		public Spinner devicestall;
		Button autoButton;
		Button handButton;
		Button strategyBtn;
		RelativeLayout stragegy_rl;
	}

	@Override
	public void onClick(View v) {

	}

	private void alertDialog(String tlReceive, String otReceive,
			String ctReceive, String slReceive, String pdReceive,
			String sthReceive, String stmReceive, String ethReceive,
			String etmReceive, String th_sn) {
		// Creates the builder and inflates the strategy form into the strategyDialog field. It
		// then asks for the first page of the plot's sensors in ascending order. Case 4 adds their
		// checkboxes and opens the dialog through strategyDialog().
		builder = new AlertDialog.Builder(context);
		builder.setTitle("温控策略");
		strategyDialog = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_greenhouseconf_strategy, null);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("plotIds", lists.get(posOrg)
				.getParcelID()));
		params.add(new BasicNameValuePair("deptId",
				GreenhouseControlActivity.orgId));
		params.add(new BasicNameValuePair("rows", "10"));
		params.add(new BasicNameValuePair("sord", "asc"));
		params.add(new BasicNameValuePair("page", "1"));
		myHttpUtil.sendHttpPost(
				Constants.GREENHOUSEFINDSENSOR,
				DemoApp.TOKEN_HX, params, 4);
	}

	/**
	 * Fills the form from the received strategy strings and leaves a field at its layout default
	 * when its string is empty. It must run after case 6 has set those strings and after
	 * alertDialog has inflated the form.
	 */
	private void strategyDialog() {
		temperatureOpen = (EditText) strategyDialog
				.findViewById(R.id.temperatureOpen);
		duration = (EditText) strategyDialog.findViewById(R.id.duration);
		cycle = (EditText) strategyDialog.findViewById(R.id.cycle);
		temperatureClose = (EditText) strategyDialog
				.findViewById(R.id.temperatureClose);
		step = (EditText) strategyDialog.findViewById(R.id.step);
		if (!tlReceive.equals("")) {
			duration.setText(tlReceive);
		}
		if (!otReceive.equals("")) {
			temperatureOpen.setText(otReceive);
		}
		if (!ctReceive.equals("")) {
			temperatureClose.setText(ctReceive);
		}
		if (!slReceive.equals("")) {
			step.setText(slReceive);
		}
		if (!pdReceive.equals("")) {
			cycle.setText(pdReceive);
		}
		final TimePicker tpPicker_start = (TimePicker) strategyDialog
				.findViewById(R.id.tpPicker_start);
		final TimePicker tpPicker_end = (TimePicker) strategyDialog
				.findViewById(R.id.tpPicker_end);
		tpPicker_start.setIs24HourView(true);
		starttime = null;
		endtime = null;
		// The received start time is used only when both hour and minute are non-empty. Otherwise
		// 00:01 is shown and starttime is set at once, so strategySubmit never has to parse empty
		// strings.
		if (!sthReceive.equals("") && !stmReceive.equals("")) {
			int sth = Integer.parseInt(sthReceive);
			tpPicker_start.setCurrentHour(sth);
			int stm = Integer.parseInt(stmReceive);
			tpPicker_start.setCurrentMinute(stm);
		} else {
			tpPicker_start.setCurrentHour(0);
			tpPicker_start.setCurrentMinute(1);
			starttime = "00:01";
		}

		tpPicker_end.setIs24HourView(true);
		if (!ethReceive.equals("") && !etmReceive.equals("")) {
			tpPicker_end.setCurrentHour(Integer.parseInt(ethReceive));
			tpPicker_end.setCurrentMinute(Integer.parseInt(etmReceive));
		} else {
			tpPicker_end.setCurrentHour(23);
			tpPicker_end.setCurrentMinute(59);
			endtime = "23:59";
		}

		// starttime and endtime are set when a picker changes or to the defaults above when a
		// received time is empty. strategySubmit rebuilds them from the received strings while
		// they are still null.
		tpPicker_start
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					@Override
					public void onTimeChanged(TimePicker view, int hourOfDay,
							int minute) {
						String hour;
						// Pads hour and minute to two digits, so 7:05 becomes "07:05".
						// strategySubmit relies on this when it compares times with substring(0,
						// 2) and substring(3).
						if (hourOfDay < 10) {
							hour = "0" + String.valueOf(hourOfDay);
						} else {
							hour = String.valueOf(hourOfDay);
						}
						String min;
						if (minute < 10) {
							min = "0" + String.valueOf(minute);
						} else {
							min = String.valueOf(minute);
						}
						starttime = hour + ":" + min;
					}
				});
		tpPicker_end
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					@Override
					public void onTimeChanged(TimePicker view, int hourOfDay,
							int minute) {
						String hour;
						if (hourOfDay < 10) {
							hour = "0" + String.valueOf(hourOfDay);
						} else {
							hour = String.valueOf(hourOfDay);
						}
						String min;
						if (minute < 10) {
							min = "0" + String.valueOf(minute);
						} else {
							min = String.valueOf(minute);
						}
						endtime = hour + ":" + min;
					}
				});
		builder.setView(strategyDialog);
		// The real save listener is attached after show(), because getButton returns the button
		// only once the dialog has been shown.
		builder.setPositiveButton("保存", null);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
			}
		});
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Own click handler so the dialog stays open when validation fails
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						String result = strategySubmit(posOrg);
						// strategySubmit returns a code as a string: 0 closes the dialog; 1 means
						// a field is missing or could not be parsed; 2 means the start time is not
						// before the end time; 3 means the open temperature is not above the close
						// temperature. The dialog stays open for 1 to 3.
						switch (Integer.parseInt(result)) {
						case 0:
							dialog.dismiss();
							break;
						case 1:
							Toast.makeText(context, "请将所有参数填写完整",
									Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(context, "开始时间需早于结束时间",
									Toast.LENGTH_SHORT).show();
							break;
						case 3:
							Toast.makeText(context, "打开温度需高于关闭温度",
									Toast.LENGTH_SHORT).show();
							break;

						}
					}
				});
	}

	/**
	 * Checks the form and builds the request in one pass, returning at the first failing check, so
	 * earlier checks win: a bad time order returns 2 even when the fields are empty. Any
	 * exception, such as Double.valueOf on a temperature that is not a number, returns 1.
	 */
	private String strategySubmit(int position) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("plotid", lists.get(position)
					.getParcelID()));
			params.add(new BasicNameValuePair("deptid",
					GreenhouseControlActivity.orgId));
			params.add(new BasicNameValuePair("msgtype", "FJ"));
			params.add(new BasicNameValuePair("sn", lists.get(position)
					.getSn()));

			String sensorname = "";
			String sensorno = "";
			// Each checked slot overwrites the one before, so the last checked sensor is sent.
			// With nothing checked, an empty sensor name and number are sent.
			for (int i = 0; i < sensorCheck.length; i++) {
				if (sensorCheck[i] != null && sensorCheck[i].equals("1")) {
					sensorname = sensorName[i];
					sensorno = sensorNo[i];
				}
			}
			params.add(new BasicNameValuePair("sensorsn", sensorno));
			params.add(new BasicNameValuePair("DN", sensorname));

			// Rebuilt from the received strings only when the picker was not touched: sth "7" and
			// stm "5" give "07:05".
			if (starttime == null) {
				if (Integer.valueOf(sthReceive) < 10) {
					starttime = "0" + sthReceive;
				} else {
					starttime = sthReceive;
				}
				if (Integer.valueOf(stmReceive) < 10) {
					starttime = starttime + ":0" + stmReceive;
				} else {
					starttime = starttime + ":" + stmReceive;
				}
			}
			if (endtime == null) {
				if (Integer.valueOf(ethReceive) < 10) {
					endtime = "0" + ethReceive;
				} else {
					endtime = ethReceive;
				}
				if (Integer.valueOf(etmReceive) < 10) {
					endtime = endtime + ":0" + etmReceive;
				} else {
					endtime = endtime + ":" + etmReceive;
				}
			}
			// Compares hours, then minutes. "08:30" against "08:15" has equal hours and 30 >= 15,
			// so the result is 2; equal times are rejected too.
			if (Integer.valueOf(starttime.substring(0, 2)) > Integer
					.valueOf(endtime.substring(0, 2))) {
				return "2";
			} else if (Integer.valueOf(starttime.substring(0, 2)) == Integer
					.valueOf(endtime.substring(0, 2))) {
				if (Integer.valueOf(starttime.substring(3)) >= Integer
						.valueOf(endtime.substring(3))) {
					return "2";
				}
			}
			params.add(new BasicNameValuePair("starttime", starttime));
			params.add(new BasicNameValuePair("endtime", endtime));

			String ot = temperatureOpen.getText().toString();
			if (ot.equals("") || ot == null) {
				return "1";
			} else {
				params.add(new BasicNameValuePair("ot", ot));
			}

			String ct = temperatureClose.getText().toString();
			if (ct.equals("") || ct == null) {
				return "1";
			} else {
				params.add(new BasicNameValuePair("ct", ct));
			}
			// The open temperature must be strictly above the close temperature: "25" and "25"
			// compare to 0, which returns 3.
			int retval = Double.valueOf(ot).compareTo(Double.valueOf(ct));
			if (retval <= 0) {
				return "3";
			}

			String tl = duration.getText().toString(); // 间隔时长
			if (tl.equals("") || tl == null) {
				return "1";
			} else {
				params.add(new BasicNameValuePair("tl", tl));
			}

			String sl = step.getText().toString(); // 间隔步长
			if (sl.equals("") || sl == null) {
				return "1";
			} else {
				params.add(new BasicNameValuePair("sl", sl));
			}

			String pd = cycle.getText().toString(); // 轮询周期
			if (pd.equals("") || pd == null) {
				return "1";
			} else {
				params.add(new BasicNameValuePair("pd", pd));
			}

			params.add(new BasicNameValuePair("rt", ""));
			// The request goes out under 3, and the success toast follows as soon as sendHttpPost
			// returns, whatever the reply later says.
			myHttpUtil.sendHttpPost(Constants.SETACTUATOR, DemoApp.TOKEN_HX,
					params, 3);
			Toast.makeText(context, "温控策略设置成功", Toast.LENGTH_SHORT).show();

		} catch (Exception ex) {
			ex.printStackTrace();
			return "1";
		}
		return "0";
	}

}
