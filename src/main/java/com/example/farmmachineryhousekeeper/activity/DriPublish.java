/*
 * Fragment form that lets an operator publish their own details: name, phone, brand, licensed
 * machine type, horsepower and address. init reads the address and coordinates from
 * FarmMainActivity's static fields once, when the view is created. Tapping the machine type or
 * horsepower field opens an ItemPopupWindow of fixed choices. On submit the text of every field is
 * copied into the str_ fields, packed into an AndroidDriverBean, turned into JSON and posted to
 * Constants.PUBLISHD, and the reply is reported in a toast.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.example.bean.AndroidDriverBean;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.farmmachineryhousekeeper.utils.ItemPopupWindow;
import com.example.farmmachineryhousekeeper.utils.WheelPopupWindow;
import com.example.firstdesign.R;
import com.example.utils.Constants;

public class DriPublish extends Fragment implements View.OnClickListener{
	private View             convertView;
	private Button           btn_task_submit_ok;
	private Button           btn_clear;
	private Button           dingwei;
	private TextView         myplace,vehtype_value,mali_value;
	private EditText         name_value,delnum_value,pinpai_value;
	private RelativeLayout   account_layout;
	private WheelPopupWindow popupLocation;
	private String           str_myplace,
							 str_name,
							 str_delnum,
			                 str_vehtype,
			                 str_mali,
			                 str_pinpai;
	/**
	 * Coordinates captured in init, so a later change to FarmMainActivity's location is not sent
	 * unless the view is created again.
	 */
	private double upsLat,upsLng;
	//添加与设置机具种类的弹出窗
	private ItemPopupWindow itemPopupWindow;
	private AbHttpUtil  mAbHttpUtil = null;
	//覆写碎片生命周期回调
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.farm_dri_publish, container, false);
		init();
		setListener();
		return convertView;
	} 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	public void init(){
		upsLat = FarmMainActivity.latitude;
		upsLng = FarmMainActivity.longitude;
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		mAbHttpUtil.setTimeout(10000);
		btn_task_submit_ok  = (Button)convertView.findViewById(R.id.btn_task_submit_ok);
		btn_clear           = (Button)convertView.findViewById(R.id.btn_task_submit_clear);
		// Found as an EditText although the field is declared as a TextView, so the address filled
		// in below stays editable by the user.
		myplace             = (EditText)convertView.findViewById(R.id.myplace);
		name_value          = (EditText)convertView.findViewById(R.id.name_driver);
		delnum_value        = (EditText)convertView.findViewById(R.id.delnum_value);
		vehtype_value       = (TextView)convertView.findViewById(R.id.vehtype_value);
		mali_value          = (TextView)convertView.findViewById(R.id.mali_value);
		pinpai_value        = (EditText)convertView.findViewById(R.id.pinpai_driver);
		account_layout      = (RelativeLayout)convertView.findViewById(R.id.accounts);
		myplace.setText(FarmMainActivity.addrStr);

	}
	private void setListener(){
		btn_task_submit_ok.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		vehtype_value.setOnClickListener(this);
		mali_value.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_task_submit_ok:
				// Must run before submit, which reads only the str_ fields; without it they would
				// hold null or the text from the previous submit.
				getTextToString();
				submit();
				break;
			case R.id.btn_task_submit_clear:
				clearInfor();
				break;

			//弹出窗
			case R.id.vehtype_value:
				// A new popup is built on every tap and is given the tapped TextView along with
				// the string array of choices for it.
				itemPopupWindow = new ItemPopupWindow(getActivity(), vehtype_value, getResources().getStringArray(R.array.vehtypes));
				itemPopupWindow.show();
				break;
			case R.id.mali_value:
				itemPopupWindow = new ItemPopupWindow(getActivity(), mali_value, getResources().getStringArray(R.array.vehpower));
				itemPopupWindow.show();
				break;

			default:
				break;
		}
	}
	/******************************************************************************
	 *         提交数据
	 *****************************************************************************/

	private void submit(){
		AndroidDriverBean androidDriverBean = new AndroidDriverBean();
		// The id is left empty; the other values come straight from the str_ snapshot and from the
		// coordinates captured in init.
		androidDriverBean.setDid("");
		androidDriverBean.setDaddr(str_myplace);
		androidDriverBean.setDbrandid(str_pinpai);
		androidDriverBean.setDname(str_name);
		androidDriverBean.setDtel(str_delnum);
		androidDriverBean.setVehiclepower(str_mali);
		androidDriverBean.setVehicletype(str_vehtype);
		androidDriverBean.setLatitude(upsLat);
		androidDriverBean.setLongitude(upsLng);
		submitNewsInfo(AbJsonUtil.toJson(androidDriverBean));
	}

	private void submitNewsInfo(String androidDriverBean) {
		AbRequestParams params = new AbRequestParams();
		// The whole bean travels as one JSON string in the addInfo form parameter.
		params.put("addInfo",androidDriverBean);
		mAbHttpUtil.post(Constants.PUBLISHD,params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply can arrive after the fragment has been detached, when getActivity() is
				// null and no toast can be shown.
				if (getActivity() == null) {
					return;
				}
				// Only the exact body "0" counts as success; any other body, even "0 " with a
				// trailing space, is reported as a failure.
				if (content.equals("0")) {
					Toast toast = Toast.makeText(getActivity(),"上传成功！" ,Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (getActivity() == null) {
					return;
				}
				// On network or server failure the throwable's own message is shown as the toast
				// text.
				AbToastUtil.showToast(getActivity(), error.getMessage());
			}

			@Override
			public void onFinish() {

			}
		});
	}




	//获取编辑框内容并转化为字符串

	public void getTextToString(){
		// Reads every field at the moment of the tap; an empty box gives an empty string, not
		// null.
		str_myplace   = myplace.getText().toString();
		str_name      = name_value.getText().toString();
		str_delnum    = delnum_value.getText().toString();
		str_vehtype   = vehtype_value.getText().toString();
		str_mali      = mali_value.getText().toString();
		str_pinpai    = pinpai_value.getText().toString();
	}
	/**
	 * Only empties the on-screen text; the str_ snapshot and the captured coordinates keep their
	 * last values until the next submit.
	 */
	public void clearInfor(){
		myplace.setText("");
		name_value.setText("");
		delnum_value.setText("");
		vehtype_value.setText("");
		mali_value.setText("");
		pinpai_value.setText("");
	}
}
