/*
 * Base for activities. onCreate builds the logger and progress dialog, sends main-looper UIHandler
 * messages to the overridable handler(Message), and creates the left popup. A subclass calls
 * setActionBar to install the custom title bar before it uses the button and title getters, which
 * search that bar. The left button opens the popup and the right one starts MainActivity.
 * sendHttpRequest sends the request to the callback set by setDataCallback.
 */
package com.example.intelligentagriculture;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.example.digitalfarm.DigitalMainActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.utils.HttpParam;
import com.example.utils.HttpUtil;
import com.example.utils.IHttpCallBackListener;
import com.example.utils.LogUtil;
import com.example.utils.MyProgressDialog;
import com.example.utils.SpUtil;
import com.example.utils.UIHandler;

/**
 * 拥有基本所有事件的Activity
 */

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected LogUtil L;
    /**
     * Bound to the main looper, so handler(Message) runs on the UI thread whichever thread posts
     * the message.
     */
    protected UIHandler handler = new UIHandler(Looper.getMainLooper());
    protected SpUtil sp = SpUtil.getInstances(DemoApp.ApplicationContext); // SpUtil具有本地缓存的作用
    private View actionbar_view;
    private HttpUtil httpUtil;
    private HttpUtil httpUtilN;
    LeftPopupWindow1 leftslide;
    /**
     * Starts at 0 and is passed to the popup when it is built; onClick replaces it with the LEFT
     * ordinal before initPopupWindow.
     */
    private int from=0;
    protected MyProgressDialog myProgressDialog;
    /**
     * Passed unchanged to both requests in sendHttpRequest, so a subclass sets it through
     * setDataCallback before sending.
     */
    protected IHttpCallBackListener dataCallBackListener;// 封装的网络回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setBase creates L, which every lifecycle override below logs through.
        setBase();
        setHandler();
        leftslide = new LeftPopupWindow1(this,from);
    }

    private void setHandler() {
        handler.setHandler(new UIHandler.IHandler() {
            @Override
            public void handleMessage(Message msg) {
                handler(msg);
            }
        });
    }

    private void setBase() {
        L = new LogUtil(getClass());
        L.v("-------------onCreate");
        // Built from the application context rather than this activity.
        myProgressDialog = MyProgressDialog
                .createProgressDialog(DemoApp.ApplicationContext);
    }

    // 设置actionbar
    public void setActionBar(String TitleText) {
        ActionBar actionbar = getActionBar();
        actionbar.setDisplayOptions(actionbar.DISPLAY_SHOW_CUSTOM);
        actionbar.setCustomView(R.layout.title_common_layout); // 设置自定义布局
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Must be assigned before setMidText and the three getters, which all call findViewById on
        // it; before setActionBar runs it is null.
        actionbar_view = actionbar.getCustomView();
        setMidText(TitleText); // 默认文字
        // Both buttons report to this activity's onClick, which tells them apart by view id.
        getLeftImgBtn().setOnClickListener(this);
        getRightImgBtn().setOnClickListener(this);
    }

    public ImageButton getLeftImgBtn() {
        return (ImageButton) actionbar_view.findViewById(R.id.show_sliding_actionbar);
    }

    public ImageButton getRightImgBtn() {
        return (ImageButton) actionbar_view.findViewById(R.id.btn_extra);
    }

    public TextView getMidText() {
        return (TextView) actionbar_view.findViewById(R.id.tv_title);
    }

    // 设置中间文字
    public void setMidText(String text) {
        getMidText().setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.v("-------------onDestroy");
    }

    @Override
    protected void onPause() {

        super.onPause();
        L.v("-------------onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.v("-------------onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.v("-------------onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.v("-------------onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.v("-------------onStop");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_sliding_actionbar) {
            from=(DigitalMainActivity.SlideLocation.LEFT.ordinal());
            leftslide.initPopupWindow(from);
        }

        if (v.getId() == R.id.btn_extra) {

            startActivity(new Intent(BaseActivity.this, MainActivity.class));

        }
    }

    public void setDataCallback(IHttpCallBackListener dataCallbackListener) {
        this.dataCallBackListener = dataCallbackListener;
    }

    /**
     * Empty by default; subclasses override it to receive the messages sent to handler.
     */
    protected void handler(Message msg) {

    }

    /**
     * Sends the same URL and params twice, once through an AbHttpUtil built with this activity and
     * once through one built with the application context. Both use a 10000 ms timeout and the
     * same listener, so the listener can be called once per response.
     */
    public void sendHttpRequest(String url, HttpParam params) {
        httpUtil = HttpUtil.getInstances();
        AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(this);
        mHttpUtil.setTimeout(10000);
        httpUtil.sendHttpRequest(url, mHttpUtil, params.getAbRequestParams(),
                dataCallBackListener, this);

        // 進行另一個的網路訪問
        httpUtilN = HttpUtil.getInstances();
        AbHttpUtil mHttpUtilN = AbHttpUtil
                .getInstance(DemoApp.ApplicationContext);
        mHttpUtilN.setTimeout(10000);
        httpUtilN.sendHttpRequest(url, mHttpUtilN, params.getAbRequestParams(),
                dataCallBackListener, DemoApp.ApplicationContext);
    }
}
