/*
 * Passes text to the system share chooser: show() builds a plain-text send intent and lets the
 * user pick the receiving app.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：把文字和图片地址交给系统的分享选择界面
 */
public class AndroidShare {

	private Activity mActivity;
	private String mText;
	private String mImageUrl;

	public AndroidShare(Activity activity, String text, String imageUrl) {
		this.mActivity = activity;
		this.mText = text;
		this.mImageUrl = imageUrl;
	}

	public void show() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The image address is appended to the text after a space, not attached as a file. When it
		// is null, only mText is sent.
		intent.putExtra(Intent.EXTRA_TEXT, mImageUrl == null ? mText : mText + " " + mImageUrl);
		mActivity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
