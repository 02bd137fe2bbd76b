/*
 * Builds a themed dialog around a caller-supplied view. Builder keeps the context, creates a
 * LayoutInflater from it and offers chained setters, while listDialog creates the CustomDialog
 * with the R.style.Dialog theme, sizes its window to 90% of RegisterActivity.screenWidth, centers
 * it and makes it non-cancelable.
 */
package com.example.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.RegisterActivity;

@SuppressLint("InflateParams")
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}


	/**
	 * Uses cancel rather than dismiss, so a cancel listener set on the dialog also runs.
	 */
	public void disMiss() {
		this.cancel();
	}

	public static class Builder {
		private Context mContext;
		private String mTitle;
		private String mMessage;
		private String positive, negative;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		private LayoutInflater mInflater;

		public Builder(Context context) {
			this.mContext = context;
			// mInflater is always null at this point in the constructor, so the inflater is always
			// created here.
			if (mInflater == null)
				mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Int overloads treat the argument as a string resource id resolved through the context;
		 * String overloads store the text as given.
		 */
		public Builder setMessage(int message) {
			this.mMessage = mContext.getText(message).toString();
			return this;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}

		public Builder setTitle(int title) {
			this.mTitle = mContext.getText(title).toString();
			return this;
		}

		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}

		public Builder setContentView(View v) {
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			this.positive = mContext.getText(text).toString();
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positive = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			this.negative = mContext.getText(text).toString();
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negative = text;
			this.negativeListener = listener;
			return this;
		}
	
		public CustomDialog listDialog(View view) {
			
			CustomDialog customDialog = new CustomDialog(mContext, R.style.Dialog);
			
			customDialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			Window customDialogWindow = customDialog.getWindow();
			// Width is truncated to an int: a screenWidth of 1080 gives 972 pixels, while the
			// height wraps the content.
			customDialogWindow.setLayout((int)(RegisterActivity.screenWidth*0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
			customDialogWindow.setGravity(Gravity.CENTER);
			customDialog.setContentView(view);
			// Neither the back key nor a touch outside will close it, so closing is left to code
			// that calls disMiss or dismiss.
			customDialog.setCancelable(false);
			return customDialog;
		}
		
	}

}
