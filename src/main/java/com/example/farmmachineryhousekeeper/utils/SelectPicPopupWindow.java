/*
 * Focusable popup that shows a view supplied by the caller, at full width and its content's
 * height.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的选择窗口，内容视图由调用者给出（如农机车牌号列表）
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The ARGB value is black with alpha 0xb0, so the background is a partly transparent dark
		// shade.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
