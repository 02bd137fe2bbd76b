/*
 * Welcome screen. onCreate hides the title, sets the layout, registers this activity as the HTTP
 * callback, sends a request and wires up the countdown view. If the stored "isAlert" is 0, a rules
 * dialog appears: confirming stores 1 so later launches skip it, and cancelling stores 0 and ends
 * the process. A failed request posts a message that starts the countdown. A tap while online, or
 * the end of the countdown, opens LoginActivity and finishes. The back key is ignored.
 */
package com.example.intelligentagriculture;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velnenor.ygis.gis.Utils.SharePrefUtil;
import com.example.digitalfarm.activity.UserAndPrivacyActivity;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.intelligentagriculture.view.CountDownView;
import com.example.utils.BaseTools;
import com.example.utils.HttpParam;
import com.example.utils.IHttpCallBackListener;
import com.example.utils.VersionUtil;

/**
 * 欢迎界面
 *
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener, CountDownView.CountDownTimerListener, IHttpCallBackListener {

    private CountDownView mCountDownView; // 自定义倒计时控件
    private final int UPDATE_VERSION = 1; // 版本不一致，提示更新
    private final int FORCE_UPDATE = 2; // 强制更新
    /**
     * Only used as the message what in onDataError; handler ignores the value.
     */
    private final int CHECK_FAIL = 3; // 从服务器校验更新失败
    /**
     * Set once LoginActivity is started, so a tap and the end of the countdown cannot both open
     * it.
     */
    private boolean mIsStart = false;
    /**
     * Once set in onCreate it is never cleared, so after the dialog has shown, the end of the
     * countdown does not navigate and only a tap does.
     */
    private boolean showRule = false;

    /**
     * 设置基本事件
     *
     */
    private void init() {
        // Must come before sendHttpRequest, which passes the stored callback to both requests.
        setDataCallback(this);
        // 获取信息
        HttpParam params = new HttpParam();
        String url = " url ";
        sendHttpRequest(url, params);
        mCountDownView = (CountDownView) findViewById(R.id.countDownView);
        mCountDownView.setOnClickListener(this);
        mCountDownView.setCountDownTimerListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// requestFeature()必须放在加载内容页面之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        init();
        // 0 is also the default when nothing is stored yet, so a first launch always shows the
        // dialog.
        int i = SharePrefUtil.getInt("isAlert", 0);
        if (i == 0) {
            showRule = true;
            showRuleDialog();
        }


    }

    private Dialog dialog;

    private void showRuleDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_show_rule);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside dismisses the dialog without writing isAlert, so it shows again on the
        // next launch.
        dialog.setCanceledOnTouchOutside(true);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.dialog_notice_cancel);
        TextView btn_confirm = (TextView) dialog.findViewById(R.id.dialog_notice_confirm);
        TextView view = (TextView) dialog.findViewById(R.id.dialog_notice_content);
        TextView tvUser = (TextView) dialog.findViewById(R.id.dialog_notice_user);
        TextView tvPrivacy = (TextView) dialog.findViewById(R.id.dialog_notice_privacy);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePrefUtil.putInt("isAlert", 1);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharePrefUtil.putInt("isAlert", 0);
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Ends the package's background processes, then System.exit(0) ends this one.
                manager.killBackgroundProcesses(getPackageName());
                System.exit(0);
            }
        });
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserAndPrivacyActivity.class);
                // flag 0 opens the user-terms page; the privacy link below passes 1.
                intent.putExtra("flag", 0);
                startActivity(intent);
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserAndPrivacyActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while there is no network connection.
        if (BaseTools.isNetworkConnected(this)) {
            switch (v.getId()) {
                case R.id.countDownView:
                    startActivity(new Intent(this, LoginActivity.class));
                    mIsStart = true;
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void handler(Message msg) {
        // Every message, whatever its what value, starts the countdown.
        switch (msg.what) {
            default:
                mCountDownView.start();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onDataFinish(String response) {
        // A successful response posts no message, so the countdown is not started from here.
        VersionUtil.getInstance(getBaseContext()).getVersionCode();
    }

    @Override
    public void onDataError(String errorMsg) {
        handler.sendEmptyMessage(CHECK_FAIL);
    }

    @Override
    public void onStartCount() {

    }

    @Override
    public void onFinishCount() {
        // Also keeps the countdown from reopening LoginActivity after a tap has already done so.
        if (!mIsStart) {


            if (!showRule) {
                startActivity(new Intent(this, LoginActivity.class));
                mIsStart = true;
                finish();
            }
        }
    }
}
