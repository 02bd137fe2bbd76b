/*
 * Shows live position, altitude and satellite count on an ArcGIS map, and traces a parcel boundary
 * while the user walks or drives around it. Network and GPS fixes go through locationListener into
 * updateView, which refreshes the readouts. While a measurement runs, updateView also passes fixes
 * that fit the current speed mode to MeasureParcelToolUtil. The start button seeds the trace from
 * the displayed coordinates, and the end button closes the parcel and reads its area and length;
 * save, circumference and parcel-edit then pass those values or the coordinates on. The longitude
 * TextView doubles as shared state: its placeholder text means "no fix yet" and its numeric text
 * is parsed as the starting point.
 */
package com.example.farmmachineryhousekeeper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.ygis.gis.arcgisUtils.InitMapView;
import com.velnenor.ygis.gis.arcgisUtils.MeasureParcelToolUtil;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.example.farmmachineryhousekeeper.activity.ParcelManager;
import com.example.farmmachineryhousekeeper.activity.ParcelPropertiesSaveActivity;
import com.example.farmmachineryhousekeeper.utils.LeftPopupWindow2;
import com.example.firstdesign.R;
import com.example.utils.Constants;

import java.util.Iterator;

/**
 * Implements OnClickListener only for the menu and exit buttons; every other control gets its own
 * anonymous listener in init.
 */
public class MumuInstrumentActivity extends Activity implements OnClickListener{

	private PopupWindow popupWindow;
	LeftPopupWindow2 leftslide;
	/**
	 * Ordinal of the side the slide menu opens from; both the menu constructor and the menu button
	 * pass LEFT's ordinal, 0.
	 */
	private int from = SlideLocation.LEFT.ordinal();
	private ImageButton showSliding;
	private ImageButton btnExtra;

	private SlidingDrawer drawer;
	/**
	 * Set in registerGPS and null until then, which requestGpsUpdates and onDestroy check for.
	 */
	public LocationManager lm;
	private ImageButton btn_handle;
	private ImageButton satellite_switch;					// 切换卫星地图
	private ImageButton btn_walk;							// 手动切换行走模式
	private ImageButton btn_car;							// 手动切换车载模式
	private ImageButton share;								// 分享坐标
	private ImageButton imb1;
	private ImageButton imb2;
	private ImageButton parcel_circumference;
	private ImageButton edit_parcel;
	private TextView altitude;
	private TextView wire1;
	private TextView wire2;
	private TextView satellite;
	private TextView longitude;
	private TextView latitude;
	private TextView arearesult;
	private TextView title;
	private ImageButton btn_location;
	private ImageButton btn_back;
	private Button reset1;
	private Button save1;
	private ProgressDialog progressdialog;
	/**
	 * Replaced by a new instance whenever the satellite switch rebuilds the startup map, so other
	 * code should not keep its own reference to it.
	 */
	private MeasureParcelToolUtil measureParcelToolUtil;		// 地块测量工具
	private LinearLayout provider_1;
	private LinearLayout provider_2;

	private Handler handler;
	private Point centerPoint;

	private MapView map = null;										// 自定义一个mapView对象
	private ArcGISTiledMapServiceLayer arcGISTiledMapServiceLayer = null;


	/**
	 * 1 selects walk filtering and 2 car filtering in updateView; any other value makes updateView
	 * draw nothing.
	 */
	private int mode = 1;								// 行走模式切换标志位
	/**
	 * 1 means the next satellite-switch tap adds the extra layers; 0 means it rebuilds the startup
	 * map.
	 */
	private int switch_flag = 1;						// 卫星地图切换标志位
	/**
	 * Area from the last end-button tap, reset to 0 when a new measurement starts; this is the
	 * value the save button sends.
	 */
	private double area_save = 0;

	/**
	 * Perimeter from the last finished measurement, shown by the circumference button; reset and
	 * start both set it to 0.
	 */
	private double length = 0;

	/**
	 * "1" while a boundary is being traced and "0" otherwise; updateView passes fixes to the
	 * measuring tool only while it is "1".
	 */
	private String startMeasureFlag = "0";
	/**
	 * The save button compares this with "0"; with the default "1" the permission dialog is not
	 * shown.
	 */
	private String save_jurisdicyion = "1";          // 用于测试权限，默认是1

	

