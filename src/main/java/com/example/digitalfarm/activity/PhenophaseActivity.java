/*
 * Lists the phenophase records of one trace source. onCreate reads "traceSourceId" from the intent
 * and posts it with request code 0 while a progress dialog is shown. The handler then closes the
 * dialog and fills the list from the reply, hides the list when the data is empty, or closes the
 * screen when the server reports failure.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.TracePhenEntity;
import com.example.digitalfarm.adapter.TracePhenophaseListAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PhenophaseActivity extends Activity {
    private ImageButton btn_slide, trace_irri_goback;
    LeftPopupWindow1 leftslide;
    private String traceSourceId;
    private ListView mView;
    private int from = 0;
    private TextView trace_irri_tv;
    private TracePhenophaseListAdapter plantprotectadater;
    protected MyProgressDialog myProgressDialog;
    /**
     * Handles the reply to searchPlantProtect. Case 0 matches the request code passed to
     * sendHttpPost.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // The dialog is dismissed first, so it closes on every outcome, including
                    // parse errors.
                    myProgressDialog.dismiss();
                    String response = (String) msg.obj;
                    List<TracePhenEntity.RowsBean> result = new ArrayList<TracePhenEntity.RowsBean>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        // A code of "1" means success. Any other code shows a toast and closes the
                        // activity.
                        if ("1".equals(code)) {
                            String data = jsonObject.getString("data");
                            // Data of two characters or fewer, such as an empty JSON array "[]",
                            // counts as no records. In that case the list is hidden and the notice
                            // text stays visible.
                            if (data.length() > 2) {
                                trace_irri_tv.setVisibility(View.GONE);
                                // Converts the data string into a list of RowsBean using JsonUtil
                                // with the element class given.
                                result = (List<TracePhenEntity.RowsBean>) JsonUtil.JsonToObject(data, List.class,
                                        TracePhenEntity.RowsBean.class);
                                plantprotectadater = new TracePhenophaseListAdapter(
                                        result, getBaseContext());
                                mView.setAdapter(plantprotectadater);
                            } else {
                                mView.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "查询失败",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "查询物候期信息，返回异常",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }

        ;
    };
    private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trace_phenophase);
        initView();
        initTool();
        // getStringExtra returns null when the caller did not supply this extra.
        traceSourceId = getIntent().getStringExtra("traceSourceId");
        searchPlantProtect(traceSourceId);
    }

    private void initView() {
        myProgressDialog = MyProgressDialog.createProgressDialog(this);
        mView = (ListView) findViewById(R.id.trace_phenophase_listview);
        btn_slide = (ImageButton) findViewById(R.id.show_sliding);
        trace_irri_goback = (ImageButton) findViewById(R.id.btn_extra);
        trace_irri_tv = (TextView) findViewById(R.id.trace_phenophase_tv);
        leftslide = new LeftPopupWindow1(this, from);
    }

    private void initTool() {
        btn_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
            }
        });
        trace_irri_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void searchPlantProtect(String traceSourceId) {
        myProgressDialog.setMessage("查询中，请稍后...");
        myProgressDialog.show();
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        params1.add(new BasicNameValuePair("traceSourceId",
                traceSourceId));
        String url = Constants.TRACEPHENOPHASE;
        // Request code 0 routes the reply to the handler's case 0.
        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params1, 0);
    }
}
