/*
 * Edits the attributes of the parcel currently held by MeasureConstant: name, crop, soil nutrient
 * values and up to three fertilizer entries. onCreate fills the form from that shared bean; the
 * area, address and user are shown but never written back. On OK the form is copied into the same
 * shared bean and handed to ParcelAttrUpdateTool, which reports back through updateHandler.
 * Message 1 refreshes the map layer, closes the screen and clears the shared parcel state, while
 * message 2 only shows a failure toast. A progress dialog covers the time between OK and that
 * message.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.MeasureConstant;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.ParcelAttrUpdateTool;
import com.velnenor.ygis.gis.entity.ParcelBean;
import com.example.farmmachineryhousekeeper.utils.AndroidShare;
import com.example.firstdesign.R;

/**
 * Measure功能中的地块属性编辑页面
 * 
 */
public class EditParcel extends Activity implements View.OnClickListener {

	private ImageButton btn_share,btn_back;
	private Button      btn_cancel;
	/** 用于获取编辑的文本框里的内容 */
	private EditText    parcelnameEditText;
	private EditText    cropEditText;
	/**
	 * Shows the converted area; its text is never read back when saving.
	 */
	private EditText    parcelarea;
	private TextView    address;
	private TextView    username;
	private EditText    soil_n;
	private EditText    soil_p;
	private EditText    soil_k;
	private EditText    soil_org;
	private EditText    com_fer_pro;
	private EditText    com_fer_wei;
	private EditText    single_fer1;
	private EditText    single_fer1_wei;
	private EditText    single_fer2;
	private EditText    single_fer2_wei;
	private EditText    single_fer3;
	private EditText    single_fer3_wei;
	/** 保存编辑并执行地块属性修改 */
	private Button      updateButton;
	/** 提示框，用于提示用户地块属性修改正在加载请稍后 */
	private ProgressDialog progressDialogUpdate;

