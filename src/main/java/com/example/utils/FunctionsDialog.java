/*
 * Shows a centered, lightly dimmed loading dialog with a frame-animated spinner and an optional
 * message. Callers use ProgressLoad.show, which builds the dialog from the progress_load layout,
 * keeps it in the static dialog field and displays it. setMessage can change the text later, and
 * the spinner starts whenever the window's focus changes. The string constants are ready-made
 * waiting messages to pass in as the message.
 */
package com.example.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.firstdesign.R;

/**
 * 动画等待进度框工程类
 */
public class FunctionsDialog {
    /**
     * Holds the last dialog created by show; each call overwrites it, so it refers only to the
     * most recent one.
     */
    public static ProgressLoad dialog = null;
    public static ProgressLoad mProgressLoad = null;

    public final static String LotDatas_DIALOG = "地块数据加载中，请稍等";
    public final static String ProduceAnalysisSearch_DIALOG = "数据查询中，请稍等";
    public final static String PlantGuardInit_DIALOG = "数据初始化，请稍等";
    public final static String PlantGuardSearch_DIALOG = "数据查询中，请稍等";
    public final static String TraceModDialog = "修改数据上传中，请稍等";
    public final static String Pictures_DIALOG = "图片查询中，请稍等";

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class ProgressLoad extends Dialog {

        public ProgressLoad(Context context) {
            super(context);
        }

        public ProgressLoad(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Runs on every focus change, whether gained or lost; the spinner view's background
            // must be an AnimationDrawable or the cast fails.
            ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
            // 获取ImageView上的动画背景
            AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
            // 开始动画
            spinner.start();
        }

        public void setMessage(CharSequence message) {
            // Null or empty text is ignored, so the previous message stays; a non-empty message
            // also makes the view visible again after show hid it.
            if (message != null && message.length() > 0) {
                findViewById(R.id.message).setVisibility(View.VISIBLE);
                TextView txt = (TextView) findViewById(R.id.message);
                txt.setText(message);
                txt.invalidate();
            }
        }

        public static ProgressLoad show(Context context, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            dialog = new ProgressLoad(context, R.style.ProgressLoading);
            dialog.setTitle("");
            dialog.setContentView(R.layout.progress_load);
            // With no message the text view is set to GONE so it takes no space beside the
            // spinner.
            if (message == null || message.length() == 0) {
                dialog.findViewById(R.id.message).setVisibility(View.GONE);
            } else {
                TextView txt = (TextView) dialog.findViewById(R.id.message);
                txt.setText(message);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.2 darkens what lies
            // behind by a fifth; setAttributes applies this together with the centered gravity set
            // above.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
            return dialog;
        }

    }
}