	private static final String TAG = "GPS Services";
	// 当前最佳定位
	Location myLocation = null;

	/**
	 * 2000 milliseconds, that is two seconds: the time gap beyond which isBetterLocation lets age
	 * alone decide.
	 */
	private static final int TWO_MINUTES = 1000 * 2;
	/**
	 * Copies of the coordinate texts, taken when a button is tapped; each holds either the
	 * placeholder or a number written by updateView.
	 */
	private String longitude_str;
	private String latitude_str;

	/**
	 * Last fix accepted into the trace in walk mode; walk mode checks each new fix's distance from
	 * it and moves it only when the fix is drawn.
	 */
	private double longitude_before;
	private double latitude_before;

	/**
	 * Registered for both network and GPS updates, so fixes from either provider arrive here
	 * interleaved.
	 */
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// myLocation only tracks the best fix so far; the readouts and the trace are updated
			// from every fix, better or not, by the updateView call below.
			if (isBetterLocation(location, myLocation)) {
				location.getLatitude();
				location.getLongitude();
				location.getProvider();
				location.getAccuracy(); // 精度
				location.getAltitude();// 海拔
				location.getBearing(); // 方位
				location.getSpeed(); // 速度
				// 第一次定位时初始化
				if (myLocation != null) {
					// 记录上次位置位置
					myLocation = location;
				} else {
					// 最新定位当位置
					myLocation = location;
				}
			}
			updateView(location);
			Log.i(TAG, "时间：" + location.getTime());
			Log.i(TAG, "经度：" + location.getLongitude());
			Log.i(TAG, "纬度：" + location.getLatitude());
			Log.i(TAG, "海拔：" + location.getAltitude());
		}

		// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Status changes are only logged; codes not listed fall through with no action.
			switch (status) {
				case LocationProvider.AVAILABLE:
					Log.i(TAG, "当前GPS状态为可见状态");
					break;
				case LocationProvider.OUT_OF_SERVICE:
					Log.i(TAG, "当前GPS状态为服务区外状态");
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					Log.i(TAG, "当前GPS状态为暂停服务状态");
					break;
			}
		}

		// Provider被enable时触发此函数，比如GPS被打开
		@Override
		public void onProviderEnabled(String provider) {
			// Shows the provider's last known fix at once instead of waiting for its first update;
			// a null result makes updateView show the placeholder.
			if (android.support.v4.app.ActivityCompat.checkSelfPermission(MumuInstrumentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
					android.support.v4.app.ActivityCompat.checkSelfPermission(MumuInstrumentActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {

				Location location = lm.getLastKnownLocation(provider);
				updateView(location);
			}
		}

		// Provider被disable时触发此函数，比如GPS被关闭
		@Override
		public void onProviderDisabled(String provider) {
			// Resetting to the placeholder makes the start and locate buttons treat the device as
			// not located.
			updateView(null);
		}

	};

	// 状态监听
	GpsStatus.Listener listener = new GpsStatus.Listener() {
		public void onGpsStatusChanged(int event) {
			switch (event) {
				// 第一次定位
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					Log.i(TAG, "第一次定位");
					break;
				// 卫星状态改变
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					Log.i(TAG, "卫星状态改变");
					// 获取当前状态
					if (ActivityCompat.checkSelfPermission(MumuInstrumentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						GpsStatus gpsStatus = lm.getGpsStatus(null);
						// 获取卫星颗数的默认最大值
						int maxSatellites = gpsStatus.getMaxSatellites();
						// 创建一个迭代器保存所有卫星
						Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
						int count = 0;
						// Counts the satellites in the status and stops once the count exceeds
						// maxSatellites; with 12 reported, the label becomes ":12".
						while (iters.hasNext() && count <= maxSatellites) {
							GpsSatellite s = iters.next();
							++count;
						}
						// 卫星颗数统计
						System.out.println("搜索到：" + count + "颗卫星");
						satellite.setText(":" + count);
					}
					break;
				case GpsStatus.GPS_EVENT_STARTED:
					Log.i(TAG, "定位启动");
					break;
				case GpsStatus.GPS_EVENT_STOPPED:
					Log.i(TAG, "定位结束");
					break;
			}
		};

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_mumuinstrument);			// 慕慕仪器


		// init finds every view and wires the buttons before it registers GPS, so all views exist
		// when the first fix reaches updateView.
		init();

	}
	@Override
	public void onClick(View v) {
		// btn_extra returns to FarmMainActivity and finishes this screen, the same as the back
		// key; show_sliding opens the slide menu from the left.
		switch (v.getId()) {
			case R.id.btn_extra:
				Intent intent = new Intent(MumuInstrumentActivity.this,
						FarmMainActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.show_sliding:			// 菜单项
				from = SlideLocation.LEFT.ordinal();
				leftslide.initPopupWindow(from);
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		showSliding = (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton)findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);

		leftslide = new LeftPopupWindow2(this,from);
		wire1 = (TextView) findViewById(R.id.wire1);
		wire2 = (TextView) findViewById(R.id.wire2);
		// Raised in front of sibling views such as the map so they are drawn on top of it.
		wire1.bringToFront();
		wire2.bringToFront();
		altitude = (TextView) findViewById(R.id.altitude);
		// These initial readouts match what updateView writes when it gets no fix.
		altitude.setText("0000.0");
		satellite = (TextView) findViewById(R.id.satellite);
		satellite.setText("0");

		longitude = (TextView) findViewById(R.id.longitude_now);
		latitude = (TextView) findViewById(R.id.latitude_now);
		arearesult = (TextView) findViewById(R.id.arearesult);
		reset1 = (Button) findViewById(R.id.reset1);
		save1 = (Button) findViewById(R.id.save_btn);
		imb1 = (ImageButton) findViewById(R.id.imageButton1);		// 开始打点按钮
		imb2 = (ImageButton) findViewById(R.id.imageButton2);		// 结束打点按钮
		imb1.bringToFront();
		imb2.bringToFront();
		edit_parcel = (ImageButton) findViewById(R.id.editpracel);
		parcel_circumference = (ImageButton) findViewById(R.id.circumference);
		btn_handle = (ImageButton) findViewById(R.id.handle);			// slidingdrawer的手柄切换按钮
		btn_handle.bringToFront();
		drawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
		satellite_switch = (ImageButton) findViewById(R.id.satellite_switch);		// 卫星地图切换
		btn_location = (ImageButton) findViewById(R.id.location);					// 定位按钮

		map = (MapView) findViewById(R.id.map);										// 地图

		// 初始化地图初始底图
		InitMapView initMapView = new InitMapView(map, "哈尔滨");
		// The same three steps rebuild the map when the satellite switch is tapped again, so
		// changes to the startup layers belong in both places.
		initMapView.InitOnlineTiledMap();				// 初始化在线底图
		initMapView.InitDynamicMap(Constants.oweridString);	// 初始化动态图层

		measureParcelToolUtil = new MeasureParcelToolUtil(map);			// 地块测量工具初始化
		provider_1 = (LinearLayout) findViewById(R.id.provider_show_1);
		provider_2 = (LinearLayout) findViewById(R.id.provider_show_2);
		btn_walk = (ImageButton) findViewById(R.id.walk_mode);				// 行走模式切换配置按钮
		btn_car = (ImageButton) findViewById(R.id.car_mode);				// 车载模式切换配置按钮
		share = (ImageButton) findViewById(R.id.share);						// 分享按钮

		// 重置按钮
		reset1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clears the drawing and returns the buttons to the start state but leaves
				// area_save untouched, so saving after a reset still sends the last finished area.
				Toast toast = Toast.makeText(getApplicationContext(), "数据已重置", Toast.LENGTH_SHORT );
				toast.setGravity(Gravity.TOP|Gravity.LEFT, 0, 300);
				toast.show();

				measureParcelToolUtil.clearMap();										// 清空地图
				startMeasureFlag = "0";

				imb1.setVisibility(View.VISIBLE);
				imb2.setVisibility(View.GONE);
				arearesult.setText("0.0");
				length = 0;
			}
		});

		// 右侧菜单栏打点按钮
		imb1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts from the coordinates shown on screen, not from a Location, so it relies
				// on updateView having written either the placeholder or text that
				// Double.parseDouble accepts.
				longitude_str = longitude.getText().toString();
				latitude_str = latitude.getText().toString();
				arearesult.setText("0.0");
				// Only the longitude text is checked; updateView always writes the placeholder to
				// both views together.
				if (longitude_str.equals("定位中...")) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							MumuInstrumentActivity.this);
					dialog.setTitle("定位中");
					dialog.setMessage("您的设备还处在定位中，请稍后再开始测量！");
					dialog.setCancelable(false);
					dialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
								}
							});
					dialog.show();
				} else {
					// Seeds the walk-mode distance check, so the first walked fix is compared
					// against this starting point.
					longitude_before = Double.parseDouble(longitude_str);
					latitude_before = Double.parseDouble(latitude_str);
					length = 0;
					area_save = 0;
					final AlertDialog adRef = new AlertDialog.Builder(
							MumuInstrumentActivity.this).create();
					adRef.setTitle("提示");
					adRef.setMessage("请沿要测量的地块边界行走，点击结束测量停止并计算面积。");
					adRef.show();
					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							adRef.dismiss();// 关闭dialog
						}
					};

					// The hint closes itself after 2000 ms through a Handler created on the UI
					// thread, so the user need not dismiss it.
					handler.postDelayed(runnable, 2000);
					imb1.setVisibility(View.GONE);
					imb2.setVisibility(View.VISIBLE);
					// The map is cleared before the flag turns on and the first point is drawn, so
					// the earlier drawing is gone before the new trace begins.
					measureParcelToolUtil.clearMap();										// 清空地图
					startMeasureFlag = "1";
					Double lon = Double.parseDouble(longitude_str);
					Double lat = Double.parseDouble(latitude_str);
					measureParcelToolUtil.runDraw(lon, lat);
				}
			}
		});


		// 右侧菜单栏结束按钮
		imb2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Area and length are read only after locationPoints and createParcel have run on
				// the traced points.
				measureParcelToolUtil.locationPoints();
				measureParcelToolUtil.createParcel();
				imb1.setVisibility(View.VISIBLE);
				imb2.setVisibility(View.GONE);
				startMeasureFlag = "0";

				area_save = measureParcelToolUtil.getAreaByMeter();

				// The area is divided by 666.0 and shown to three decimals; a result of 1332
				// displays as 2.000.
				arearesult.setText(String.format("%.3f", measureParcelToolUtil.getAreaByMeter() / 666.0));
				length = measureParcelToolUtil.getLengthByMeter();
			}
		});

		// 保存地块属性按钮，进入保存属性页面
		save1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (save_jurisdicyion == "0") {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							MumuInstrumentActivity.this);
					dialog.setTitle("权限");
					dialog.setMessage("对不起！你当前的权限无法进行保存地块！");
					dialog.setCancelable(false);
					dialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
								}
							});
					dialog.show();
				}

				Intent intent = new Intent(MumuInstrumentActivity.this,
						ParcelPropertiesSaveActivity.class);
				// Carries area_save: the value from the last end-button tap, or 0 if a measurement
				// was started but not yet ended.
				intent.putExtra("area", area_save);
				startActivity(intent);
			}
		});

		// 编辑地块按钮
		edit_parcel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the displayed coordinates as strings, so ParcelManager receives the
				// placeholder text when there is no fix.
				longitude_str = longitude.getText().toString();
				latitude_str = latitude.getText().toString();

				Intent intent = new Intent(MumuInstrumentActivity.this,
						ParcelManager.class);
				intent.putExtra("longitude", longitude_str);
				intent.putExtra("latitude", latitude_str);
				startActivity(intent);

			}
		});

		// 周长按钮
		parcel_circumference.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows length to three decimals, 0.000 until a measurement is ended; 123.4567
				// becomes 123.457.
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MumuInstrumentActivity.this);
				dialog.setTitle("周长");
				dialog.setMessage("当前的周长为："
						+ String.format("%.3f", length) + "米。");
				dialog.setCancelable(false);
				dialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						});
				dialog.show();

			}
		});

		// 卫星地图切换按钮
		satellite_switch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 如果卫星地图切换标志位现在为标准地图状态，则切换至卫星地图，否则切换至标准地图
				if (switch_flag == 1) {

					// Adds an imagery layer, then another tiled layer and a dynamic layer, on top
					// of the layers already in the map; each layer added later draws over the
					// earlier ones.
					ArcGISTiledMapServiceLayer titledLayer_2 = new ArcGISTiledMapServiceLayer(
							Constants.ChinaImage);

					map.addLayer(titledLayer_2);

					ArcGISTiledMapServiceLayer titleLayer = new ArcGISTiledMapServiceLayer(
							Constants.ChinaMap);

					ArcGISDynamicMapServiceLayer dynamicLayer = new ArcGISDynamicMapServiceLayer(
							Constants.BusiFeatures);

					map.addLayer(titleLayer);
					map.addLayer(dynamicLayer);
					switch_flag = 0;

				} else {

					// Removes every layer from the map, then rebuilds the startup layers and
					// creates a new measuring tool bound to the rebuilt map.
					map.removeAll();

					InitMapView initMapView = new InitMapView(map, "哈尔滨");
					initMapView.InitOnlineTiledMap();				// 初始化在线底图
					initMapView.InitDynamicMap(Constants.oweridString);	// 初始化动态图层
					measureParcelToolUtil = new MeasureParcelToolUtil(map);
					map.startViewTransition(map);
					switch_flag = 1;
				}

			}
		});

		// 定位按钮
		btn_location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				longitude_str = longitude.getText().toString();
				latitude_str = latitude.getText().toString();

				// With no fix, a cancellable spinner appears instead; its button cancels it
				// through SureButtonListener.
				if (longitude_str.equals("定位中...")) {
					progressdialog = new ProgressDialog(MumuInstrumentActivity.this);
					progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					progressdialog.setMessage("您的设备正在定位中，请稍后...");
					progressdialog.setIndeterminate(false);
					progressdialog.setCancelable(true);
					progressdialog.setButton("确定", new SureButtonListener());
					progressdialog.show();

				} else {
					Double lon = Double.parseDouble(longitude_str);
					Double lat = Double.parseDouble(latitude_str);
					// Converts the displayed WGS 84 longitude and latitude (spatial reference
					// 4326) into the map's own spatial reference before zooming, because the map's
					// coordinates need not be degrees.
					centerPoint = (Point) GeometryEngine.project(
							new Point(lon, lat), SpatialReference.create(4326),
							map.getSpatialReference());
					// Zooms to a 1:25000 scale around the point, then centres on it with
					// animation.
					map.zoomToScale(centerPoint, 25000);// 这里尺度要根据需求进行设置
					map.centerAt(centerPoint, true);

				}
			}
		});

		// 切换菜单栏样式（"上拉下推"）
		drawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			// 展开事件，更换图标
			@Override
			public void onDrawerOpened() {
				// The handle icon follows the drawer state: close_tools while open, open_tools
				// while closed.
				btn_handle.setBackgroundResource(R.mipmap.close_tools);

			}
		});
		// 关闭事件，更换图标
		drawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				btn_handle.setBackgroundResource(R.mipmap.open_tools);
			}
		});

		// 步行模式切换配置按钮（置灰、对话框）
		btn_walk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons are swapped before the dialog appears, and mode changes only on
				// confirm; the dialog cannot be dismissed otherwise, so a cancel always restores
				// the buttons.
				btn_walk.setVisibility(View.GONE);
				btn_car.setVisibility(View.VISIBLE);
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MumuInstrumentActivity.this);
				dialog.setTitle("切换至车载模式");
				dialog.setMessage("车载模式：在较大的速度环境下进行测亩\n" + "确定切换至“车载模式”吗？");
				dialog.setCancelable(false);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								mode = 2;
							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								btn_walk.setVisibility(View.VISIBLE);
								btn_car.setVisibility(View.GONE);
							}
						});
				dialog.show();

			}
		});

		// 车载模式切换配置按钮（置灰、对话框）
		btn_car.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the walk button: confirm sets mode 1, and cancel brings back the car
				// button.
				btn_walk.setVisibility(View.VISIBLE);
				btn_car.setVisibility(View.GONE);
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MumuInstrumentActivity.this);
				dialog.setTitle("切换至步行模式");
				dialog.setMessage("步行模式：在步行速度环境下进行测亩（1m/s - 4m/s）\n"
						+ "确定切换至“步行模式”吗？");
				dialog.setCancelable(false);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								mode = 1;
							}
						});
				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								btn_walk.setVisibility(View.GONE);
								btn_car.setVisibility(View.VISIBLE);
							}
						});
				dialog.show();

			}
		});

		// GPS registration runs last, after every view that updateView touches has been found.
		registerGPS();
	}


	/*
	 * 注册GPS定位
	 */
	private void registerGPS() {
		// 获取系统LocationManager服务
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// When GPS is off, the settings screen opens and no updates are requested here; onResume
		// calls requestGpsUpdates on return, which registers them if GPS has since been enabled.
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(this, "请开启GPS导航...", Toast.LENGTH_SHORT).show();
			// 返回开启GPS导航设置界面
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivityForResult(intent, 0);
		} else {
			// 获取最好的定位方式
			String bestProvider = lm.getBestProvider(getCriteria(), true);
			// The best enabled provider under getCriteria only supplies the first fix shown; later
			// updates are requested from both network and GPS.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
					ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
				// 第一次定位
				Location location = lm.getLastKnownLocation(bestProvider);
				updateView(location);
			}
			requestGpsUpdates();
		}
	}

	/*
	 * 位置信息变化时触发
	 */
	private void updateView(Location location) {
		// Called with every fix from both providers and with null when a provider is disabled;
		// null resets the readouts to the placeholders the buttons check for.
		if (location != null) {
			if (startMeasureFlag == "1") {
				switch (mode) {
					case 1:
						// Walk mode draws a fix only if its speed (metres per second) is strictly
						// between 1 and 4 and PointDistance from the last drawn point is under 50.
						// For example, a fix at 2.5 m/s and 12 away is drawn and becomes the new
						// reference, while a fix at 0.8 m/s is skipped.
						if (location.getSpeed() > 1
								&& location.getSpeed() < 4
								&& measureParcelToolUtil.PointDistance(
								longitude_before, latitude_before,
								location.getLongitude(),
								location.getLatitude()) < 50) {
							longitude_before = location.getLongitude();
							latitude_before = location.getLatitude();
							measureParcelToolUtil.runDraw(
									location.getLongitude(),
									location.getLatitude());
						}
						break;
					case 2:
						// Car mode filters on speed alone, strictly between 4 and 12 m/s; it
						// neither checks distance nor moves the walk-mode reference point.
						if (location.getSpeed() > 4 && location.getSpeed() < 12) {
							measureParcelToolUtil.runDraw(
									location.getLongitude(),
									location.getLatitude());
						}
						break;
					default:
						break;
				}
			}
			// Readouts are refreshed for every non-null fix, whether or not it was drawn.
			altitude.setText(String.format("%.1f", location.getAltitude()));
			// Provider names are compared as literal strings; a fix from any other provider leaves
			// both indicators as they were.
			if (location.getProvider().equals("gps")) {
				provider_1.setVisibility(View.GONE);
				provider_2.setVisibility(View.VISIBLE);
			} else if (location.getProvider().equals("network")) {
				provider_1.setVisibility(View.VISIBLE);
				provider_2.setVisibility(View.GONE);
			}
			longitude.setText(String.valueOf(location.getLongitude()));
			latitude.setText(String.valueOf(location.getLatitude()));
		} else {
			altitude.setText("0000.0");
			longitude.setText("定位中...");
			latitude.setText("定位中...");
		}
	}

	// providers:GPS_provider、network_provider
	private Criteria getCriteria() {
		// Asks for a fine-accuracy, speed-capable, low-power provider that does not incur cost;
		// altitude and bearing are not required.
		Criteria criteria = new Criteria();
		// 设置定位的精确度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置是否需要获取速度
		criteria.setSpeedRequired(true);
		// 设置是否需要获取海拔
		criteria.setAltitudeRequired(false);
		// 设置是否需要获取方位
		criteria.setBearingRequired(false);
		// 设置是否允许采集费用
		criteria.setCostAllowed(false);
		// 设置耗电量
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

	// 判断是否是更好的定位
	protected boolean isBetterLocation(Location location,
									   Location currentBestLocation) {
		/** 判断当前是否使用最新的位置更新 */
		boolean isMoreUseful = false;
		// With no earlier best fix, any fix wins.
		if (currentBestLocation == null) {
			isMoreUseful = true;
		} else {
			// 检查该LOCATION对象是否比当前的LOCATION更新
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			// A fix more than 2000 ms newer always wins, and one more than 2000 ms older always
			// loses; inside that window, accuracy and provider decide.
			boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
			boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
			boolean isNewer = timeDelta > 0;

			// 如果已经超过两秒，使用最新的更新位置
			if (isSignificantlyNewer) {
				isMoreUseful = true;
				// 定位时间比当前位置的时间早且超过两秒就不是更好的定位
			} else if (isSignificantlyOlder) {
				isMoreUseful = false;
			} else {
				// 检查精准度，大于0就是准确度低，小于0就是准确度高
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
						.getAccuracy());
				// accuracyDelta is truncated to whole metres, so radii of 20.7 and 20.2 give 0 and
				// count as neither more nor less accurate.
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;
				// 检查提供者的来源, currentBestLocation与location的Provider是否一样
				boolean isFromSameProvider = isSameProvider(location.getProvider(),
						currentBestLocation.getProvider());
				// 如果该LOCATION对象比当前的LOCATION准确就以该定位为准
				if (isMoreAccurate) {
					isMoreUseful = true;
					// 如果比当前稍微不准确但还能接受就要根据具体情况，比如当后者和前者来自同一个Provider
				} else if (isNewer && !isLessAccurate) {
					isMoreUseful = true;
				} else if (isNewer && !isSignificantlyLessAccurate
						&& isFromSameProvider) {
					// Worked case: a fix 1000 ms newer with radius 30 against 20 gives delta 10,
					// so it is less accurate, yet it wins if both came from the same provider
					// because 10 is not above 200.
					isMoreUseful = true;
				}
			}
		}
		return isMoreUseful;
	}

	/** 检查2个provider是否相同 */
	private boolean isSameProvider(String provider1, String provider2) {
		// Two null names match; a null and a non-null name do not.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view pauses and resumes with the activity, while location updates stay
		// registered until onDestroy.
		if (map != null) {
			map.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (map != null) {
			map.unpause();
		}
		// Runs on every resume, including the first one after onCreate and the return from the
		// location settings screen.
		requestGpsUpdates();
	}

	private void requestGpsUpdates() {
		// Returns without registering when GPS is off or registerGPS has not yet set lm; in that
		// case network updates are not requested either.
		if (lm == null || !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return;
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
			// GpsStatus is served only up to Android 11; later versions throw on this call
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) {
				lm.addGpsStatusListener(listener);
			}
			// 绑定监听状态，最小时间间隔5000毫秒，最短距离变化10米
			lm.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 5000, 10,
					locationListener);
			// Both providers feed the same listener with a 5000 ms minimum interval and a 10 m
			// minimum move, so isBetterLocation and updateView see a mix of network and GPS fixes.
			lm.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 5000, 10,
					locationListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (lm != null) {
			// Both listeners are removed, the status listener under the same version check used
			// when it was added.
			lm.removeUpdates(locationListener);
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) {
				lm.removeGpsStatusListener(listener);
			}
		}
		// The map is released only after the location updates that could draw on it have been
		// stopped.
		map.destroyDrawingCache();
		map.recycle();
	}

	/**
	 * Only LEFT's ordinal is used here, as the side passed to the slide menu.
	 */
	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}

	@Override
	public void onBackPressed() {
		// Back opens FarmMainActivity and finishes this screen, the same as the btn_extra button.
		Intent intent = new Intent(MumuInstrumentActivity.this,
				FarmMainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Cancels whichever progress dialog the locate button created last, because it reads the field
	 * rather than its dialog argument.
	 */
	private class SureButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			progressdialog.cancel();
		}
	}

}
