/*
 * Builds and shows the side menu for the planting screens: data entry, data editing, statistics
 * and logout. Each initPopupWindow call inflates a new popup half the display wide and the full
 * display high. It dims the host window while the popup shows and restores it on dismiss. Each
 * menu entry starts its activity, dismisses the popup and finishes the host activity.
 */
package com.example.plantingcatalogues.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.plantingcatalogues.DataEditionActivity;
import com.example.plantingcatalogues.DataEntryActivity;
import com.example.plantingcatalogues.DataQueryStatisticsActivity;

/**
 * 种植目录的侧边菜单：数据录入、数据编辑、查询统计和退出登录
 */
public class LeftPopupWindow3 extends PopupWindow {
	private Activity mContext;
	private PopupWindow popupWindow;
	private int from;

	/**
	 * Callers pass an ordinal of this enum, and the code compares only against LEFT.
	 */
	public enum SlideLocation {
		LEFT, RIGHT, TOP, BOTTOM
	}

	public LeftPopupWindow3(Activity context, int from) {
		this.from = from;
		this.mContext = context;
	}

	public void initPopupWindow(int from) {
		View popupWindowView = mContext.getLayoutInflater().inflate(R.layout.leftslidebar3, null);
		// Created focusable, so the popup receives key events such as back while it is open.
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		if (SlideLocation.LEFT.ordinal() == from) {
			popupWindow.setAnimationStyle(R.style.AnimationLeftFade);
		}
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		WindowManager wm = mContext.getWindowManager();
		// For example, a display 1080 pixels wide gives a 540-pixel menu.
		popupWindow.setWidth(wm.getDefaultDisplay().getWidth() / 2);
		popupWindow.setHeight(wm.getDefaultDisplay().getHeight());
		if (SlideLocation.LEFT.ordinal() == from) {
			// Shown only for LEFT, at the left edge 500 pixels down. For any other value the popup
			// is built but never shown.
			popupWindow.showAtLocation(mContext.getLayoutInflater().inflate(R.layout.activity_main, null),
					Gravity.LEFT, 0, 500);
		}
		// Dims only when the popup is actually showing, so a popup that was never shown leaves the
		// window as it was.
		if (popupWindow.isShowing()) {
			backgroundAlpha(0.5f);
		}
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		((ImageButton) popupWindowView.findViewById(R.id.loginout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				// If LoginActivity is already in the task, CLEAR_TOP closes the activities above
				// it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
				popupWindow.dismiss();
				// Runs after login is started and the popup is dismissed.
				DemoApp.logout();
			}
		});
		open(popupWindowView, R.id.data_entry, DataEntryActivity.class);
		open(popupWindowView, R.id.data_edition, DataEditionActivity.class);
		open(popupWindowView, R.id.data_statistics, DataQueryStatisticsActivity.class);
	}

	/*
	 * 点击菜单项打开对应界面并关闭当前界面
	 */
	private void open(View popupWindowView, int id, final Class<?> target) {
		((ImageButton) popupWindowView.findViewById(id)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before finishing lets the dismiss listener restore the window alpha
				// while the host activity still exists.
				mContext.startActivity(new Intent(mContext, target));
				popupWindow.dismiss();
				mContext.finish();
			}
		});
	}

	/**
	 * Sets the alpha of the whole host window: 0.5 half-dims it and 1 makes it fully opaque again.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);
	}
}
