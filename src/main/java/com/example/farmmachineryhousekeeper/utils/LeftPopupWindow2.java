/*
 * Side menu of image buttons, each of which starts another screen. The constructor stores the
 * context and from; then initPopupWindow(from) builds, sizes and shows a fresh PopupWindow and
 * dims the activity window to half alpha while it shows. Dismissing it, whether by an outside
 * touch or by a button, runs popupDismissListener, which restores full alpha. The from argument is
 * compared with SlideLocation ordinals, and only LEFT (ordinal 0) gets the slide animation and is
 * actually shown. The context must be an Activity, because every step casts it.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.farmmachineryhousekeeper.FarmMachineryMaintenanceActivity;
import com.example.farmmachineryhousekeeper.IntelligentSchedulingActivity;
import com.example.farmmachineryhousekeeper.MumuInstrumentActivity;
import com.example.farmmachineryhousekeeper.OperationSupervisionActivity;
import com.example.farmmachineryhousekeeper.SellOfferActivity;
import com.example.farmmachineryhousekeeper.TerminalClientActivity;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.LoginActivity;

public class LeftPopupWindow2 extends PopupWindow{
    /**
     * Static, so every instance and listener uses the context of the most recently constructed
     * one.
     */
    private static Context mContext;
    private View popupWindowView;
    private PopupWindow popupWindow;
    private int from;
    /**
     * Only the ordinals matter here: LEFT 0, RIGHT 1, TOP 2, BOTTOM 3, matched against the int
     * from.
     */
    public static enum SlideLocation{
        LEFT,RIGHT,TOP,BOTTOM
    }

    public LeftPopupWindow2(Context context, int from) {
        this.from = from;
        this.mContext = context;
        popupWindowView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.leftslidebar2, null);
    }
    /**
     * Registered on each popup, so any dismissal undoes the 0.5 dimming.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            backgroundAlpha(1f);
        }
    }
    public void initPopupWindow(int from) {
        // Inflates its own copy of leftslidebar2 rather than the one made in the constructor; all
        // button lookups below use this copy.
        View popupWindowView = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.leftslidebar2, null);

        // setWidth and setHeight below override the size chosen here, for every from value.
        if (LeftPopupWindow2.SlideLocation.BOTTOM.ordinal() == from) // 判断弹出的位置
        {
            popupWindow = new PopupWindow(popupWindowView,
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        } else {
            popupWindow = new PopupWindow(popupWindowView,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.FILL_PARENT, true);
        }
        if (LeftPopupWindow2.SlideLocation.LEFT.ordinal() == from) {
            popupWindow.setAnimationStyle(R.style.AnimationLeftFade); // 设置动画样式
        }
        // The background lets touches outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager wm = ((Activity) mContext).getWindowManager(); // 得到窗体参数
        @SuppressWarnings("deprecation")
        int height = wm.getDefaultDisplay().getHeight(); // 获取手机屏幕的高
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth(); // 获取手机屏幕的宽
        // Half the screen width by the full screen height, e.g. a 1080 by 2340 display gives a 540
        // by 2340 menu.
        popupWindow.setWidth(width / 2); // 设置弹出窗口的宽
        popupWindow.setHeight(height); // 设置弹出窗口的高

        // Only the LEFT case shows the popup, at the left edge with a y offset of 500 pixels.
        if (LeftPopupWindow2.SlideLocation.LEFT.ordinal() == from) {
            popupWindow.showAtLocation(((Activity) mContext).getLayoutInflater().inflate(
                            R.layout.activity_main, null), Gravity.LEFT, 0, 500); // 设置弹出窗口在父视图的位置
        }
        // Dims only if the show above happened, so calls that are not LEFT leave the screen alpha
        // unchanged.
        if (popupWindow.isShowing()) {
            backgroundAlpha(0.5f);// 设置屏幕透明度
        }

        popupWindow.setOnDismissListener(new LeftPopupWindow2.popupDismissListener()); // 关闭时恢复屏幕透明度

        // Returning false leaves the touch unconsumed, so it still reaches normal handling and the
        // buttons.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        ImageButton loginout = (ImageButton) popupWindowView
                .findViewById(R.id.loginout);
        loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // CLEAR_TOP finishes the activities above an existing LoginActivity in the task
                // instead of stacking another one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // Each button starts its screen and then dismisses, which also restores the window
                // alpha through popupDismissListener.
                popupWindow.dismiss();
            }
        });

        ImageButton query_statistics = (ImageButton) popupWindowView
                .findViewById(R.id.query_statistics);
        query_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IntelligentSchedulingActivity.class);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });

        ImageButton picture_management = (ImageButton) popupWindowView
                .findViewById(R.id.picture_management);
        picture_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OperationSupervisionActivity.class);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        ImageButton quickmark = (ImageButton) popupWindowView
                .findViewById(R.id.quickmark);
        quickmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SellOfferActivity.class);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        ImageButton environmental_monitoring = (ImageButton) popupWindowView
                .findViewById(R.id.environmental_monitoring);
        environmental_monitoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FarmMachineryMaintenanceActivity.class);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        ImageButton greenhouse_control = (ImageButton) popupWindowView
                .findViewById(R.id.greenhouse_control);
        greenhouse_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TerminalClientActivity.class);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        ImageButton productive_task = (ImageButton) popupWindowView
                .findViewById(R.id.productive_task);
        productive_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MumuInstrumentActivity.class);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0.0 transparent to 1.0 opaque; the
        // attributes must be set back for the change to take effect.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }



}
