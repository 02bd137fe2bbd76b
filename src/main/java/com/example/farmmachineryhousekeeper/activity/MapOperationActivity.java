/*
 * Lists the map files in the "map" folder of external storage and lets the user open, delete or
 * pick one of them. initCtrl builds the list from loadData, and the same load-and-rebind runs
 * again on restart and after a deletion, so the rows follow the folder's contents. A long press
 * stores the target file in a field and shows dialog 0, whose confirm button deletes that file.
 * The select button, and a first visit with no map chosen, show dialog 1, which saves the chosen
 * name without its extension under "mapname" in shared preferences and opens the supervision
 * screen. The flag field carries the long-press state over to the short-click listener.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.example.farmmachineryhousekeeper.OperationSupervisionActivity;
import com.example.farmmachineryhousekeeper.utils.FileUtils;
import com.example.firstdesign.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MapOperationActivity extends AbActivity implements
		View.OnClickListener {

	private ImageButton back_autosubmit;
	private ListView filelist;
	private String[] filename;
	private ArrayList<HashMap<String, String>> listItem;
	private SimpleAdapter listItemAdapter;
	/**
	 * 1 means a short tap opens the tapped map; a long press sets 0, so the tap that follows it is
	 * absorbed.
	 */
	private int flag = 1;
	/**
	 * File chosen by the last long press; the delete dialog reads it only when its confirm button
	 * is pressed.
	 */
	private File file;
	private Button selectmap;
	private Button download;

	private SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapoperation);
		// initCtrl has to run before Click, because Click attaches listeners to the views that
		// initCtrl looks up.
		initCtrl();
		Click();
		back_autosubmit = (ImageButton) findViewById(R.id.btn_back_tasksubmit);
		back_autosubmit.setOnClickListener(this);
	}

	private void Click() {
		// 设置短触监听器
		filelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// 当是长按事件时，短触事件不生效
				if (flag == 0) {
					// 执行长按事件的内容，并设置flag标识符复位
					Toast.makeText(getBaseContext(), "onItemLongClick",
							Toast.LENGTH_SHORT).show();
					flag = 1;
				} else if (flag == 1) {
					Intent intent = new Intent(getBaseContext(),
							ShowMapActivity.class);
					Bundle bundle = new Bundle();
					// arg2 is the row position. Rows are built in the same order as filename, so
					// this index gives the full file name, extension included, to the map screen.
					bundle.putString("name", filename[arg2]);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// 设置下载按钮监听器
		download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), FtpActivity.class);
				startActivity(intent);
			}
		});
		// 设置选择地图按钮
		selectmap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no map name is stored yet, the first entry in the folder listing is saved as
				// a default before the picker opens.
				if(sharedPrefs.getString("mapname", "").equals("")){
		    		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/map");
					String items[] = file.list();
					if(items.length != 0)
					{
						sharedPrefs.edit().putString("mapname", FileUtils.stripExtension(items[0])).commit();
					}
		    	}
				// showDialog calls onCreateDialog only the first time for each id and reuses that
				// dialog afterwards, so the old picker is removed first and the new one lists the
				// files there are now.
				removeDialog(1);
				showDialog(1);
			}
		});
		// 添加长按点击
		filelist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Returning false below leaves the long press unconsumed, so the short-click
				// listener also runs afterwards. Setting flag to 0 here makes that later call
				// reset the flag instead of opening the map.
				flag = 0;
				file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/map", filename[arg2]);
				// Dialog 0 reads the file field only when confirmed, so the same cached dialog
				// serves every later long press.
				showDialog(0);
				return false;
			}
		});
	}

	protected void initCtrl() {
		sharedPrefs = getSharedPreferences("machine_steward",
				Context.MODE_PRIVATE);
		// On a visit where no map has been picked yet, the picker opens at once; a choice in that
		// dialog sets selectedMap to true.
		if(!sharedPrefs.getBoolean("selectedMap",false)){
			showDialog(1);			
		}

		filelist = (ListView) findViewById(R.id.lv_file_name);
		download = (Button) findViewById(R.id.btn_download);
		selectmap = (Button) findViewById(R.id.btn_selectmap);
		// loadData also assigns filename, so list positions and filename indexes line up.
		listItem = loadData();

		// Each row maps the FileName key to the filename text view of the item layout.
		listItemAdapter = new SimpleAdapter(getBaseContext(), listItem, // 数据源
				R.layout.item, // ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "FileName" },
				new int[] { R.id.filename });
		// 添加并且显示
		filelist.setAdapter(listItemAdapter);
	}

	// 得到filelist地图名
	private ArrayList<HashMap<String, String>> loadData() {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/map");
		// The folder is created when it is missing, so that it can be listed below.
		if (!file.exists()) {
			file.mkdir();
		}
		filename = file.list();
		listItem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < filename.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Rows show the name without its extension; a name without a dot is shown whole.
			String name = FileUtils.stripExtension(filename[i]);
			map.put("FileName", name);
			listItem.add(map);
		}
		return listItem;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_tasksubmit:
			MapOperationActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		// The list is rebuilt from the folder each time the activity comes back to the front, so
		// files added in the meantime appear.
		listItem = loadData();
		listItemAdapter = new SimpleAdapter(getBaseContext(), listItem, // 数据源
				R.layout.item, // ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "FileName" },
				new int[] { R.id.filename });
		// 添加并且显示
		filelist.setAdapter(listItemAdapter);
		super.onRestart();
	}

	// 使title的返回箭头关闭当前界面
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Returns true for every item, which marks the selection as handled.
		return true;
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0: // 长时间点击会出现一个dialog来删除文件内容

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.mipmap.ic_launcher);
			builder.setTitle("确定删除？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(getBaseContext(), "确定",
									Toast.LENGTH_SHORT).show();
							// Deletion runs only for an existing regular file. The list is rebuilt
							// and success is reported only if the file is gone afterwards; if the
							// delete fails, nothing else happens.
							if (file.isFile() && file.exists()) {
								file.delete();
								if (!file.exists()) {
									listItem = loadData();
									
									listItemAdapter = new SimpleAdapter(
											getBaseContext(), listItem, // 数据源
											R.layout.item, // ListItem的XML实现
											// 动态数组与ImageItem对应的子项
											new String[] { "FileName" },
											new int[] { R.id.filename });
									// 添加并且显示
									filelist.setAdapter(listItemAdapter);
									Toast.makeText(getBaseContext(), "删除成功",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
	        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getBaseContext(), "取消", Toast.LENGTH_SHORT).show();
            }
        });

			return builder.create();
		case 1: // 开始时检测选择地图

			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/map");
			final String items[] = file.list();
			// A folder that cannot be listed gives null, and an empty one gives zero entries. Both
			// cases only show the download hint and fall through to return null, so no picker is
			// built.
			if (items == null) {
				Toast.makeText(getBaseContext(), "请先下载地图!", Toast.LENGTH_SHORT)
						.show();
				break;
			} else if (items.length == 0) {
				Toast.makeText(getBaseContext(), "请先下载地图!", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("选择地图");
			// No item starts checked (-1). Each tap saves its choice at once, so the confirm
			// button below shows the last name tapped.
			builder1.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// For example, a listed "field1.xml" is stored as "field1".
							String mapname = FileUtils.stripExtension(items[which]);
							sharedPrefs.edit().putBoolean("selectedMap", true).commit();
							sharedPrefs.edit().putString("mapname", mapname).commit();
						}
					});
			builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(getBaseContext(), "" + sharedPrefs.getString("mapname",""), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(MapOperationActivity.this, OperationSupervisionActivity.class);
					// The map name is not put in the intent; it stays in preferences under
					// "mapname".
					intent.putExtra("selectedMap", false);
					startActivity(intent);
				}
			});

			return builder1.create();
		default:
			break;
		}
		return null;
	}
}
