/*
 * Lists the irrigation and fertilization records of one trace source and plot, and shows the
 * details of a tapped record in a dialog. onCreate reads the "traceSourceId" and "plotid" extras
 * and posts them with fixed paging values. The reply comes back to the Handler as message 0
 * carrying JSON text. The handler parses the rows into the rowsBeans field and binds them to the
 * ListView, or shows the empty-state text when there are none. The item click listener reads that
 * same field by position, so it depends on the list the handler last bound.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.TraceIrrigFertEntity;
import com.example.digitalfarm.adapter.TraceIrriListAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 溯源信息-水肥管理
 *
 */

public class IrriActivity extends Activity {

    private ImageButton trace_irri_goback;
    private ListView mView;
    private ImageButton btn_slide;
    private int from = 0;
    LeftPopupWindow1 leftslide;
    private String traceSourceId;
    private AlertDialog.Builder builder;
    /**
     * Starts empty and is replaced by each successful reply. List positions index into it, so a
     * tap reaches the row shown at that position.
     */
    private List<TraceIrrigFertEntity.RowsBean> rowsBeans = new ArrayList<TraceIrrigFertEntity.RowsBean>();
    private TraceIrriListAdapter irriadater;
    protected MyProgressDialog myProgressDialog;
    private TextView trace_irri_tv;
    private LinearLayout loginDialog;
    private TextView traceirri_irritotle_tv, traceirri_one_tv, traceirri_two_tv, traceirri_three_tv,
            traceirri_four_tv, traceirri_five_tv, traceirri_six_tv, traceirri_seven_tv, traceirri_eight_tv,
            traceirri_nine_tv, traceirri_ten_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trace_irri);
        initView();
        initListener();

        // Missing extras give null strings, which are passed unchanged into the request
        // parameters.
        traceSourceId = getIntent().getStringExtra("traceSourceId");
        String plotid = getIntent().getStringExtra("plotid");
        searchPlantProtect(traceSourceId, plotid);
    }

    private void initView() {
        myProgressDialog = MyProgressDialog.createProgressDialog(this);
        mView = (ListView) findViewById(R.id.trace_irri_listview);
        btn_slide = (ImageButton) findViewById(R.id.show_sliding);
        trace_irri_goback = (ImageButton) findViewById(R.id.btn_extra);
        trace_irri_tv = (TextView) findViewById(R.id.trace_irri_tv);
        // Hidden until a reply shows that there are no rows.
        trace_irri_tv.setVisibility(View.GONE);
        leftslide = new LeftPopupWindow1(this, from);
    }

    private  HttpUtilForZZ myHttpUtil;//http请求

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    String response = (String) msg.obj;
                    // Dismissed before parsing, so the dialog closes even when the JSON is
                    // malformed and the catch only logs it.
                    myProgressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            String data = object.getString("data");
                            // A "data" text of length two or less, such as "[]", is treated as no
                            // records and swaps the list for the empty-state text. Longer text is
                            // parsed as a list of rows.
                            if (data.length() > 2) {
                                trace_irri_tv.setVisibility(View.GONE);
                                // Made visible again because an earlier empty reply may have
                                // hidden it.
                                mView.setVisibility(View.VISIBLE);
                                // 将json转化为对象
                                rowsBeans = (List<TraceIrrigFertEntity.RowsBean>) JsonUtil.JsonToObject(
                                        data, List.class, TraceIrrigFertEntity.RowsBean.class);
                                irriadater = new TraceIrriListAdapter(rowsBeans,
                                        getBaseContext());
                                mView.setAdapter(irriadater);
                            } else {
                                mView.setVisibility(View.GONE);
                                trace_irri_tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any code other than "1" shows a failure toast and closes the screen.
                            Toast.makeText(getApplicationContext(), "查询失败",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    private void initListener() {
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

        // Builds the detail dialog for the tapped row from rowsBeans at the same position the
        // adapter used for that row.
        mView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new layout is inflated on every tap, since a view already placed in an earlier
                // dialog cannot be given to a new one.
                loginDialog = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.layout_traceirri_info2, null);
                traceirri_irritotle_tv=(TextView)loginDialog.findViewById(R.id.traceirri_irritotle_tv);
                traceirri_one_tv=(TextView)loginDialog.findViewById(R.id.traceirri_one_tv);
                traceirri_two_tv=(TextView)loginDialog.findViewById(R.id.traceirri_two_tv);
                traceirri_three_tv=(TextView)loginDialog.findViewById(R.id.traceirri_three_tv);
                traceirri_four_tv=(TextView)loginDialog.findViewById(R.id.traceirri_four_tv);
                traceirri_five_tv=(TextView)loginDialog.findViewById(R.id.traceirri_five_tv);
                traceirri_six_tv=(TextView)loginDialog.findViewById(R.id.traceirri_six_tv);
                traceirri_seven_tv=(TextView)loginDialog.findViewById(R.id.traceirri_seven_tv);
                traceirri_eight_tv=(TextView)loginDialog.findViewById(R.id.traceirri_eight_tv);
                traceirri_nine_tv=(TextView)loginDialog.findViewById(R.id.traceirri_nine_tv);
                traceirri_ten_tv=(TextView)loginDialog.findViewById(R.id.traceirri_ten_tv);
                // The getIrrWater value goes to its own field, while the usage amounts are split
                // into the numbered fields below.
                traceirri_irritotle_tv.setText(rowsBeans.get(position).getIrrWater());
                String usageAmout =rowsBeans.get(position).getUsageAmout();
                // usageAmout is read as a comma-separated string, and its first five entries fill
                // fields one to five. For example, "2,0,1.5,3,4" puts "2" in field one and "4" in
                // field five. Missing entries leave their fields empty.
                String[] usageAmoutArray = Arrays.copyOf(
                        (usageAmout == null ? "" : usageAmout).split(",", -1), 5);
                // Splitting with limit -1 keeps trailing empty entries, and copyOf truncates to
                // five or pads with null. So "1,2,3,4,5,6" drops "6", "2,3," gives "2", "3", ""
                // and two nulls, and a null usage string becomes one empty entry.
                traceirri_one_tv.setText(usageAmoutArray[0]);
                traceirri_two_tv.setText(usageAmoutArray[1]);
                traceirri_three_tv.setText(usageAmoutArray[2]);
                traceirri_four_tv.setText(usageAmoutArray[3]);
                traceirri_five_tv.setText(usageAmoutArray[4]);
                // A new builder and dialog are made for each tap, and setting it cancelable lets
                // the back key close it.
                builder = new AlertDialog.Builder(IrriActivity.this);
                builder.setTitle("水肥详细信息");
                builder.setView(loginDialog);
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    // 查询水肥信息
    private void  searchPlantProtect(String traceSourceId2,String plotid) {
        myProgressDialog.setMessage("查询中，请稍后...");
        myProgressDialog.show();
        // A new HttpUtilForZZ is made for each request and given the handler. The trailing 0
        // matches the case the handler switches on.
        myHttpUtil = new HttpUtilForZZ(handler);
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        params1.add(new BasicNameValuePair("traceSourceId", traceSourceId2));
        // Fixed paging values ask for page 1 with rows 10, and no other page is requested in this
        // class.
        params1.add(new BasicNameValuePair("rows", "10"));
        params1.add(new BasicNameValuePair("page", "1"));
        params1.add(new BasicNameValuePair("plotid", plotid));
        String url = Constants.TRACEIRRI;
        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params1, 0);
    }

}
