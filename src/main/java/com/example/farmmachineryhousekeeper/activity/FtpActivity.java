/*
 * Lets the user look up map files by province and city, then download a chosen one from an FTP
 * server into a map folder on external storage. getmaplist's HTTP reply fills filenamelist and
 * listItem, then posts message 1 so the handler binds the list on the main thread. Tapping a row
 * resolves a .tpk target inside that folder and, if the file is absent, shows a confirmation
 * dialog. Confirming opens a progress dialog and runs downloadTask on a worker thread. That thread
 * reports back through the handler with code 3 (done) or 4 (failed); the fields name, localfile
 * and ftpClient carry the selection across threads.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.JsonUtil;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ftp服务器地图下载
 *
 */
public class FtpActivity extends AbActivity implements View.OnClickListener{

	private ProgressDialog pg;
	private String hostName = Constants.hostName;
	private String userName = Constants.ftpUserName;
	private String passWord = Constants.ftpPassword;
	private int port = Constants.port;
	private FTPClient ftpClient;
	private String[] filename;
	private File localfile;
	private ListView filelist;
	private ArrayList<HashMap<String, String>> listItem;
	private String name;

	private  EditText et_province;
	private  EditText et_city;
	private  TextView ctTitle;
	private AbHttpUtil mAbHttpUtil = null;
	private Button btn_search_map;
	private  ImageButton back_autosubmit;
	private List<String> filenamelist;
	
	/**
	 * ftp4j calls these from the downloading thread, so the callbacks post to the handler instead
	 * of touching views; code 2 lands in the handler's default branch, while code 3 ends the
	 * screen.
	 */
	FTPDataTransferListener ftplistener = new FTPDataTransferListener() {

		@Override
		public void started() {
		}

		@Override
		public void transferred(int length) { // 传输状态
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}

		@Override
		public void failed() { // 传输失败
		}

		@Override
		public void completed() { // 传输完成
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}

		@Override
		public void aborted() {
		}

	};

	/**
	 * As a field initialiser this Handler binds to the main thread's looper, so posts from worker
	 * threads run here. Codes 3 and 4 dismiss pg, which showSpinner must have created before
	 * download started.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					SetAdapter();
					Listener();
					break;
				case 3:
					pg.dismiss();
					Toast.makeText(getBaseContext(), "下载成功！",
							Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 4:
					pg.dismiss();
					Toast.makeText(getBaseContext(), "下载失败！",
							Toast.LENGTH_SHORT).show();
					finish();
					if (localfile.exists()) {
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	private Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			filelist =  (ListView) findViewById(R.id.lst_file);
			listItem = new ArrayList<HashMap<String, String>>();
			ftpClient = new FTPClient();
			try {
				ftpClient.connect(hostName, port);
			} catch (Exception e) {
				Log.d("FTPconnect====","failed!");
			}

			try {
				ftpClient.login(userName, passWord);
			} catch (Exception e) {
				Log.d("FTPlogin====","failed!");
			}

			try {
        ftpClient.changeDirectory(ftpClient.currentDirectory() + "/map");
			} catch (Exception e) {
				Log.d("FTPchangeDirectory====","failed!");
			}

			try {
					filename = ftpClient.listNames();
			} catch (Exception e) {
				Log.d("FTPlistNames====","failed!");
			}

			if(filename == null){
				Log.d("filename///////////","nullpointer");
			}else{
			for (int i = 0; i < filename.length; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				String name = filename[i];
				map.put("FileName", name);
				listItem.add(map);
			}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ftp);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		et_province = (EditText) findViewById(R.id.et_province);
		et_city = (EditText) findViewById(R.id.et_city);
		btn_search_map = (Button) findViewById(R.id.btn_search_map);
		back_autosubmit = (ImageButton) findViewById(R.id.btn_back_tasksubmit);
		filelist =  (ListView) findViewById(R.id.lst_file);
		listItem = new ArrayList<HashMap<String, String>>();
		back_autosubmit.setOnClickListener(this);
		btn_search_map.setOnClickListener(this);
		getmaplist();
	}
// 点击列表项下载地图
	private void Listener() {
		filelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				name = filenamelist.get(arg2);
				// For a server-supplied name "abc", the target becomes <external
				// storage>/map/abc.tpk; a name holding "../" could resolve elsewhere, so the
				// containment check rejects it before anything is written.
				File mapDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/map");
				File target = new File(mapDir, name + ".tpk");
				if (!isInsideFolder(mapDir, target)) {
					Toast.makeText(getBaseContext(), "下载失败！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// downloadTask and onCreateDialog read localfile and name, so both must be set
				// before showDialog(1).
				localfile = target;
				mapDir.mkdirs();
				// Presence of the file alone counts as already downloaded.
				if (localfile.exists()) {
					Toast.makeText(getBaseContext(), "地图已下载!",
							Toast.LENGTH_SHORT).show();
				}
				else{
					showDialog(1);
				}
			}

		});

	}

	/**
	 * Canonical paths resolve ".." and symbolic links first. The trailing separator keeps a
	 * sibling such as /sdcard/mapX from passing the prefix test for /sdcard/map. If
	 * canonicalisation throws, the file is treated as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public void showSpinner() {
		// Not cancelable, so Back cannot hide it; only the cancel button, which also dismisses the
		// dialog, or handler codes 3 and 4 close it.
		pg = new ProgressDialog(this, 0);
		pg.setMessage("任务下载中...");
		pg.setButton("取消下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				abortDownload();
				Toast.makeText(getBaseContext(), "下载已取消", Toast.LENGTH_SHORT)
						.show();
			}
		});
		pg.setCancelable(false);
		pg.show();
	}

	private void abortDownload() {
		// Reads the field once into a local because downloadTask reassigns ftpClient on another
		// thread. The abort does network I/O, which Android forbids on the main thread, hence the
		// extra thread. Passing true makes ftp4j send ABOR, and the pending download then throws
		// FTPAbortedException in downloadTask.
		final FTPClient client = ftpClient;
		if (client == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					client.abortCurrentDataTransfer(true);
				} catch (Exception e) {
					Log.d("FTPabort====","failed!");
				}
			}
		}).start();
	}

	/**
	 * Replacing thread1 on each call lets onDestroy test the latest download; before the first
	 * one, thread1 is an unstarted Thread whose isAlive is false.
	 */
	protected void download() {
		thread1 = new Thread(downloadTask);
		thread1.start();
	}

