/*
 * Builds and submits a machinery repair report: the user fills in contact, place, brand, type and
 * fault fields, takes photos into the task's photo folder, and previews them in a gallery.
 * Submitting adds three items to one AbTaskQueue in this order. The first zips the task folder to
 * a UUID-named temp file, the second uploads that zip by FTP into the server's "photo"
 * subdirectory, and the third posts the form fields plus the zip name as JSON. FTP callbacks send
 * message codes to mUpdateHandler, which closes the progress dialog, deletes the temp zip and
 * clears the form. Brand and place pickers return their values through onActivityResult.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.thread.AbTaskQueue;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.velnenor.ygis.gis.Utils.GPSUtil;
import com.velnenor.ygis.gis.bdUtils.LocationUtils;
import com.example.bean.AndroidRequestBean;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.farmmachineryhousekeeper.adapter.MediaGalleryAdapter;
import com.example.farmmachineryhousekeeper.utils.BitmapCacheUtil;
import com.example.farmmachineryhousekeeper.utils.FileUtils;
import com.example.farmmachineryhousekeeper.utils.TaskFileHelperNoId;
import com.example.farmmachineryhousekeeper.utils.WheelPopupWindow;
import com.example.firstdesign.R;
import com.example.utils.Constants;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class RepairVehiclePublish extends Fragment implements View.OnClickListener {

	private View convertView;
	
	private Button dingwei;
	private Button btn_task_submit_ok;
	private Button btn_clear;
	private Button clickBrand;
	private EditText myplace;
	private EditText coopName;
	private EditText rcontacts;
	private EditText rcontactsPhone;
	private TextView write_self_pinpai;
	private EditText vehicleType;
	private RelativeLayout account_layout;
	private EditText troubleNews;
	private Gallery galleryPhoto;
	 
	private MediaGalleryAdapter adapterPhoto;
	private WheelPopupWindow popupLocation;

	private AbTaskQueue mAbTaskQueue;

	//文件帮助类
	private TaskFileHelperNoId taskFileHelperNoId;
	/**
	 * Random UUID set while the zip is built; it names the uploaded file and is also sent as the
	 * file name in submitInfo, so both refer to the same zip.
	 */
	protected String uuidStr;
	private ProgressDialog pd;

	private FTPClient myFtp;
	private String hostName = Constants.hostName;
	private String userName = Constants.ftpUserName;
	private String passWord = Constants.ftpPassword;
	private int port = Constants.port;
	
	//网络请求
	private AbHttpUtil mAbHttpUtil = null;

	/**
	 * Coordinates sent with the report; init seeds them from FarmMainActivity's static fields, and
	 * findMyLocationGPS overwrites them.
	 */
	private double upsLat;
	private double upsLng;

	/**
	 * Request code passed to requestPermissions when the camera permission is missing.
	 */
	private static final int REQUEST_CAMERA = 200;	//获取相机权限
	//7.0 权限管理类 
	private static final String[] OPEN_CAMERA= {
		Manifest.permission.CAMERA,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_EXTERNAL_STORAGE
	};
	
	//上传图片部分 start

	private static final int CAMERA_PHOTO = 0x7e0; //拍照

	/**
	 * Keys are file indexes as strings ("0", "1", ...), assigned in refreshPhoto in listFiles
	 * order, so a gallery position matches a file index.
	 */
	private HashMap<String, Bitmap> photoMap = null; //缓存照片,key为序号

	/**
	 * Target file the camera writes into; onActivityResult returns early while it is still null.
	 */
	private File mMediaFile; //媒体文件类

	private static final String PHOTO_EX = "jpg";
	//图片文件的Uri
	private Uri imageUri;
	// 上传图片部分 end
	private String str_coopname;
	private String str_tel;
	private String str_address;
	private String str_troubleNews;
	private String str_vehicleType;
	private String str_vehiclePinpai;
	/**
	 * Created by the first queue item, uploaded by the second and deleted by clearTempZipFile.
	 */
	private File zipFile;



	/**
	 * Bound to the looper of the thread that constructs the fragment, so UI work posted from the
	 * FTP thread runs there. Code 3 means the upload completed, and codes 4 and 5 mean it was
	 * aborted or failed. Codes 1 and 2 (progress and start) match no case and are ignored.
	 */
	private Handler mUpdateHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				pd.dismiss();
				clearUpLoad();
				break;
			// Abort and failure cancel the task queue before the temp zip and the form are
			// cleared.
			case 4:
			case 5:
				AbToastUtil.showToast(getActivity(), "文件上传失败！");
				mAbTaskQueue.cancel(true);
				clearUpLoad();
				pd.dismiss();
				break;
			}
		}

	};


	
	/**
	 * init must run first because setListener and initData use the views it binds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//找到该layout
				convertView = inflater.inflate(R.layout.farm_show_machinery_repair, container, false);
		init();
		setListener();
		initData();
		InitUI();
		findMyLocation();
		return convertView;
	}
	
	private void findMyLocation() {
		LocationUtils locationUtils = new LocationUtils(getActivity());
		locationUtils.getCurrentLocations(myplace);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// EXTRA_OUTPUT makes the camera write straight to mMediaFile, so the preview is rebuilt
		// from the photo folder rather than from the returned intent.
		if (requestCode == CAMERA_PHOTO) {
			try {
				// With EXTRA_OUTPUT set, the result may carry no data intent or thumbnail, so any
				// exception here is only logged.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			} catch (Exception e) {
				Log.i("eeeee", "" + e);
			}
			if (mMediaFile == null)
				return;

			if (!AbStrUtil.isEmpty(mMediaFile.getPath())) {
				refreshPhoto();

			} else {
				AbToastUtil.showToast(getActivity(), "未找到图片文件");
			}

		}
		// The brand picker is started with request code 0 and answers with result code 0; because
		// RESULT_CANCELED is also 0, a cancelled pick is filtered out by the null check on data.
		if (requestCode == 0 && resultCode == 0) {
			if (data != null) {
				Bundle extras = data.getExtras();
				String pinpaiString = data.getStringExtra("pinpai");
				write_self_pinpai.setText(pinpaiString);
			}
		}
		// Request code 1 with result code 1 carries the chosen place under the "place" extra.
		if (requestCode == 1 && resultCode == 1) {
			String placeString = data.getStringExtra("place");
			myplace.setText(placeString);
		}

	}

	private void InitUI() {
		//点击选择图片拍照
		Button buttonChoosePhoto = (Button) convertView.findViewById(R.id.buttonChoosePhoto);
		if (buttonChoosePhoto != null) {
			buttonChoosePhoto.setOnClickListener(this);
		}
	}
	
	public void showSpinner(){
		// Kept in pd so that mUpdateHandler can dismiss it when the upload ends with code 3, 4 or
		// 5.
		pd = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
		pd.setMessage("上传文件中...");
		pd.show();
	}

	public void initData() {
		//保存多媒体文件辅助类
		taskFileHelperNoId = new TaskFileHelperNoId(getActivity());

		// The adapter keeps this map instance, and refreshPhoto mutates it in place before
		// notifying, so the field must not be reassigned.
		photoMap = new HashMap<String, Bitmap>();

		// 加载照片到gallery
		adapterPhoto = new MediaGalleryAdapter(getActivity(), photoMap);
		galleryPhoto.setAdapter(adapterPhoto);
		

	}

	private void findMyLocationGPS() {
		List<Double> lnglatList= null;
		lnglatList = GPSUtil.getCurrentLocations(getActivity());
		// Index 0 holds the longitude and index 1 the latitude; a zero in either is treated as no
		// fix.
		if (lnglatList.size() == 0) {
			Toast.makeText(getActivity(), "获取不到经纬度,确认GPS打开！",
					Toast.LENGTH_SHORT).show();
		} else {
			upsLng = lnglatList.get(0);
			upsLat = lnglatList.get(1);
			if (upsLng == 0 || upsLat == 0) {
				Toast.makeText(getActivity(), "获取不到经纬度,确认GPS打开！",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void init() {
		upsLat = FarmMainActivity.latitude;
		upsLng = FarmMainActivity.longitude;
				

		//网络请求
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		mAbHttpUtil.setTimeout(10000);
		myplace = (EditText) convertView.findViewById(R.id.myplace);
		
		coopName = (EditText) convertView.findViewById(R.id.coopName);
		rcontacts = (EditText) convertView.findViewById(R.id.rcontacts);
		rcontactsPhone = (EditText) convertView.findViewById(R.id.rcontactsPhone);
		write_self_pinpai = (TextView) convertView.findViewById(R.id.write_self_pinpai);
		
		
		vehicleType = (EditText) convertView.findViewById(R.id.vehicleType);
		troubleNews = (EditText) convertView.findViewById(R.id.troubleNews);
	
		dingwei = (Button) convertView.findViewById(R.id.dingwei);
		btn_task_submit_ok = (Button) convertView
				.findViewById(R.id.btn_task_submit_ok);
		btn_clear = (Button) convertView.findViewById(R.id.btn_task_submit_clear);
		clickBrand = (Button) convertView.findViewById(R.id.clickBrand);
		
		galleryPhoto = (Gallery) convertView.findViewById(R.id.gallery_photo_preview);


	}

	private void setListener() {
	
		btn_task_submit_ok.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		dingwei.setOnClickListener(this);
		clickBrand.setOnClickListener(this);
		myplace.setOnClickListener(this);
		
		galleryPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showBiggerView(position, PHOTO_EX);
			}

		});
	}

	/**
	 * Each case is chosen by the id of the clicked view; all listeners are registered in
	 * setListener and InitUI.
	 */
	@SuppressWarnings("resource")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Field values are copied into strings before the background tasks start, so later edits
		// do not change what is posted.
		case R.id.btn_task_submit_ok:
			getTextToString();
			showSpinner();
			submit();
			// 任务提交是调用
			break;
		case R.id.btn_task_submit_clear:
			clearInfor();
			break;

		case R.id.dingwei:
			// The wheel popup is given myplace, the field where the chosen place is written.
			popupLocation = new WheelPopupWindow(getActivity(), myplace,
					"RepairVehiclePublish");
			popupLocation.show();
			break;
		case R.id.clickBrand:
			Intent intent = new Intent(getActivity(), SuoyinActivity.class);
			
			startActivityForResult(intent, 0);
			break;
		case R.id.buttonChoosePhoto:
			try {
				//7.0权限管理 打开相机
					if (ActivityCompat.checkSelfPermission(getActivity(), OPEN_CAMERA[0]) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(getActivity(), OPEN_CAMERA, REQUEST_CAMERA);
					} else {
						Intent it = new Intent();// 照相的activity
						it.setAction("android.media.action.IMAGE_CAPTURE");
						it.addCategory(Intent.CATEGORY_DEFAULT);
						//文件名称
						String fileNamePhoto = getFileName()
								+ ".jpg";
						//生成文件
						mMediaFile = new File(
								taskFileHelperNoId.getmPhoto_Dir(), fileNamePhoto);
						it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						//7.0判断
						if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
							imageUri = FileProvider.getUriForFile(getActivity(),"com.example.firstdesign", mMediaFile);
						} else {
							imageUri = Uri.fromFile(mMediaFile);
						}	
						
						it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(it, CAMERA_PHOTO);
					}
			} catch (Exception e) {
				// Any exception raised while preparing the capture, such as a missing photo
				// directory, ends in this toast.
				Toast.makeText(getActivity(), "设备无SD卡", Toast.LENGTH_SHORT).show();
			}
			
			
			break;


		default:
			break;
		}
	}

	/**
	 * 刷新照片预览界面
	 */
	private void refreshPhoto() {
		// The whole map is rebuilt from the folder on each call, and each file is decoded
		// down-sampled to about 512x288 to limit memory.
		photoMap.clear();
		if (taskFileHelperNoId.getmPhoto_Dir() != null) {
			File[] files = taskFileHelperNoId.getmPhoto_Dir().listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					String path = files[i].getAbsolutePath();
					Bitmap bitmap = BitmapCacheUtil.getInstance()
							.decodeSampledBitmapFromFile(path, 512, 288);
					photoMap.put("" + i, bitmap);
				}
			}
			adapterPhoto.notifyDataSetChanged();
		}
	}

	/**
	 * 获取文件名称
	 *
	 * @return
	 */
	private String getFileName() {
		// Used as the photo file name, so each capture gets a millisecond-based name.
		return System.currentTimeMillis() + "";
	}


	public void clearInfor() {
		coopName.setText("");
		rcontacts.setText("");
		rcontactsPhone.setText("");
		myplace.setText("");
		write_self_pinpai.setText("");
		vehicleType.setText("");
		troubleNews.setText("");
	}
	
	/**
	 * Called from the upload thread's catch blocks; it closes the connection without a QUIT
	 * command and then posts code 5.
	 */
	private void uploadFailed() {
		try {
			if (myFtp.isConnected()) {
				myFtp.disconnect(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mUpdateHandler.sendEmptyMessage(5);
	}

	/**
	 * Only the temp zip and the text fields are cleared; the photo files remain in their folder.
	 */
	private void clearUpLoad() {
		clearTempZipFile();
		clearInfor();
		
	}

	/**
	 * 清除本次生成的临时压缩包
	 */
	private void clearTempZipFile() {
		if (zipFile.exists() && !zipFile.isDirectory()) {
			zipFile.delete();
		}

	}

	
	/**
	 * ftp4j calls these from the uploading thread, so each callback only posts a code to
	 * mUpdateHandler. Completed, aborted and failed also disconnect with a QUIT command.
	 */
	FTPDataTransferListener ftplistener = new FTPDataTransferListener() {

		public void aborted() {
			Message msg = Message.obtain();
			msg.what = 4;
			mUpdateHandler.sendMessage(msg);
			try {
				myFtp.disconnect(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (FTPIllegalReplyException e) {
				e.printStackTrace();
			} catch (FTPException e) {
				e.printStackTrace();
			}
		}

		public void completed() {
			Message msg = Message.obtain();
			msg.what = 3;
			mUpdateHandler.sendMessage(msg);
			try {
				myFtp.disconnect(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (FTPIllegalReplyException e) {
				e.printStackTrace();
			} catch (FTPException e) {
				e.printStackTrace();
			}
		}

		public void failed() {
			Message msg = Message.obtain();
			msg.what = 5;
			mUpdateHandler.sendMessage(msg);
			try {
				myFtp.disconnect(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (FTPIllegalReplyException e) {
				e.printStackTrace();
			} catch (FTPException e) {
				e.printStackTrace();
			}
		}

		public void started() {
			Message msg = new Message();
			msg.what = 2;
			mUpdateHandler.sendMessage(msg);
		}

		public void transferred(int length) {
			Message msg = Message.obtain();
			msg.what = 1;
			mUpdateHandler.sendMessage(msg);
		}

	};

	/**
	 * FTP上传操作
	 */
	private void submit() {
		// A new queue is made on each submit, so cancel calls reach only this submission's items.
		mAbTaskQueue = AbTaskQueue.newInstance();

		final AbTaskItem item1 = new AbTaskItem();
		item1.setListener(new AbTaskListener() {

			@Override
			public void get() {
				// The UUID and zipFile are set here and read later by the upload item and by
				// submitInfo.
				uuidStr = UUID.randomUUID().toString();
				zipFile = new File(FileUtils.getTempFileDir(getActivity())
						+ File.separator + uuidStr + ".zip");
				FileUtils.ZipFile(taskFileHelperNoId.getmTaskFile_Dir(),
						zipFile);// 压缩文件到以UUID命名的临时文件
			}

		});

		final AbTaskItem item2 = new AbTaskItem();
		item2.setListener(new AbTaskListener() {

			@Override
			public void get() {
				// A new client is made for each upload. upload blocks this task's thread until the
				// transfer ends, reporting through ftplistener.
				myFtp = new FTPClient();
				try {
					myFtp.connect(hostName, port);
					myFtp.login(userName, passWord);
					// The zip is stored in the "photo" subdirectory of the login directory.
					myFtp.changeDirectory(myFtp.currentDirectory() + "/photo");
					myFtp.upload(zipFile, ftplistener);
				} catch (FTPDataTransferException e) {
					mAbTaskQueue.cancel(true);
					uploadFailed();
					e.printStackTrace();
				} catch (FTPAbortedException e) {
					mAbTaskQueue.cancel(true);
					uploadFailed();
					e.printStackTrace();
				} catch (IllegalStateException e) {
					mAbTaskQueue.cancel(true);
					uploadFailed();
					e.printStackTrace();
				} catch (IOException e) {
					mAbTaskQueue.cancel(true);
					uploadFailed();
					e.printStackTrace();
				} catch (FTPIllegalReplyException e) {
					e.printStackTrace();
					mAbTaskQueue.cancel(true);
					uploadFailed();
				} catch (FTPException e) {
					e.printStackTrace();
					mAbTaskQueue.cancel(true);
					uploadFailed();
				}
			}

			@Override
			public void update() {
				//退出进度框
				AbDialogUtil.removeDialog(getActivity());
			}

		});

		final AbTaskItem item3 = new AbTaskItem();
		item3.setListener(new AbTaskListener() {

			@Override
			public void get() {

			}

			@Override
			public void update() {
				// The form is posted from the last item's update, after the zip and upload items.
				submitInfo();
			}

		});

		mAbTaskQueue.execute(item1);
		mAbTaskQueue.execute(item2);
		mAbTaskQueue.execute(item3);
	}

	/**
	 * 服务器文件传输信息
	 */
	public void submitInfo() {
		AndroidRequestBean requestBean = new AndroidRequestBean();
		// The rvid is sent empty; the server receives the zip only by its name.
		requestBean.setRvid("");
		requestBean.setCoopname(str_coopname);
		requestBean.setTroubleNews(str_troubleNews);
		requestBean.setTel(str_tel);
		requestBean.setVehiclePinpai(str_vehiclePinpai);
		requestBean.setVehicleType(str_vehicleType);
		requestBean.setAddress(str_address);
		requestBean.setLatitude(upsLat);
		requestBean.setLongitude(upsLng);
		// The name matches the uploaded file, for example "<uuid>.zip" for the uuidStr produced by
		// item1.
		requestBean.setUploadPicVideoUrl(uuidStr + ".zip");
		String addInfo = AbJsonUtil.toJson(requestBean);
		submitNewsInfo(addInfo);
	}

	/**
	 * 提交报修信息到服务器
	 * @param params 要添加的数据
	 */
	private void submitNewsInfo(String params) {
		final String addInfoUrl = Constants.PUBLISHRV;
		AbRequestParams requestParams = new AbRequestParams();
		// The whole JSON object travels as the single form field "addInfo".
		requestParams.put("addInfo", params);
		mAbHttpUtil.post(addInfoUrl,
				requestParams,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						// The fragment may be detached by the time the reply arrives; with no
						// activity there is nothing to toast on.
						if (getActivity() == null) {
							return;
						}
						AbToastUtil.showToast(getActivity(), error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (getActivity() == null) {
							return;
						}
						// A body of exactly "0" counts as success, and any other body shows the
						// failure toast.
						if (content.equals("0")) {
							Toast toast = Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT);
						toast.show();
				} else {
					Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
				}
					}
				});

	}
	//将控件中的数据放到String变量中
	private void getTextToString() {
		str_coopname = coopName.getText().toString();
		str_tel = rcontactsPhone.getText().toString();
		str_troubleNews = troubleNews.getText().toString();
		str_address = myplace.getText().toString();

		str_vehicleType = vehicleType.getText().toString();
		str_vehiclePinpai = write_self_pinpai.getText().toString();
	}

	/**
	 * 显示更大的View
	 * @param position 缩略图的位置
	 * @param type 文件类型
	 */
	private void showBiggerView(int position, String type) {
		//显示大图
		File[] files = null;
		// Only the "jpg" type lists files; for any other type, files stays null and nothing opens.
		if (type.equalsIgnoreCase("jpg")) {
			if (taskFileHelperNoId.getmPhoto_Dir() != null) {
				files = taskFileHelperNoId.getmPhoto_Dir().listFiles();
			}
		}
		// The position is checked against the current file count, because the folder can change
		// after the gallery was filled.
		if (files != null && position < files.length) {

			String path = files[position].getAbsolutePath();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// A content URI with a read grant is needed from Android N, the same as for the
				// camera output.
				uri = FileProvider.getUriForFile(getActivity(), "com.example.firstdesign", files[position]);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.parse("file://" + path);
			}

			// Takes the text after the last dot, e.g. ".../1234.jpg" gives "jpg"; only that
			// extension opens the image viewer.
			String ex = path.substring(path.lastIndexOf(".") + 1); // 获得文件后缀名

			//调用系统api打开文件
			if (ex.equalsIgnoreCase("jpg")) {
				intent.setDataAndType(uri, "image/*");
				startActivity(intent);
			}

		}
	}

}
