/*
 * Fetches the photo records of one trace source, downloads each photo by FTP into a local folder
 * and lists them with a plot name and shooting time. onCreate posts the "traceSourceId" extra with
 * type "7", and the reply reaches the Handler as message 0 carrying JSON text. The handler
 * prepares the folder, parses the rows and starts a worker thread. That thread fills the parallel
 * arrays ftpPath, ftpPathRes, fileName, shootTimeStr and plotName by row index while downloading.
 * When its loop ends it posts pictures_displaying to the main thread, which decodes the files into
 * drawables, binds the list, closes the progress dialog and empties the folder again.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.TraceRepEntity;
import com.example.digitalfarm.adapter.TraceReportAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.FileTool;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MonitorRepActivity extends Activity {

	private boolean fileDown;
	private String traceSourceId;
	private ImageButton trace_report_goback;
	private ImageButton btn_slide;
	private int from = 0;
	LeftPopupWindow1 leftslide;
	private ListView photoListView;
	/**
	 * Replaced by each parsed reply. The worker thread reads it by index, so its size fixes the
	 * length of every parallel array.
	 */
	private List<TraceRepEntity.DataBean> rowsBeans = new ArrayList<TraceRepEntity.DataBean>();
	private String[] ftpPath;
	private String[] ftpPathRes;
	private String[] fileName;
	private String[] plotName;
	private String[] shootTimeStr;
	protected MyProgressDialog myProgressDialog;
	private TextView tracereport_tv;
	private Drawable[] photoDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_monitor_rep);
		initView();
		initTool();
		tracereport_tv.setVisibility(View.GONE);
		// The dialog stays up through the downloads. It is closed in pictures_displaying, or on an
		// empty, failed or unparsable reply.
		myProgressDialog.setMessage("查询中，请稍后...");
		myProgressDialog.show();
		traceSourceId = getIntent().getStringExtra("traceSourceId");
		// 网络请求查询的参数
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("traceSourceId", traceSourceId));
		params1.add(new BasicNameValuePair("type", "7"));
		String url = Constants.TRACEREPORT;
		myHttpUtil = new HttpUtilForZZ(handler);
		myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params1, 0);

	}

	private void initView() {
		myProgressDialog = MyProgressDialog.createProgressDialog(this);
		btn_slide = (ImageButton) findViewById(R.id.show_sliding);
		trace_report_goback = (ImageButton) findViewById(R.id.btn_extra);
		leftslide = new LeftPopupWindow1(this, from);
		tracereport_tv = (TextView) findViewById(R.id.tracereport_tv);
		photoListView = (ListView) findViewById(R.id.photo_lv);
	}

	private void initTool() {
		btn_slide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
				leftslide.initPopupWindow(from);
			}
		});

		trace_report_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private HttpUtilForZZ myHttpUtil;// http请求

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// The folder is created when missing and otherwise emptied of files, so only this
				// reply's downloads are in it when pictures_displaying reads it.
				File dirPath = new File("/storage/emulated/0/DCIM/PhotoManage/");
				if (!dirPath.exists()) {
					dirPath.mkdirs();
				} else if (dirPath.exists()) {
					delAllFile("/storage/emulated/0/DCIM/PhotoManage/");
				}
				String response = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(response);
					String code = object.getString("code");
					if ("1".equals(code)) {
						String data = object.getString("data");
						// A "data" text of length two or less, such as "[]", counts as no photos
						// and shows the empty-state text.
						if (data.length() > 2) {
							tracereport_tv.setVisibility(View.GONE);
							photoListView.setVisibility(View.VISIBLE);
							// 将json转化为对象
							rowsBeans.clear();
							rowsBeans = (List<TraceRepEntity.DataBean>) JsonUtil
									.JsonToObject(data, List.class,
											TraceRepEntity.DataBean.class);
							// Kept as a final local so the worker thread can read it. All five
							// arrays are sized to it, one slot per row.
							final int rowsBeanSize = rowsBeans.size();
							if (rowsBeanSize > 0) {
								plotName = new String[rowsBeanSize];
								shootTimeStr = new String[rowsBeanSize];
								ftpPath = new String[rowsBeanSize];
								ftpPathRes = new String[rowsBeanSize];
								fileName = new String[rowsBeanSize];
								fileDown = new Boolean(fileDown);
								// 在子线程中通过FTP下载图片，完成后回到主线程显示
								Thread t = new Thread(new Runnable() {

									@Override
									public void run() {
										// Each iteration downloads one file before the next
										// starts, so the loop ends only after every download call
										// has returned.
										for (int i = 0; i < rowsBeanSize; i++) {
											ftpPath[i] = rowsBeans.get(i)
													.getFtpPath();
											// The file name is the text after the last "/": for
											// "a/b/c.jpg" it is "c.jpg". With no "/", lastIndexOf
											// gives -1, so the whole path becomes the name.
											fileName[i] = ftpPath[i]
													.substring(ftpPath[i]
															.lastIndexOf("/") + 1);
											// The remote folder is the part before the name with a
											// leading "/" added, so "a/b/c.jpg" gives "/a/b/" and
											// a path with no "/" gives "/".
											ftpPathRes[i] = "/"
													+ ftpPath[i]
															.substring(
																	0,
																	ftpPath[i]
																			.length()
																			- fileName[i]
																					.length());
											// Saves into the local folder under the remote file
											// name, which is the name pictures_displaying later
											// opens.
											fileDown = FileTool
													.downFile(
															Constants.hostName,
															Constants.port,
															Constants.ftpUserName,
															Constants.ftpPassword,
															ftpPathRes[i],
															fileName[i],
															"/storage/emulated/0/DCIM/PhotoManage");

											// The shoot time is parsed as a long count of epoch
											// milliseconds and formatted in the device's default
											// time zone, so it must be a decimal number.
											shootTimeStr[i] = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss")
													.format(Long.valueOf(rowsBeans.get(i)
															.getShootTime()));
											// Every row gets the same static plot name from
											// TraceSourceInfoActivity.
											plotName[i] = TraceSourceInfoActivity.plotName;
										}
										// pictures_displaying reads the files and arrays, so it runs on
										// the main thread once all downloads and entries are done. The
										// progress dialog is dismissed inside it.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												pictures_displaying();
											}
										});
									}
								});
								t.start();
							}
						} else {
							myProgressDialog.dismiss();
							photoListView.setVisibility(View.GONE);
							tracereport_tv.setVisibility(View.VISIBLE);
						}
					} else {
						myProgressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "网络查询失败", 0).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					myProgressDialog.dismiss();
				}
				break;
			}
		}
	};

	// 根据路径删除文件夹下所有文件但不删除文件夹
	public boolean delAllFile(String path) {
		// Deletes the files under path, recursing into subfolders, but keeps every folder. It
		// returns false when the path is missing, is not a folder or cannot be listed, and true
		// only when at least one subfolder was seen, whatever the deletes did.
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		if (tempList == null) {
			return flag;
		}
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// A separator is added only when it is missing, so "/x/" and "/x" both give "/x/a.jpg"
			// for "a.jpg".
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				// 先删除文件夹里面的文件
				delAllFile(path + "/" + tempList[i]);
				flag = true;
			}
		}
		return flag;
	}

	// 拍照图像的显示
	public void pictures_displaying() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		File dir = new File("/storage/emulated/0/DCIM/PhotoManage/");
		// One file per row, in row order, so entry i is paired with plotName[i] and shootTimeStr[i].
		File[] files = new File[fileName.length];
		for (int i = 0; i < files.length; i++) files[i] = new File(dir, fileName[i]);
		String[] photoname = new String[files.length];
		File[] picture = new File[files.length];
		Uri[] imageUri = new Uri[files.length];
		Bitmap[] photo = new Bitmap[files.length];
		photoDrawable = new Drawable[files.length];
		for (int i = 0; i < files.length; i++) {
			photoname[i] = files[i].getName();
			// The bitmap is read through a file Uri built from the external storage root,
			// DCIM/PhotoManage and the row's file name.
			picture[i] = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/PhotoManage", photoname[i]);
			imageUri[i] = Uri.fromFile(picture[i]);
			try {
				// When reading fails, photoDrawable[i] stays null, and the row is still added with
				// its text and a null image.
				photo[i] = MediaStore.Images.Media.getBitmap(
						getContentResolver(), imageUri[i]);
				photoDrawable[i] = new BitmapDrawable(photo[i]);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tv_plotName", plotName[i]);
			map.put("tv_shootTimeStr", shootTimeStr[i]);
			map.put("iv_ChartHoursADS", photoDrawable[i]);
			list.add(map);
		}
		myProgressDialog.dismiss();
		// The drawables are already decoded in memory, so deleting the downloaded files right
		// after binding does not remove the images shown.
		photoListView.setAdapter(new TraceReportAdapter(MonitorRepActivity.this, list, 0));
		delAllFile("/storage/emulated/0/DCIM/PhotoManage/");
	}
}