	private Thread thread1 = new Thread();

	/**
	 * Connect, login and directory-change failures are only logged, so any earlier failure shows
	 * up as an exception from download, which posts code 4. The remote name name+".tpk" matches
	 * the local file. An abort deletes the partial file and posts nothing, leaving the activity
	 * open. The finally block disconnects (sending QUIT) on every path.
	 */
	private final Runnable downloadTask = new Runnable() {

		@Override
		public void run() {
			ftpClient = new FTPClient();
			Message msg = new Message();
			try {
				ftpClient.connect(hostName,port);
			} catch (Exception e) {
				Log.d("FTPconnect====","failed!");
			}
			try {
				ftpClient.login(userName, passWord);
			} catch (Exception e) {
				Log.d("FTPlogin====","failed!");
			}
			try {
				ftpClient.changeDirectory(ftpClient.currentDirectory() + "/map");
			} catch (Exception e) {
				Log.d("FTPchangeDirectory====","failed!");
			}
			try {
				ftpClient.download(name+".tpk",localfile,ftplistener);		//下载文件
			} catch (FTPAbortedException e) {
				localfile.delete();
			} catch (Exception e) {
				Log.d("FTPClient", "ftpClient connected failed!");
				msg.what = 4;
				handler.sendMessage(msg);
			} finally {
				try {
					ftpClient.disconnect(true);
				} catch (Exception e) {
					Log.d("FTPdisconnect====","failed!");
				}
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen; returning true marks every item as handled.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_tasksubmit:
				finish();
				break;
			case R.id.btn_search_map:
				getmaplist();
				break;
			default:
				break;
		}
	}

	/**
	 * Posts the two text fields, possibly empty, to QUERYMAPNAME and expects a JSON array of
	 * strings. Malformed JSON becomes an empty list and the no-data toast. listItem is cleared
	 * first so each search replaces the rows, and message 1 rebinds the adapter and row listener.
	 * On failure the previous list stays as it was.
	 */
	private void getmaplist() {
		AbRequestParams params = new AbRequestParams();
		params.put("province", et_province.getText().toString());
		params.put("city", et_city.getText().toString());
		mAbHttpUtil.post( Constants.QUERYMAPNAME,
				params, new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							//把json字符串转换对象
							filenamelist = (List<String>) JsonUtil.JsonToObject(content, List.class,String.class);
						} catch (Exception e) {
							Log.d("FtpActivity getmaplist","json convert Exception!");
							filenamelist = new ArrayList<String>();
						}
						listItem.clear();
						if(filenamelist.size() == 0){
							Toast.makeText(getBaseContext(), "抱歉，暂无地图数据",Toast.LENGTH_SHORT).show();
						}
						for (int i = 0; i < filenamelist.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							String name = filenamelist.get(i);
							map.put("FileName", name);
							listItem.add(map);
						}
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}

					// 开始执行前
					@Override
					public void onStart() {
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						Toast.makeText(getBaseContext(), "抱歉！未获得数据，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}

					// 完成后调用，失败，成功，都要调用
					@Override
					public void onFinish() {
					}

				});
	}

	protected void SetAdapter() {
			// A new adapter per call maps each row's "FileName" value to the R.id.filename view in
			// R.layout.item.
			SimpleAdapter ListItemAdapter = new SimpleAdapter(
					getBaseContext(),
					listItem,									//数据源
					R.layout.item,
					new String[] { "FileName" },				//显示条目
					new int[] { R.id.filename });				//显示列表
			if (listItem != null) {
				filelist.setAdapter(ListItemAdapter);
			}

	}

	@Override
	protected void onDestroy() {
		if (thread.isAlive()) {
		thread.interrupt();
		}
		// A running download is aborted so the transfer stops once the screen is gone.
		if (thread1.isAlive()) {
			abortDownload();
		}
		super.onDestroy();
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1 builds a dialog; any other id returns null. The positive button calls
		// showSpinner before download because the handler's codes 3 and 4 dismiss pg.
		switch (id) {
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定下载" + name + "？");
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Toast.makeText(getBaseContext(), "开始下载",Toast.LENGTH_SHORT).show();
								showSpinner();
								download();
							}
						});
				dialog = builder.create();
				break;
		}
		return dialog;}
}
