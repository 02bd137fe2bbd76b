/*
 * Shows short toasts and keeps at most one progress dialog open at a time, held in one static
 * field shared by every caller.
 */
package com.example.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框和进度框
 */
public class UIUtil {

	private static ProgressDialog progressDialog;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示进度框（同一时间只有一个）
	 */
	public static void showProgressDialog(Context context, String message) {
		// The previous dialog is dismissed first so that it cannot stay on screen after the field
		// points to the new one.
		cancelProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void cancelProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes a second cancel call a no-op.
			progressDialog = null;
		}
	}
}
