/*
 * Collects a measured parcel's name, crop, nutrient and fertilizer values from a form and passes
 * them to a ParcelSaveTool built around the current measured polygon. onCreate calls init to bind
 * the views and build the tool, then shows the area from the intent in mu. A submit click reads
 * every field through getInput and calls SaveParcel. The handler given to the tool reacts to
 * numeric message codes by closing the progress dialog, showing the outcome and, on success,
 * refreshing the map layer, clearing the measurement graphics and finishing.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.ygis.gis.arcgisUtils.MeasureParcelToolUtil;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.MeasureConstant;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.ParcelSaveTool;
import com.example.farmmachineryhousekeeper.utils.AndroidShare;
import com.example.farmmachineryhousekeeper.utils.ItemSelectWindow;
import com.example.firstdesign.R;
import com.example.utils.Constants;

public class ParcelPropertiesSaveActivity extends Activity implements
View.OnClickListener{
	private ImageButton btn_back;
	private Button clear_input;
	private Button btn_save;
	private EditText parcelname,parcelarea,username,
	N_content,P_content,K_content,Organic_content,compoundfertilizer_proportion,
	compoundfertilizer_weight,category_1,category_2,category_3,categroy_1_weight,
	category_2_weight,category_3_weight,loginaddress;
	private ImageButton share;
	private TextView cropcategories; 
	/**
	 * Stays null when no measured polygon exists during init; a submit then only asks the user to
	 * measure first.
	 */
	private ParcelSaveTool parcelSaveTool = null;
	private ProgressDialog progressDialogSave = null;
	private MeasureParcelToolUtil measureParcelToolUtil;
	/**
	 * Snapshots of the form text taken by getInput; an empty string means the field was left
	 * blank.
	 */
	private String pname = "",crop = "",address = "",uname = "",n_content = "",
	p_content = "",k_content = "",o_content = "",cf_proportion = "",cf_weight = "",
	cate_1 = "",cate1_weight = "",cate_2 = "",cate2_weight = "",cate_3 = "",
	cate3_weight = "";
	private ItemSelectWindow ItemPopupCroptype;//种植作物选择列表
	/**
	 * Area from the intent extra "area", 0 when the extra is absent, which blocks saving.
	 */
	private double parea = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.parcel_properties_input);
		share = (ImageButton)findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AndroidShare as = new AndroidShare(ParcelPropertiesSaveActivity.this, "分享By Wang Fang", "http://img6.cache.netease.com/cnews/news2012/img/logo_news.png");
				as.show();
			}
		});
		// init must run before the listeners and the area text below, because it assigns the views
		// they use.
		init();
		parea = getIntent().getDoubleExtra("area", 0);
		// Divides by 666 and keeps three decimals: an area of 1332 shows as "2.000亩".
		parcelarea.setText(String.format("%.3f", parea/666)+"亩");
		cropcategories.setOnClickListener(this);
		clear_input.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}
	public void init(){
		initProgressDialog();
		if(MeasureConstant.getMeasurePolygon() != null){
			// handler is set by a field initializer, so it already exists here even though it is
			// declared further down.
			parcelSaveTool = new ParcelSaveTool(MeasureConstant.getMeasurePolygon(),ParcelPropertiesSaveActivity.this,handler);
		}
		btn_back = (ImageButton) findViewById(R.id.back);
		clear_input = (Button) findViewById(R.id.btn_clear);
		btn_save = (Button) findViewById(R.id.btn_submit);
		parcelname = (EditText) findViewById(R.id.parcel_name_edit);
		cropcategories = (TextView)findViewById(R.id.crop_categories_edit);
		parcelarea = (EditText) findViewById(R.id.parcel_area_edit);
		username = (EditText) findViewById(R.id.username_edit);
		N_content = (EditText) findViewById(R.id.n_content_edit);
		P_content = (EditText) findViewById(R.id.p_content_edit);
		K_content = (EditText) findViewById(R.id.k_content_edit);
		Organic_content = (EditText) findViewById(R.id.organic_content_edit);
		compoundfertilizer_proportion = (EditText) findViewById(R.id.compoundfertilizer_proportion_edit);
		compoundfertilizer_weight = (EditText) findViewById(R.id.compoundfertilizer_weight_edit);
		category_1 = (EditText) findViewById(R.id.singlefertilizer_1_category_edit);
		categroy_1_weight = (EditText) findViewById(R.id.singlefertilizer_1_weight_edit);
		category_2 = (EditText) findViewById(R.id.singlefertilizer_2_category_edit);
		category_2_weight = (EditText) findViewById(R.id.singlefertilizer_2_weight_edit);
		category_3 = (EditText) findViewById(R.id.singlefertilizer_3_category_edit);
		category_3_weight = (EditText) findViewById(R.id.singlefertilizer_3_weight_edit);
	}
	public void clear_input(){
		parcelname.setText("");
		cropcategories.setText("");
		username.setText("");
		N_content.setText("");
		P_content.setText("");
		K_content.setText("");
		Organic_content.setText("");
		compoundfertilizer_proportion.setText("");
		compoundfertilizer_weight.setText("");
		category_1.setText("");
		categroy_1_weight.setText("");
		category_2.setText("");
		category_2_weight.setText("");
		category_3.setText("");
		category_3_weight.setText("");
	}
	public void getInput(){
		pname = parcelname.getText().toString();
		crop = cropcategories.getText().toString();
		address = "地址";
		uname = username.getText().toString();
		n_content = N_content.getText().toString();
		p_content = P_content.getText().toString();
		k_content = K_content.getText().toString();
		o_content = Organic_content.getText().toString();
		cf_proportion = compoundfertilizer_proportion.getText().toString();
		cf_weight = compoundfertilizer_weight.getText().toString();
		cate_1 = category_1.getText().toString();
		cate1_weight = categroy_1_weight.getText().toString();
		cate_2 = category_2.getText().toString();
		cate2_weight = category_2_weight.getText().toString();
		cate_3 = category_3.getText().toString();
		cate3_weight = category_3_weight.getText().toString();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.crop_categories_edit:
			// A new ItemSelectWindow is built on every click from the cropcategories string array,
			// with the crop TextView passed in.
			ItemPopupCroptype = new ItemSelectWindow(ParcelPropertiesSaveActivity.this,cropcategories,getResources().getStringArray(R.array.cropcategories));
			ItemPopupCroptype.show();
			break;
		case R.id.btn_submit:
			// Fields are read again on each submit, so edits made after a failed attempt are
			// picked up.
			getInput();
			if(parcelSaveTool != null){
				// Name and crop are the only required fields; a blank one leads to the warning
				// dialog below.
				if(!pname.equals("") && !crop.equals("")){
					//如果面积为零则不添加
					if(parea == 0.0){
						Toast.makeText(ParcelPropertiesSaveActivity.this, "面积为0，请先测亩", Toast.LENGTH_SHORT).show();
						break;
					}
					//开启进度条	
					progressDialogSave.show();
					// Numbers are parsed only when all eight listed fields are filled;
					// cf_proportion and the three category names go as text either way. If any one
					// is blank, the else branch sends 0.0 for every numeric value, so a partial
					// entry is not saved.
					if(!n_content.equals("") && !p_content.equals("") && !k_content.equals("") &&
							!o_content.equals("") && !cf_weight.equals("") && !cate1_weight.equals("")
							&& !cate2_weight.equals("") && !cate3_weight.equals("")){
						try{
						// Area goes to the tool divided by 10000, so 25000 becomes 2.5.
						// Double.valueOf throws on text such as "abc", and the argument is
						// evaluated before the call, so SaveParcel is not reached.
						parcelSaveTool.SaveParcel(parea/10000.0, Constants.ownername, Constants.adregion, crop, pname, 
								Double.valueOf(n_content), Double.valueOf(p_content), Double.valueOf(k_content),
								Double.valueOf(o_content), Constants.oweridString,cf_proportion,
								Double.valueOf(cf_weight), cate_1, Double.valueOf(cate1_weight), cate_2,
								Double.valueOf(cate2_weight), cate_3, Double.valueOf(cate3_weight), uname);
						}catch(NumberFormatException e){
							// The dialog was shown before parsing, so it has to be closed here or
							// it would stay on screen.
							progressDialogSave.cancel();
							Toast.makeText(ParcelPropertiesSaveActivity.this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
						}
					}
					else{
						parcelSaveTool.SaveParcel(parea/10000.0, Constants.ownername, Constants.adregion, crop, pname, 0.0,
								0.0, 0.0, 0.0, Constants.oweridString,cf_proportion,0.0, cate_1, 0.0, cate_2,
								0.0, cate_3, 0.0, uname);
					}
				}
			else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(ParcelPropertiesSaveActivity.this);
				dialog.setTitle("警告");
				dialog.setMessage("地块名称、种植作物不能为空，请输入后重新保存！");
				dialog.setCancelable(false);
				dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
		}
	}else{
		// Reached when init found no measured polygon, regardless of what was typed.
		Toast.makeText(ParcelPropertiesSaveActivity.this, "请先进行测亩", Toast.LENGTH_SHORT).show();
	}
			break;
		case R.id.btn_clear:
			clear_input();
			break;
		case R.id.back:
			finish();
			break;
		}
	}
	/**
	 * Codes 1 (duplicate parcel) and 2 (success) close the screen; 3 (failure) and 4 (exception)
	 * leave it open for another try; 6 shows the progress dialog again. Other codes do nothing
	 * here.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://此处已经有地块，请勿重复添加
				progressDialogSave.cancel();
				Toast.makeText(ParcelPropertiesSaveActivity.this, "此处已有地块，请勿重复添加", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2://添加成功
				progressDialogSave.cancel();
				//刷新动态图层
				MeasureConstant.getDynamicMapServiceLayer().refresh();
				Toast.makeText(ParcelPropertiesSaveActivity.this, "添加地块成功", Toast.LENGTH_SHORT).show();
				finish();
				// finish only schedules the close, so these clearing calls still run after it.
				MeasureConstant.getvMeasureCommonGraphicLayer().removeAll();
				MeasureConstant.getvMeasureLineGraphicLayer().removeAll();
				MeasureConstant.getvMeasureResultGraphicsLayer().removeAll();
				break;
			case 3: //添加失败
				progressDialogSave.cancel();
				Toast.makeText(ParcelPropertiesSaveActivity.this, "添加地块失败", Toast.LENGTH_SHORT).show();
				break;
			case 4://添加异常
				progressDialogSave.cancel();
				//刷新动态图层
				MeasureConstant.getDynamicMapServiceLayer().refresh();
				Toast.makeText(ParcelPropertiesSaveActivity.this, "添加地块异常", Toast.LENGTH_SHORT).show();
				break;
			case 6://进度条
				progressDialogSave.show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	private void initProgressDialog(){
		//创建进度条并设置样式
		progressDialogSave = new ProgressDialog(ParcelPropertiesSaveActivity.this);
		// Created once in init and reused for every save; because it is cancelable, back dismisses
		// it, and nothing here reacts to that cancel.
		progressDialogSave.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialogSave.setMessage("正在保存地块,请稍后");
		//设置是否可以按退回键取消
		progressDialogSave.setCancelable(true);
	}
}
