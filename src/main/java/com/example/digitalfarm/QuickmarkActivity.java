/*
 * Lists traceability records for a chosen plot and date range, and opens the detail screen for a
 * record picked from the list or found from a scanned QR code. Every network call goes through one
 * HttpUtilForZZ, and its replies reach handler tagged by a what code: 0 for list pages, 3 for
 * trace detail, and 5 and 6 for the two QR lookup steps. A scan is decoded, sent as a harvest
 * lookup (5), then as a trace-source lookup (6), then as a detail request (3), and the reply opens
 * TraceSourceInfoActivity; a list click goes straight to the detail request. PAGE and
 * searchOrloadmore decide whether a returned page replaces or extends the shown rows.
 * activityResultIndex, not the request code, decides how a returned activity result is read, and
 * init must run before any reply arrives because it creates the dialog and views the callbacks
 * use.
 */
package com.example.digitalfarm;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.QRHarvestEntity;
import com.example.bean.QRTraceSourceDataBean;
import com.example.bean.TraceBasicInfoEntity;
import com.example.bean.TraceBean;
import com.example.bean.TracePlotInfoListEntity;
import com.example.digitalfarm.activity.TraceSourceInfoActivity;
import com.example.digitalfarm.adapter.TraceListAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.ShowMap;
import com.example.digitalfarm.zxing.activity.CaptureActivity;
import com.example.firstdesign.R;
import com.example.utils.BaseTools;
import com.example.utils.DateUtils;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.IHttpCallBackListener;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuickmarkActivity extends Activity implements View.OnClickListener, IHttpCallBackListener {
    /**
     * In this class only LEFT is used, through its ordinal 0, as the slide position handed to
     * LeftPopupWindow1.
     */
    public enum SlideLocation {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /**
     * 请求码
     **/
    private static final int REQUEST_CAMERA = 200;
    /**
     * 打开摄像头所需权限
     **/
    private static final String[] OPEN_CAMERA = new String[]{ Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private ImageButton scanButton;
    private Button loadMoreButton;
    private View loadMoreView;
    private ListView traceListView;
    private ImageButton searchtraceButton;
    private Spinner parcelnumber;
    private TextView quickmarkStarttime, quickmarkEndtime;
    /**
     * Slide position passed to LeftPopupWindow1 both at construction and when the popup is shown.
     */
    private int from = 0;
    private ImageButton showSliding, btnExtra;
    LeftPopupWindow1 leftslide;
    /**
     * Request code for CaptureActivity. onActivityResult never checks it; it dispatches on
     * activityResultIndex instead.
     */
    private int REQUEST_CODE_SCAN = 0;
    /**
     * Permission request code used by the scan button; onRequestPermissionsResult launches the
     * scanner when this code returns with the camera granted.
     */
    private int REQUEST_ERWERMA_CODE = 1;
    private int seeIndex;
    private String parcenamellist[];
    Context context = this;
    private TraceListAdapter traceadapter;
    private HttpUtilForZZ myHttpUtil;
    /**
     * Rows currently shown in the list: cleared on a fresh search and appended to on load-more.
     * Item clicks index into it.
     */
    private List<TracePlotInfoListEntity.RowsBean> mList;
    private String traceSourceId;
    protected MyProgressDialog myProgressDialog;
    private QRHarvestEntity QRInfo = new QRHarvestEntity();
    /**
     * 1-based page number sent as "page". It is reset to 1 for every fresh query and incremented
     * by load-more.
     */
    private int PAGE;
    /**
     * Rows per page sent as "rows". dataToList compares the returned count with a literal 10, so
     * that literal must match this value.
     */
    private final int SIZE = 10;
    /**
     * Null while the spinner shows its placeholder; search() refuses to send a request until a
     * plot is chosen.
     */
    private String parcelID = null;
    /**
     * Selects how onActivityResult reads a returned result: 0 after the scan button, 2 after the
     * detail screen is opened, and the initial 1 reads a "parcelinfo" result.
     */
    private int activityResultIndex = 1;
    /**
     * 0 means the next page replaces mList, 1 means it is appended to mList (load-more).
     */
    private int searchOrloadmore = 0;
    /**
     * Rows from the most recent response only; addData copies them into mList.
     */
    private List<TracePlotInfoListEntity.RowsBean> mTraceList = new ArrayList<TracePlotInfoListEntity.RowsBean>();
    /**
     * Start and end dates as "year-month-day" without zero padding. They stay null until the user
     * picks them, which blocks search().
     */
    private String quickmarkStarttimeStr = null;
    private String quickmarkEndtimeStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_quickmark);

        // The check covers only CAMERA, while the request asks for camera and storage. If the
        // dialog is needed, init is deferred to onRequestPermissionsResult, which calls it
        // whatever the user chose.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, OPEN_CAMERA, REQUEST_CAMERA);
        } else {
            init();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_extra:
                Intent intent0 = new Intent(QuickmarkActivity.this, DigitalMainActivity.class);
                startActivity(intent0);
                finish();
                break;

            case R.id.show_sliding:
                // LEFT.ordinal() is 0.
                from = SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);

                break;

            case R.id.scanbutton:

                if (BaseTools.isNetworkConnected(context)) {
                    // Marks the next activity result as scanner output so that onActivityResult
                    // hands it to analyzeQRcodeResult.
                    activityResultIndex = 0;

                    // Below API 23 permissions are granted at install time, so the scanner opens
                    // directly.
                    if (Build.VERSION.SDK_INT < 23) {
                        Intent intent = new Intent(QuickmarkActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    } else {
                        String[] permissons = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.VIBRATE"};
                        ArrayList<String> deniedPermissions = new ArrayList<>();

                        for (String per : permissons) {
                            int permissionState = ContextCompat.checkSelfPermission(this, per);
                            // -1 is PackageManager.PERMISSION_DENIED; each missing permission is
                            // collected and requested together.
                            if (-1 == permissionState) {  //授权状态 0是允许 -1是拒绝
                                deniedPermissions.add(per);
                            }
                        }
                        //获得未授权的权限
                        String[] strings = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                        // All four are granted, so the scanner can open without asking.
                        if (strings.length == 0) {
                            Intent intent = new Intent(QuickmarkActivity.this, CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        } else {
                            //请求权限方法
                            ActivityCompat.requestPermissions(this, strings, REQUEST_ERWERMA_CODE);
                        }
                    }
                }
                break;

            case R.id.trace_searchtrace_button:

                if (BaseTools.isNetworkConnected(context)) {
                    // A new search starts from page 1. The flag is set after search(), but the
                    // reply is delivered through handler on this thread once the click returns, so
                    // addData still sees 0 and replaces the list.
                    PAGE = 1;
                    search();
                    searchOrloadmore = 0;
                }
                break;

        }

    }

    private void init() {
        //加载进度条初始化
        myProgressDialog = MyProgressDialog.createProgressDialog(this);

        List<String> list = new ArrayList<>();
        // Placeholder at position 0 shifts every spinner position one above its index in
        // DemoApp.parcelNamestr; onItemSelected subtracts 1 to undo the shift.
        list.add("请选择地块");
        if (DemoApp.parcelNamestr != null) {
            for (int i = 0; i < DemoApp.parcelNamestr.size(); i++) {
                list.add(DemoApp.parcelNamestr.get(i));
            }
        }
        String str[] = (String[]) list.toArray(new String[list.size()]);
        parcenamellist = str;

        showSliding = (ImageButton) findViewById(R.id.show_sliding);
        showSliding.setOnClickListener(this);
        btnExtra = (ImageButton) findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);

        leftslide = new LeftPopupWindow1(this, from);

        scanButton = (ImageButton) findViewById(R.id.scanbutton);
        scanButton.setOnClickListener(this);
        traceListView = (ListView) findViewById(R.id.trace_listview);

        loadMoreView = View.inflate(getBaseContext(), R.layout.trace_searchmore_btn, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.tracemore_button);
        // The footer occupies list position mList.size(), which the item-click guard below
        // rejects.
        traceListView.addFooterView(loadMoreView);

        searchtraceButton = (ImageButton) findViewById(R.id.trace_searchtrace_button);
        searchtraceButton.setOnClickListener(this);

        //添加地块
        parcelnumber = (Spinner) findViewById(R.id.parcelnumber);
        ArrayAdapter<String> parcelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, parcenamellist);
        parcelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        parcelnumber.setAdapter(parcelAdapter);
        parcelnumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    parcelID = null;
                } else {
                    // Example: position 2 picks parcelNamestr.get(1), looks that name up in
                    // DemoApp.parcelarry and stores its id.
                    parcelID = DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(position - 1).toString()).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        traceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Also filters out clicks on the load-more footer, whose position equals
                // mList.size().
                if (mList == null || position >= mList.size()) {
                    return;
                }
                seeIndex = position;
                // A list pick has no QR data, so seeInfo passes a null "QRcodeInfo" to the detail
                // screen.
                QRInfo = null;
                Log.d("---点击第几个-------", String.valueOf(position));
                // searchTraceSource reads this field, so it must be set before the call.
                traceSourceId = mList.get(position).getId();
                searchTraceSource();
            }

        });


        loadMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BaseTools.isNetworkConnected(context)) {
                    loadMoreButton.setText("正在加载中...");
                    // Example: on page 2, PAGE becomes 3 before the request. If search() sent
                    // nothing because the filters are incomplete, PAGE drops back to 2 and the
                    // button text is restored.
                    PAGE += 1;
                    searchOrloadmore = 1;
                    search();
                    if (!isSearchReady()) {
                        PAGE -= 1;
                        loadMoreButton.setText("查看更多...");
                    }
                }
            }
        });

        //添加开始时间
        quickmarkStarttime = (TextView) findViewById(R.id.quickmark_starttime);
        quickmarkStarttime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press opens the dialog, and returning true consumes it, so a single tap
                // gives one dialog rather than one per touch event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(QuickmarkActivity.this, new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is 0-based, hence +1. Example: 8 April 2019 arrives as
                            // (2019, 3, 8) and is stored as "2019-4-8".
                            quickmarkStarttime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            quickmarkStarttimeStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.setTitle("设置日期");
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });

        //添加结束时间
        quickmarkEndtime = (TextView) findViewById(R.id.quickmark_endtime);
        quickmarkEndtime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(QuickmarkActivity.this, new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Same format as the start date, e.g. "2019-4-30".
                            quickmarkEndtime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            quickmarkEndtimeStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.setTitle("设置日期");
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });

        //默认条件查询
        myProgressDialog.setMessage("查询中，请稍后...");
        myProgressDialog.show();
        String id = "";
        // An empty popup department name falls back to the user's own org id; otherwise the
        // popup's selected position is mapped to a name and then to an id.
        if (LeftPopupWindow1.deptName.equals("")) {
            id = DemoApp.USERINFO0.getOrgId();
            //USERINFO0.getOrgId() 初始选中部门ID
        } else {
            id = DemoApp.deptIds.get(DemoApp.deptNames.get(LeftPopupWindow1.deptPosition));
        }
        // The default query sends only department and paging, with no plotIds or time range. Its
        // reply comes back as what 0 and replaces the list, because searchOrloadmore starts at 0.
        PAGE = 1;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", id));
        params.add(new BasicNameValuePair("_search", "false"));
        params.add(new BasicNameValuePair("nd", "1554704664731"));
        params.add(new BasicNameValuePair("rows", String.valueOf(SIZE)));
        params.add(new BasicNameValuePair("page", String.valueOf(PAGE)));
        params.add(new BasicNameValuePair("sidx", ""));
        params.add(new BasicNameValuePair("sord", "asc"));

        String url = Constants.TRACESEARCH;
        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 0);
    }

    //网络数据获取方法回调
    @Override
    public void onDataFinish(String returnValue) {
        // The parsed rows go into mTraceList, then an empty what-0 message is posted to handler.
        try {
            mTraceList = (List) JsonUtil.JsonToObject(returnValue, List.class, TraceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDataError(String msg) {

    }

    //搜索条件查询
    private void search() {

        String id = "";
        if (LeftPopupWindow1.deptName.equals("")) {
            id = DemoApp.USERINFO0.getOrgId();
            //USERINFO0.getOrgId() 初始选中部门ID
        } else {
            id = DemoApp.deptIds.get(DemoApp.deptNames.get(LeftPopupWindow1.deptPosition));
        }

        // The checks run in order and the first failure shows its toast and sends nothing, leaving
        // PAGE as the caller set it.
        if (parcelID == null) {
            Toast.makeText(QuickmarkActivity.this, "请选择地块后进行查询！", Toast.LENGTH_SHORT).show();
        } else if (quickmarkStarttimeStr == null) {
            Toast.makeText(QuickmarkActivity.this, "请选择起始时间", Toast.LENGTH_SHORT).show();
        } else if (quickmarkEndtimeStr == null) {
            Toast.makeText(QuickmarkActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
        } else if (DateUtils.isCompareDate(quickmarkStarttimeStr, quickmarkEndtimeStr) > 0) {
            Toast.makeText(QuickmarkActivity.this, "结束时间不能早于起始时间", Toast.LENGTH_SHORT).show();
        } else {
            myProgressDialog.setMessage("查询中，请稍后...");
            myProgressDialog.show();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("deptId", id));
            params.add(new BasicNameValuePair("_search", "false"));
            params.add(new BasicNameValuePair("nd", "1554168769367"));
            params.add(new BasicNameValuePair("plotIds", parcelID));
            params.add(new BasicNameValuePair("rows", String.valueOf(SIZE)));
            params.add(new BasicNameValuePair("page", String.valueOf(PAGE)));
            params.add(new BasicNameValuePair("sidx", ""));
            params.add(new BasicNameValuePair("sord", "asc"));
            // Whole days are covered: "2019-4-1" to "2019-4-30" is sent as "2019-4-1 00:00:01" and
            // "2019-4-30 23:59:59".
            params.add(new BasicNameValuePair("startTime", quickmarkStarttimeStr + " 00:00:01"));
            params.add(new BasicNameValuePair("endTime", quickmarkEndtimeStr + " 23:59:59"));

            String url = Constants.TRACESEARCH;
            myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 0);
        }
    }

    private boolean isSearchReady() {
        // Must stay in step with the checks in search(); load-more uses it to know whether a
        // request was actually sent.
        return parcelID != null && quickmarkStarttimeStr != null && quickmarkEndtimeStr != null
                && DateUtils.isCompareDate(quickmarkStarttimeStr, quickmarkEndtimeStr) <= 0;
    }

    private void addData() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Fresh searches replace the rows; load-more keeps them and appends the new page.
        if (searchOrloadmore == 0) {
            mList.clear();
        }
        for (int i = 0; i < mTraceList.size(); i++) {
            mList.add(mTraceList.get(i));
        }
        dataToList();
    }

    private void dataToList() {
        // A new adapter is built on every page, so the list's scroll position is reset and has to
        // be restored below.
        traceadapter = new TraceListAdapter(mList, getBaseContext());
        traceadapter.notifyDataSetChanged();
        traceListView.setAdapter(traceadapter);
        //  加载更多必须加
        traceListView.setSelection((PAGE - 1) * SIZE);
        // A page shorter than a full page is taken as the last one and hides the button. A full
        // page of exactly 10 shows the button again, even if the next page turns out empty.
        if (mTraceList.size() < 10) {
            if (mTraceList.size() == 0) {
                loadMoreButton.setVisibility(View.GONE);
            } else {
                loadMoreButton.setVisibility(View.GONE);
            }
        } else {
            loadMoreButton.setVisibility(View.VISIBLE);
            loadMoreButton.setText("查看更多...");
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // what codes match the last argument given to sendHttpPost: 0 list search, 3 trace
            // detail, 5 harvest lookup, 6 trace-source lookup.
            switch (msg.what) {
                case 0:
                    myProgressDialog.dismiss();
                    String rstr0 = (String) msg.obj;
                    searchData(rstr0);
                    break;

                case 3:
                    String rstr3 = (String) msg.obj;
                    myProgressDialog.dismiss();
                    seeInfo(rstr3);
                    break;

                case 5:
                    String rstr5 = (String) msg.obj;
                    myProgressDialog.dismiss();
                    try {
                        JSONObject mo = new JSONObject(rstr5);
                        String code = mo.getString("code");

                        // The server marks success with code "1".
                        if ("1".equals(code)) {
                            String json = mo.getString("data");
                            QRInfo = JsonUtil.JsonToObject(json, QRHarvestEntity.class);
                            if (QRInfo != null) {
                                myProgressDialog.setMessage("加载中，请稍后...");
                                myProgressDialog.show();
                                List<NameValuePair> params = new ArrayList<NameValuePair>();
                                params.add(new BasicNameValuePair("cropharvestId", QRInfo.getId()));
                                String url = Constants.TRACEQRTRACE;
                                // Second QR step: the harvest id found here is looked up under
                                // "cropharvestId", and the reply returns as what 6.
                                myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 6);
                            } else {
                                Toast.makeText(QuickmarkActivity.this, "通过该二维码没有查到溯源信息", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(QuickmarkActivity.this, "获取该条数据的详细信息失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(QuickmarkActivity.this, "无法查询到溯源信息", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 6:
                    String rstr6 = (String) msg.obj;
                    myProgressDialog.dismiss();
                    try {
                        JSONObject mo = new JSONObject(rstr6);
                        String code = mo.getString("code");

                        if ("1".equals(code)) {
                            String dataStr = mo.getString("data");
                            // A body of two characters or fewer, such as "{}" or "[]", is treated
                            // as no data.
                            if (dataStr.length() > 2) {
                                QRTraceSourceDataBean QRMessage = JsonUtil.JsonToObject(dataStr, QRTraceSourceDataBean.class);
                                // Third QR step: the trace-source id goes into the shared field
                                // that searchTraceSource sends, and the reply arrives as what 3.
                                traceSourceId = QRMessage.getTraceSourceId();
                                searchTraceSource();
                            } else {
                                Toast.makeText(QuickmarkActivity.this, "无法查询到溯源信息", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(QuickmarkActivity.this, "无法查询到溯源信息", Toast.LENGTH_LONG).show();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    // the HTTP helper posts its responses to the handler above
    {
        // Instance initializers run in textual order, so handler is already assigned here. Moving
        // this block above the handler field would give HttpUtilForZZ a null handler.
        myHttpUtil = new HttpUtilForZZ(handler);
    }

    private void searchData(String rstr) {

        try {
            JSONObject mo = new JSONObject(rstr);
            String code = mo.getString("code");

            if (("1").equals(code)) {
                String str = mo.getString("rows");
                // A body of two characters or fewer, e.g. "[]", counts as no rows.
                if (str.length() > 2) {
                    mTraceList.clear();
                    mTraceList = (List) JsonUtil.JsonToObject(str, List.class, TracePlotInfoListEntity.RowsBean.class);
                    addData();
                } else {
                    // An empty result still goes through addData, so a fresh search clears the old
                    // rows and hides the load-more button.
                    mTraceList.clear();
                    addData();
                    Toast.makeText(getApplicationContext(), "没有查询到溯源数据", Toast.LENGTH_SHORT).show();
                }

            } else {
                // A non-success code closes this screen.
                Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
                finish();
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
            // Restores the load-more label that the button's click handler changed to the loading
            // text.
            loadMoreButton.setText("查看更多...");
        }

    }

    private void analyzeQRcodeResult(String QRcodeResult) {
        try {
            // The text is split on ';', with field 0 holding a yyMMddHHmmss-style timestamp and
            // field 2 the harvest id. Example: "190408153020;a;77" yields date "190408153020" and
            // id "77".
            String[] strArray = QRcodeResult.split(";");
            String harvestID = strArray[2];
            queryTraceSourceIdByHarvestId(harvestID, strArray[0]);

        } catch (Exception e) {
            Toast.makeText(QuickmarkActivity.this, "未识别到有效信息！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void queryTraceSourceIdByHarvestId(String harvestID, String QRcodedate) {
        myProgressDialog.setMessage("查询中，请稍后...");
        myProgressDialog.show();
        String date = QRcodedate;

        // Example: "190408153020" becomes "2019-04-08 15:30:20". Seconds take everything after the
        // tenth character, so fewer than ten characters throws.
        String year = "20" + date.substring(0, 2);
        String month = date.substring(2, 4);
        String day = date.substring(4, 6);
        String hour = date.substring(6, 8);
        String mim = date.substring(8, 10);
        String sec = date.substring(10);
        date = year + "-" + month + "-" + day + " " + hour + ":" + mim + ":" + sec;  //传输时间字符串格式

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("enterTimeStr", date));
        // The harvest id from the QR text is sent under the "plotId" key. The reply returns as
        // what 5.
        params.add(new BasicNameValuePair("plotId", harvestID));
        String url = Constants.TRACEQRHARVESTID;

        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 5);
    }


    private void searchTraceSource() {
        // Reads the traceSourceId field, so callers set it first. The reply returns as what 3 and
        // is handled by seeInfo.
        myProgressDialog.setMessage("查询溯源详细信息中，请稍后...");
        myProgressDialog.show();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("traceSourceId", traceSourceId));
        String url = Constants.TRACESOURCEBASIC;
        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 3);
    }

    private void seeInfo(String rstr) {
        // Index 2 keeps the detail screen's result from being parsed as scan text or parcel info.
        activityResultIndex = 2;
        Intent intent = new Intent(QuickmarkActivity.this, TraceSourceInfoActivity.class);
        Bundle bundle = new Bundle();
        try {
            JSONObject mo = new JSONObject(rstr);
            String code = mo.getString("code");

            if (("1").equals(code)) {
                String str = mo.getString("data");
                if (str.length() > 2) {
                    TraceBasicInfoEntity.DataBean data = JsonUtil.JsonToObject(str, TraceBasicInfoEntity.DataBean.class);
                    // QRInfo is filled by the QR path and is null for list picks.
                    bundle.putSerializable("QRcodeInfo", QRInfo);
                    bundle.putSerializable("traceBasicInfo", data);
                    intent.putExtras(bundle);
                    // On return, resultCode 3 or 5 makes onActivityResult re-run the current
                    // search from page 1.
                    startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(getApplicationContext(), "没有查询到溯源数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
                // A non-success code closes this screen.
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup and its button reference are rebuilt on every returned result.
        leftslide = new LeftPopupWindow1(this, from);
        showSliding = (ImageButton) findViewById(R.id.show_sliding);


        if (resultCode == RESULT_OK) {
            switch (activityResultIndex) {
                case 0:
                    // The scanner returns its decoded text in the "result" extra.
                    String scanResult = data.getExtras().getString("result");
                    analyzeQRcodeResult(scanResult);
                    break;

                case 1:
                    ShowMap parcelNameList = new ShowMap();
                    parcelNameList = (ShowMap) data.getSerializableExtra("parcelinfo");

                    int item = 0;
                    // Only the first parcel name is matched. A later duplicate name wins, and with
                    // no match the placeholder at position 0 is selected.
                    for (int i = 0; i < parcenamellist.length; i++) {
                        if (((String) parcelNameList.getParcelName_list().get(0)).equals(parcenamellist[i])) {
                            item = i;
                        }
                    }
                    parcelnumber.setSelection(item, true);
                    // Takes the first id from the returned parcel info, matching the first name
                    // used above.
                    parcelID = (String) parcelNameList.getId().get(0);
                    break;

                default:
                    break;
            }
        }

        // Checked separately from RESULT_OK, so a child screen that returns 3 or 5 reloads page 1
        // with the current filters.
        if (resultCode == 3 || resultCode == 5) {
            PAGE = 1;
            search();
            searchOrloadmore = 0;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA) {
            // init runs even if the user denied the permissions, so the list screen still opens.
            init();
        }
        if (requestCode == REQUEST_ERWERMA_CODE) {
            // Only CAMERA decides whether to scan; the storage and vibrate permissions are not
            // checked again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "未获得相机权限，无法扫描", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "扫描开始……", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(QuickmarkActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to DigitalMainActivity and closes this screen, the same as the btn_extra
        // button.
        Intent intent = new Intent(QuickmarkActivity.this, DigitalMainActivity.class);
        startActivity(intent);
        finish();
    }

}
