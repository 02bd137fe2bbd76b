package com.example.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.firstdesign.R;

/**
 * 自定义进度对话框
 */
public class MyProgressDialog extends Dialog {

	/**
	 * One shared instance; createProgressDialog replaces it on each call, and
	 * hideCustomProgressDialog clears it, as does its window closing while its activity finishes.
	 */
	private static MyProgressDialog myProgressDialog;
	
	private MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 得到自定义的progressDialog
	 */
	public static MyProgressDialog createProgressDialog(Context context) {
		myProgressDialog = new MyProgressDialog(context,
				R.style.SF_pressDialogCustom);
		myProgressDialog
				.setContentView(R.layout.dialog_myview_custom_progress);

		myProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return myProgressDialog;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Activity owner = getOwnerActivity();
		if (myProgressDialog == this && owner != null && owner.isFinishing()) {
			myProgressDialog = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Animates the shared instance, which may not be this object. Nothing happens once it has
		// been cleared.
		if (myProgressDialog == null) {
			return;
		}

		ImageView loadingImageView = (ImageView) myProgressDialog
				.findViewById(R.id.sf_iv_progress_dialog_loading);
		// 获取ImageView上的动画背景
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * 设置显示的文本信息
	 */
	public MyProgressDialog setMessage(String strMessage) {
		// Acts on the shared instance, or on this one once the shared one has been cleared. Null or
		// empty text falls back to 加载中...
		MyProgressDialog shown = myProgressDialog != null ? myProgressDialog : this;
		TextView loadingTextView = (TextView) shown
				.findViewById(R.id.sf_tv_progress_dialog_loading);
		if (!TextUtils.isEmpty(strMessage)) {
			loadingTextView.setText(strMessage);
		} else {
			loadingTextView.setText("加载中...");
		}
		return shown;
	}
	
	/**
	 * Reuses the shared dialog or builds one from this dialog's context. It is made non-cancelable
	 * only after show.
	 */
	final void showCustomProgrssDialog(String msg){
		if(myProgressDialog==null){
			myProgressDialog = createProgressDialog(getContext());
		}
		if(myProgressDialog!=null){
			myProgressDialog.setMessage(msg);
			myProgressDialog.show();
			myProgressDialog.setCancelable(false);
		}
	}
	
	final void hideCustomProgressDialog(){
		if(myProgressDialog!=null){
			myProgressDialog.dismiss();
			myProgressDialog = null;
		}
	}
}
