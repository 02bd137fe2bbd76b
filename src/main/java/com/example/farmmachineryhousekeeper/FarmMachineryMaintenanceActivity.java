/*
 * Runs the farm-machinery maintenance screen, routing each button to a search, map or download
 * activity and sending both the home button and Back to FarmMainActivity. The map buttons share
 * the "mapname" entry in the "machine_steward" preferences. An empty entry means no map was
 * chosen: the code then looks in the external-storage "map" folder. It opens FtpActivity when that
 * folder has nothing, and otherwise stores a default name and shows the picker dialog built in
 * onCreateDialog.
 */
package com.example.farmmachineryhousekeeper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.farmmachineryhousekeeper.activity.FindBrandMachinery;
import com.example.farmmachineryhousekeeper.activity.FindBrandStation;
import com.example.farmmachineryhousekeeper.activity.FindMapMachinery;
import com.example.farmmachineryhousekeeper.activity.FindMapStation;
import com.example.farmmachineryhousekeeper.activity.FindNearMachinery;
import com.example.farmmachineryhousekeeper.activity.FindNearStation;
import com.example.farmmachineryhousekeeper.activity.FtpActivity;
import com.example.farmmachineryhousekeeper.activity.ShowMachinery;
import com.example.farmmachineryhousekeeper.utils.FileUtils;
import com.example.farmmachineryhousekeeper.utils.LeftPopupWindow2;
import com.example.firstdesign.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FarmMachineryMaintenanceActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Only LEFT is used here; its ordinal, 0, is what initPopupWindow receives as the slide
	 * direction.
	 */
	public enum SlideLocation {
		LEFT,RIGHT,TOP,BOTTOM;
	}
	
	//存储文件
	private ArrayList<HashMap<String, String>> listItem;
	private SimpleAdapter listItemAdapter;
	private ListView filelist;
	/**
	 * The file that the confirm button of dialog 0 deletes.
	 */
	private File file;
	/**
	 * Raw names from the map folder, filled by loadData before extensions are stripped.
	 */
	private String[] filename;
	/**
	 * Private store holding "mapname" (the chosen map, minus extension) and "selectedMap".
	 */
	private SharedPreferences sharedPrefs;
	//控件初始化
	private ImageButton showSliding, btnExtra;
	LeftPopupWindow2 leftslide;
	private TextView showMachinery;
	private Button btnZuijinV,btnBrandV,btnMapV,btnZuijinS,btnBrandS,btnMapS;//车或者站
	private TextView tvLocationSelf;//当前位置
	
	/**
	 * Dialog id handed to showDialog; 1 selects the map-picker case in onCreateDialog.
	 */
	private int flag=1;
	
	/**
	 * Starts at 0, the same value as SlideLocation.LEFT.ordinal().
	 */
	private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_farmmachinerymaintenance);
		// Must follow setContentView, because findViewById in init only finds views once the
		// layout is inflated.
		init();
    }
    
	private void init() {
		//控件初始化
		//左侧滑动
		showSliding =  (ImageButton) findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		// Built once with the initial direction; each tap on show_sliding passes the direction
		// again.
		leftslide= new LeftPopupWindow2(this, from);
		
		//显示农机
		showMachinery = (TextView) findViewById(R.id.show_machinery);
		showMachinery.setOnClickListener(this);
		//最近农机还是农机站
		btnZuijinV = (Button) findViewById(R.id.btn_zuijinV);//农机
		btnZuijinV.setOnClickListener(this);
		btnZuijinS = (Button) findViewById(R.id.btn_zuijinS);//农机站
		btnZuijinS.setOnClickListener(this);
		btnBrandV = (Button) findViewById(R.id.btn_brandV);//品牌农机
		btnBrandV.setOnClickListener(this);
		btnBrandS = (Button) findViewById(R.id.btn_brandS);
		btnBrandS.setOnClickListener(this);
		btnMapV = (Button) findViewById(R.id.btn_mapV);//地图农机
		btnMapV.setOnClickListener(this);
		btnMapS = (Button) findViewById(R.id.btn_mapS);//地图农机站
		btnMapS.setOnClickListener(this);
		
		//当前位置
		tvLocationSelf = (TextView) findViewById(R.id.tv_location_self);
		// Copied once at creation, so the shown address does not follow later changes to
		// FarmMainActivity.addrStr while this screen stays open.
		tvLocationSelf.setText(FarmMainActivity.addrStr);
		
		sharedPrefs=getSharedPreferences("machine_steward", Context.MODE_PRIVATE);  
	}
	
	
	//控件添加事件
	@Override
	public void onClick(View v) {
		// Read on every click so a map picked in the dialog takes effect on the next tap; the
		// default "" stands for "no map chosen yet".
		String isSelected = sharedPrefs.getString("mapname", "");
		switch (v.getId()) {
		case R.id.btn_extra:
			//转到主页面
			Intent iMain = new Intent(FarmMachineryMaintenanceActivity.this,FarmMainActivity.class);
			startActivity(iMain);
			// Finishing keeps this screen from staying on the back stack under the new main
			// screen.
			finish();
			break;
		case R.id.show_sliding:
			//左侧滑动
			from = SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;
		case R.id.show_machinery:
			//查询农机
			Intent i1 = new Intent(FarmMachineryMaintenanceActivity.this,ShowMachinery.class);
			startActivity(i1);
			break;
		case R.id.btn_zuijinV:
			//最近农机
			Intent i2 = new Intent(FarmMachineryMaintenanceActivity.this,FindNearMachinery.class);
			startActivity(i2);
			break;
		case R.id.btn_zuijinS:
			Intent i3 = new Intent(FarmMachineryMaintenanceActivity.this,FindNearStation.class);
			startActivity(i3);
			break;
		case R.id.btn_brandV:
			Intent i4 = new Intent(FarmMachineryMaintenanceActivity.this,FindBrandMachinery.class);
			startActivity(i4);
			break;
		case R.id.btn_brandS:
			Intent i5 = new Intent(FarmMachineryMaintenanceActivity.this,FindBrandStation.class);
			startActivity(i5);
			break;
		case R.id.btn_mapV:
			Intent MVIntent = new Intent(FarmMachineryMaintenanceActivity.this,FindMapMachinery.class);
			MVIntent.putExtra("mapname", isSelected);	
			// The name is checked only here; once any name is stored, the folder is not examined
			// again.
			if(isSelected.equals("")){ //mapname中内容为空,说明之前没选择地图
				//检测map文件夹中是否有地图，没有则转到下载地图
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/map");
				// File.list gives null when the folder is missing or unreadable, so both null and
				// an empty array count as "no maps downloaded".
				String[] items = file.list();
				if(items==null||items.length==0){//如果还没下载地图
					Intent downMapIntent = new Intent(FarmMachineryMaintenanceActivity.this,FtpActivity.class);
					startActivity(downMapIntent);
					// Leaves the switch at once, so MVIntent is never started in this case.
					break;
				}
				else{//地图下载了但是没选地图
					// Store the first listed file's name, minus its last extension ("a.b.c"
					// becomes "a.b"), before opening the picker. A default is then kept even if
					// the picker is dismissed, and the next tap opens the map screen directly.
					// A name without a dot is stored whole.
					sharedPrefs.edit().putString("mapname", FileUtils.stripExtension(items[0])).commit();//以第一个地图为默认地图
					// With managed dialogs, onCreateDialog runs only the first time an id is
					// shown, so later calls reuse the map list read then.
					showDialog(flag);//设置默认地图
				}
			}
			else
				startActivity(MVIntent);
			break;
		case R.id.btn_mapS:
			Intent MSIntent = new Intent(FarmMachineryMaintenanceActivity.this,FindMapStation.class);
			MSIntent.putExtra("mapname", isSelected);		
			// Same decision as for btn_mapV, but it starts FindMapStation and its branches end at
			// the shared break below.
			if(isSelected.equals("")){ //mapname中内容为空,说明之前没选择地图
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/map");
				String[] items = file.list();
				if(items==null||items.length==0){//如果还没下载地图
					Intent downMapIntent = new Intent(FarmMachineryMaintenanceActivity.this,FtpActivity.class);
					startActivity(downMapIntent);
				}
				else{//地图下载了但是没选地图
					sharedPrefs.edit().putString("mapname", FileUtils.stripExtension(items[0])).commit();//以第一个地图为默认地图
					showDialog(flag);//设置默认地图
				}
			}
			else
				startActivity(MSIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the dialogs requested through showDialog: id 0 confirms a delete and id 1 picks a
	 * map; any other id yields null.
	 */
	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {// 显示AlertDialog 
		switch (id) {
		case 0://删除文件
			AlertDialog.Builder builder = new AlertDialog.Builder(this);// 构造AlertDialog 
			builder.setIcon(R.mipmap.ic_launcher);// 设置对话框图标 
			builder.setTitle("确定删除？");// 设置对话框标题 
			// 设置按钮的显示内容，及按钮事件接口OnClickListener类对象的实现 
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(getBaseContext(), "确定", Toast.LENGTH_SHORT).show();
					// The delete runs only for an existing regular file, and the list is rebuilt
					// only if the file is really gone afterwards.
					if(file.isFile() && file.exists())
					{
						file.delete();
						if(!file.exists()){
							// Re-reads the map folder so the list matches the disk after the
							// delete.
							listItem = loadData();
							listItemAdapter = new SimpleAdapter(
									getBaseContext(), listItem, R.layout.item, new String[] { "FileName"}, new int[] {R.id.filename});
							filelist.setAdapter(listItemAdapter);
							Toast.makeText(getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			// 设置按钮的显示内容，及按钮事件接口OnClickListener类对象的实现 
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(getBaseContext(), "取消", Toast.LENGTH_SHORT).show();
				}
			});
			// 创建AlertDialog
			Dialog alertDialog = builder.create();
			return alertDialog;
		case 1://默认地图值设置
			final File mapfiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/map");
			final String[] items = mapfiles.list();
			// With no map files, a toast is shown and control falls through to default, so null is
			// returned and no dialog is built.
			if(items==null)
				Toast.makeText(getBaseContext(), "请先下载地图!", Toast.LENGTH_SHORT).show();
			else if(items.length==0)
				Toast.makeText(getBaseContext(), "请先下载地图!", Toast.LENGTH_SHORT).show();
			else{
				AlertDialog.Builder mapBuilder = new AlertDialog.Builder(this);// 构造AlertDialog 
				mapBuilder.setTitle("选择地图");
				// -1 leaves no row checked. Each tap saves at once, so the last row tapped is kept
				// even if the dialog is dismissed without pressing OK.
				mapBuilder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String mapname = FileUtils.stripExtension(items[which]);
						// Only written here; this class never reads "selectedMap".
						sharedPrefs.edit().putBoolean("selectedMap", true).commit();//判断有没有选择地图
						sharedPrefs.edit().putString("mapname", mapname).commit();
					}
				});
				mapBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Shows the stored name. If no row was tapped, that is the default written
						// in onClick from the first listed file.
						Toast.makeText(getBaseContext(), sharedPrefs.getString("mapname", ""), Toast.LENGTH_SHORT).show();
					}
				});
				Dialog mapDialog = mapBuilder.create();
				return mapDialog;
			}
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Creates the map folder if it is missing, then returns one map per file under the key
	 * "FileName", matching the from-key given to the SimpleAdapter in dialog 0.
	 */
	private ArrayList<HashMap<String, String>> loadData() {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/map");
		if(!file.exists())
		{
			file.mkdir();
		}
		
		filename = file.list();
		listItem = new ArrayList<HashMap<String, String>>();
		for(int i=0; i < filename.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The extension is dropped so the list shows the same name that is stored as
			// "mapname".
			String name = FileUtils.stripExtension(filename[i]);
			map.put("FileName", name);
			listItem.add(map);
		}
		return listItem;
	}
	
	/**
	 * Back behaves like the home button: it opens the main screen and finishes this one instead of
	 * only popping the stack.
	 */
	@Override
	public void onBackPressed() {
		//还是跳转到主界面
		Intent iMain = new Intent(FarmMachineryMaintenanceActivity.this,FarmMainActivity.class);
		startActivity(iMain);
		finish();
	}

}