	/** 地块对象用于保存地块属性 */
	private ParcelBean        parcelBean;
	/**
	 * Reports its result to updateHandler, which was created with the activity on the main thread
	 * and so handles messages there.
	 */
	private ParcelAttrUpdateTool parcelAttrUpdateTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.parcel_properties_edit);
		init();
		// The form stays empty when no parcel is current, and the OK button then does nothing
		// either.
		if (MeasureConstant.getCurParcelBean() != null) {

			parcelBean = MeasureConstant.getCurParcelBean();
			parcelnameEditText.setText(parcelBean.getParcelname());
			cropEditText.setText(parcelBean.getCrop());
			// Multiplies the stored area by 10000 and divides by 666, then shows three decimals
			// with the 亩 suffix; for example 0.0666 becomes 0.0666 × 10000 / 666 = 1.000亩.
			parcelarea.setText(String.format("%.3f", parcelBean
					.getParcelarea() * 10000 / 666) + "亩");
			address.setText(parcelBean.getAdregion());
			username.setText(parcelBean.getUpdateUser());
			soil_n.setText(String.valueOf(parcelBean.getSoil_n()));
			soil_p.setText(String.valueOf(parcelBean.getSoil_p()));
			soil_k.setText(String.valueOf(parcelBean.getSoil_k()));
			soil_org.setText(String.valueOf(parcelBean.getSoil_org()));
			com_fer_pro.setText(parcelBean.getCom_fer_pro());
			com_fer_wei.setText(String.valueOf(parcelBean.getCom_fer_wei()));
			single_fer1.setText(parcelBean.getSingle_fer1());
			single_fer1_wei.setText(String.valueOf(parcelBean
					.getSingle_fer1_wei()));
			single_fer2.setText(parcelBean.getSingle_fer2());
			single_fer2_wei.setText(String.valueOf(parcelBean
					.getSingle_fer2_wei()));
			single_fer3.setText(parcelBean.getSingle_fer3());
			single_fer3_wei.setText(String.valueOf(parcelBean
					.getSingle_fer3_wei()));
		}
		// updateHandler is a field initialised when the activity is constructed, so it already
		// exists when it is passed in here.
		parcelAttrUpdateTool = new ParcelAttrUpdateTool(EditParcel.this,
				updateHandler);
		updateButton.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	private void init() {
		progressDialogUpdate = new ProgressDialog(this);
		progressDialogUpdate
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialogUpdate.setMessage("正在修改地块属性,请稍后");
		// Cancelling the dialog only hides it; nothing in this class stops the update that is
		// already running.
		progressDialogUpdate.setCancelable(true);
		parcelnameEditText = (EditText) findViewById(R.id.parcel_name_edit);
		cropEditText = (EditText) findViewById(R.id.crop_categories_edit);
		parcelarea = (EditText) findViewById(R.id.parcel_area_edit);
		address = (TextView) findViewById(R.id.address_edit);
		username = (TextView) findViewById(R.id.username_edit);
		soil_n = (EditText) findViewById(R.id.n_content_edit);
		soil_p = (EditText) findViewById(R.id.p_content_edit);
		soil_k = (EditText) findViewById(R.id.k_content_edit);
		soil_org = (EditText) findViewById(R.id.organic_content_edit);
		com_fer_pro = (EditText) findViewById(R.id.compoundfertilizer_proportion_edit);
		com_fer_wei = (EditText) findViewById(R.id.compoundfertilizer_weight_edit);
		single_fer1 = (EditText) findViewById(R.id.singlefertilizer_1_category_edit);
		single_fer1_wei = (EditText) findViewById(R.id.singlefertilizer_1_weight_edit);
		single_fer2 = (EditText) findViewById(R.id.singlefertilizer_2_category_edit);
		single_fer2_wei = (EditText) findViewById(R.id.singlefertilizer_2_weight_edit);
		single_fer3 = (EditText) findViewById(R.id.singlefertilizer_3_category_edit);
		single_fer3_wei = (EditText) findViewById(R.id.singlefertilizer_3_weight_edit);

		updateButton = (Button) findViewById(R.id.btn_ok);
		btn_cancel   = (Button)findViewById(R.id.btn_cancel);
		btn_back  = (ImageButton)findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		btn_share = (ImageButton)findViewById(R.id.share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The share text and image address are fixed strings; nothing from the parcel
				// itself is shared.
				AndroidShare as = new AndroidShare(EditParcel.this,"欢迎访问“哈尔滨精准农业综合服务平台www.farm-platform.example”   ---byDEVELOPER","http://img6.cache.netease.com/cnews/news2012/img/logo_news.png");
				as.show();
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		/** 文件获取输入法管理器服务 */
		case R.id.btn_cancel:
			// hideSoftInputFromWindow returns true when it actually hid the keyboard. So with the
			// keyboard open the first tap only hides it and a second tap finishes; with no
			// keyboard shown, one tap finishes.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			/** 判断当前是否处于显示输入法的状态，如果显示则隐藏 */
			if (!imm.hideSoftInputFromWindow(
					parcelnameEditText.getWindowToken(), 0))
				finish();
			break;
		case R.id.btn_ok:
			// Reads the shared bean again so the edits go onto whatever parcel is current at the
			// moment of the tap.
			if (MeasureConstant.getCurParcelBean() != null) {
				parcelBean = MeasureConstant.getCurParcelBean();
				// The dialog is shown before any parsing, so the catch below must cancel it when a
				// number is invalid.
				progressDialogUpdate.show();
				try {
				parcelBean.setParcelname(parcelnameEditText.getText()
						.toString());
				parcelBean.setCrop(cropEditText.getText().toString());
				// Setters run in order on the shared bean. An unparsable value (an empty box also
				// throws NumberFormatException) leaves the fields set before it already changed
				// and skips the update.
				parcelBean.setSoil_n(Double.parseDouble(soil_n.getText()
						.toString()));
				parcelBean.setSoil_p(Double.parseDouble(soil_p.getText()
						.toString()));
				parcelBean.setSoil_k(Double.parseDouble(soil_k.getText()
						.toString()));
				parcelBean.setSoil_org(Double.parseDouble(soil_org.getText()
						.toString()));
				parcelBean.setCom_fer_pro(com_fer_pro.getText().toString());
				parcelBean.setCom_fer_wei(Double.parseDouble(com_fer_wei
						.getText().toString()));
				parcelBean.setSingle_fer1(single_fer1.getText().toString());
				parcelBean.setSingle_fer1_wei(Double
						.parseDouble(single_fer1_wei.getText().toString()));
				parcelBean.setSingle_fer2(single_fer2.getText().toString());
				parcelBean.setSingle_fer2_wei(Double
						.parseDouble(single_fer2_wei.getText().toString()));
				parcelBean.setSingle_fer3(single_fer3.getText().toString());
				parcelBean.setSingle_fer3_wei(Double
						.parseDouble(single_fer3_wei.getText().toString()));
				// Reached only when every numeric box parsed; the outcome is handled in
				// updateHandler.
				parcelAttrUpdateTool.UpdateParcel(parcelBean);
				} catch (NumberFormatException e) {
					progressDialogUpdate.cancel();
					Toast.makeText(EditParcel.this, "请输入有效的数字",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A what value other than 1 or 2 leaves the dialog showing and the screen open.
	 */
	private Handler updateHandler = new Handler() {
		/** 获取信息的返回结果 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 地块属性修改添加成功
				progressDialogUpdate.cancel();
				Toast.makeText(EditParcel.this, "地块修改成功",
						Toast.LENGTH_SHORT).show();
				// The layer is refreshed before finish, and the shared parcel state is cleared
				// last, after this screen has asked to close.
				MeasureConstant.getDynamicMapServiceLayer().refresh();
				finish();
				MeasureConstant.parcelManageClear();
				break;
			case 2:
				// 地块属性修改添加失败
				progressDialogUpdate.cancel();
				Toast.makeText(EditParcel.this, "地块修改失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}

	};
}
