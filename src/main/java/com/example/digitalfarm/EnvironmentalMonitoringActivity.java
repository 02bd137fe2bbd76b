/*
 * Shows farm environment and weather readings for a chosen plot as text and line charts. The user
 * picks a plot from a spinner or from the ParcelDisplay screen, then queries real-time, 24-hour or
 * historical data. Each query goes out through HttpUtilForZZ with a request-code constant. The
 * reply comes back to the handler as a Message whose what is that code; the handler parses the
 * JSON with JsonUtil and passes the beans to the add/show methods that fill buttons and charts.
 * Shared state such as parcelID, DEEPFLAG and the envirOneDay lists ties the click handlers to the
 * later replies.
 */
package com.example.digitalfarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.DeepDeviceDataBean;
import com.example.bean.DeepdeviceBean;
import com.example.bean.EnvirHistoryBean;
import com.example.bean.EnvirOneDayBean;
import com.example.bean.EnvirRealTimeInfoBean;
import com.example.bean.NewsManage;
import com.example.bean.TerminalData;
import com.example.bean.WeatherHistoryBean;
import com.example.bean.WeatherOneDayBean;
import com.example.digitalfarm.activity.ParcelDisplay;
import com.example.digitalfarm.utils.ColumnHorizontalScrollView;
import com.example.digitalfarm.utils.DateTimeDialog;
import com.example.digitalfarm.utils.DateTimeDialog.MyOnDateSetListener;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.LineChartManager;
import com.example.digitalfarm.utils.MyMarkerView;
import com.example.digitalfarm.utils.MyPagerAdapter;
import com.example.digitalfarm.utils.NewsConstants;
import com.example.digitalfarm.utils.ShowMap;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.BaseTools;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.IHttpCallBackListener;
import com.example.utils.JsonUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环境监测类
 */
public class EnvironmentalMonitoringActivity extends Activity implements
        OnClickListener, IHttpCallBackListener, MyOnDateSetListener {
    /**
     * Built in initial() with this activity as its date listener; hideOrShow(flag) opens it, and
     * the same flag (1 to 4) comes back in onDateSet to pick which of the four time EditTexts gets
     * the chosen date.
     */
    private DateTimeDialog dateTimeDialog;
    /**
     * Writes picked dates with fixed-width, zero-padded fields, so String.compareTo on two field
     * texts gives the same order as the times. The queries append ":00" to add the seconds the
     * server expects.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Top-level tab buttons; SwitchInfo recolours them and toggles between the environment layout
     * and the weather layout.
     */
    private Button envirinfo, weatherinfo;
    /**
     * Indicator strips under the two top-level tabs; SwitchInfo paints the active one dark green
     * and the other in the normal colour.
     */
    private View view1, view2;
    /**
     * Side panel created in onCreate with from still 0; each show_sliding click re-initialises it
     * with the LEFT ordinal.
     */
    LeftPopupWindow1 leftslide;
    private ImageButton showSliding, btnExtra;

    /**
     * Sub-tab buttons inside the environment layout; SwitchEnvir shows either the real-time panel
     * or the history panel and matching query button.
     */
    private Button envirrealtime, envirhistory;
    private LinearLayout envirinfo_layout, envir_realtime_layout,
            envir_histroy_layout;
    /**
     * Only one of these query buttons is visible at a time, because SwitchEnvir shows one and
     * hides the other.
     */
    private ImageButton query_realtime_envir, query_history_envir;
    private ImageButton mapsearch;
    private TextView title_show, parcelname, texttip;

    /**
     * Real-time metric buttons. addDataEnvirRealTimeToTable overwrites their text with the latest
     * reading, and clicking one redraws oneDayChart from the matching envirOneDay series. The two
     * Deepdevice buttons instead start a new server request.
     */
    private Button btn_envir_realtime_airtemp, btn_envir_realtime_airhum,
            btn_envir_realtime_soiltemp, btn_envir_realtime_soilhum,
            btn_envir_realtime_co2, btn_envir_realtime_sunshine,
            btn_envir_realtime_soilPH, btn_envir_realtime_soilEC, btn_envir_realtime_leafArea,
            btn_envir_realtime_Deepdevice_soilTemperature, btn_envir_realtime_Deepdevice_soilHumidity;

    /**
     * Reassigned in AddEnvirHistoryView and again in AddWeatherView; each ViewPager has already
     * received its own instance through setAdapter, so the field ends up holding only the weather
     * adapter.
     */
    private MyPagerAdapter myPagerAdapter = null;

    /**
     * Pages of the environment-history ViewPager; the order they are added to viewList fixes their
     * page index.
     */
    private View airtemphistory_view, airhumhistory_view, soiltemphistory_view,
            soilhumhistory_view, co2history_view, sunshinehistory_view,
            soilPHhistory_view, soilEChistory_view, leafAreahistory_view;

    /**
     * Charts found inside the history pages; showEnvirHistoryLineChart draws the max, min and
     * average series for each metric into them.
     */
    private LineChart airtemphistoryChart, airhumhistoryChart, soiltemphistoryChart,
            soilhumhistoryChart, co2historyChart, sunshinehistoryChart,
            soilPHhistoryChart, soilEChistoryChart, leafAreahistoryChart;

    /**
     * oneDayChart is shared by the nine per-metric buttons and the two deep-device charts, so
     * whichever ran last is what shows. oneDayChart_show receives the air-temperature curve drawn
     * by Test after each 24-hour reply.
     */
    private LineChart oneDayChart, oneDayChart_show;

    /**
     * parcelnumber selects the plot and sets parcelID; timestep selects the sampling step for the
     * 24-hour weather query.
     */
    private Spinner parcelnumber, timestep;
    /**
     * Two containers swapped by visibility: chart_real_show after a real-time query, chart_real
     * after a metric button is clicked.
     */
    private LinearLayout chart_real, chart_real_show;
    private TextView weather24tip;
    /**
     * Time inputs filled only through onDateSet, so their text is either empty or in mFormatter's
     * format.
     */
    private EditText envirhistory_endtime, envirhistory_starttime,
            weatherhistory_starttime, weatherhistory_endtime;
    private Button queryweatherhistoryinfo;
    private LinearLayout weatherinfo_layout;
    private ViewPager mViewPager, mViewPager_weather;
    private List<View> viewList, viewList_weather;
    /**
     * Spinner entries: index 0 is the prompt item, and index i for i >= 1 is
     * DemoApp.parcelNamestr.get(i - 1).
     */
    private String[] parcenamellist;
    /**
     * Id of the selected plot; null means no plot is chosen, and both environment query buttons
     * refuse to send a request in that case.
     */
    private String parcelID = null;

    /**
     * Passed to LeftPopupWindow1; the show_sliding click sets it to the LEFT ordinal.
     */
    private int from = 0;
    // ----------相关参数--------------
    private ColumnHorizontalScrollView mColumnHorizontalScrollView = null;
    /**
     * Shared by both tab strips: whichever selectTab or selectWeatherTab ran last sets it, and the
     * init methods use it to pre-select a column.
     */
    private int columnSelectIndex = 0; // 记录当前选中的column
    /**
     * Read once in initial() from BaseTools.getWindowsWidth; selectTab uses it to centre the
     * chosen column.
     */
    private int mScreenWidth = 0; // 屏幕宽度
    /**
     * A quarter of the screen width, so four columns fit across; for example, a 1080-pixel screen
     * gives 270-pixel columns.
     */
    private int mItemWidth = 0; // 每一个item的宽度
    // 存储分类新闻的List
    private ArrayList<NewsManage> newsClassify = new ArrayList<NewsManage>();
    /**
     * Request codes given to sendHttpPost and returned as msg.what in the handler; they must stay
     * distinct or one reply would be parsed as another.
     */
    private static final int ENVIRREALONEDAYINFO = 0; // 24小时实时数据常量
    private static final int ENVIRREALTIMEINFO = 1; // 实时数据常量
    private static final int ENVIRHISTORYINFO = 2; // 历史数据常量
    private static final int WEATHERONEDAYINFO = 3; // 24小时天气数据常量
    private static final int WEATHERHISTORYINFO = 4; // 历史天气数据常量
    private static final int FINDONEDAYFORDEEPDEVICE = 5; // 深层设备24小时数据常量
    /**
     * Replaced wholesale by each 24-hour environment reply; the handler clears it first.
     */
    private List<EnvirOneDayBean> envirOneDaylist = new ArrayList<EnvirOneDayBean>();
    /**
     * Holds real-time beans; the handler clears it on each real-time reply.
     */
    List<EnvirRealTimeInfoBean> envirRealTimeInfolist = new ArrayList<EnvirRealTimeInfoBean>();
    /**
     * Beans from the deep-device reply; only element 0 is charted.
     */
    List<DeepDeviceDataBean> deepdevicelist = new ArrayList<>();
    /**
     * One label per 24-hour bean, in bean order. Each Entry below uses the bean index i as its x,
     * so labels and points stay aligned even when a metric skips a bean.
     */
    private ArrayList<String> envirOneDay_common_x = new ArrayList<String>();// X坐标轴用
    /**
     * Each _y list holds chart points for one metric; each matching _show list holds one marker
     * caption per bean, made of the unit plus the month-day time.
     */
    private ArrayList<Entry> envirOneDay_airtemp_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_airtemp_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_airhum_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_airhum_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_soiltemp_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_soiltemp_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_soilhum_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_soilhum_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_co2_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_co2_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_sunshine_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_sunshine_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_soilPH_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_soilPH_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_soilEC_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_soilEC_show = new ArrayList<String>();
    private ArrayList<Entry> envirOneDay_leafArea_y = new ArrayList<Entry>();
    private ArrayList<String> envirOneDay_leafArea_show = new ArrayList<String>();

    /**
     * Charts inside the weather ViewPager pages; both the 24-hour reply and the weather-history
     * reply draw into these same charts.
     */
    private LineChart airtempWeatherChart, airhumWeatherChart,
            windspeedWeatherChart, rainWeatherChart, sunshineWeatherChart;
    /**
     * Pages of the weather ViewPager, added in this order in AddWeatherView.
     */
    private View airtempWeather_view, airhumWeather_view,
            windspeedWeather_view, rainWeather_view, sunshineWeather_view;
    // 相关类声明
    private HttpUtilForZZ myHttpUtil;
    // 风向
    private static String windDerction = "";

    /**
     * Chooses which deep-device series the next FINDONEDAYFORDEEPDEVICE reply draws: 0 is soil
     * temperature and 1 is soil humidity. It is set by the button click before the request goes
     * out and read when the reply arrives.
     */
    private int DEEPFLAG = 0;

    // 天气相关参数
    LinearLayout mRadioGroup_content, mRadioGroup_content_weather;
    /**
     * Scroll strip holding the weather column tabs; built by initWeatherTabColumn.
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView_weather = null;
    /**
     * Weather column titles from NewsConstants.getWeatherData; one tab TextView is created per
     * element.
     */
    private ArrayList<NewsManage> weatherClassify = new ArrayList<NewsManage>();

    /**
     * Receives the replies sent by myHttpUtil. Each case casts msg.obj to the raw JSON String. Any
     * parse or drawing exception is caught and printed, which leaves the screen as the last
     * successful reply drew it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Environment history: the series array sits under "rows", and each element is one
                // named min, max or average series.
                case ENVIRHISTORYINFO:
                    List<EnvirHistoryBean> envirhistorylist = new ArrayList<EnvirHistoryBean>();

                    String envirhistoryresponse = (String) msg.obj;
                    try {
                        // Wraps the reply so the "rows" field can be pulled out as text before
                        // JsonUtil maps it to beans.
                        JSONObject jsonObject = new JSONObject(envirhistoryresponse);
                        envirhistoryresponse = jsonObject.getString("rows");
                        envirhistorylist = JsonUtil.JsonToObject(envirhistoryresponse,
                                List.class, EnvirHistoryBean.class);
                        addEnvirHistoryDate(envirhistorylist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 24-hour environment data. Both the bean list and every envirOneDay series are
                // cleared first, so the rebuilt series do not append to the previous plot's
                // points.
                case ENVIRREALONEDAYINFO:
                    String response1 = (String) msg.obj;
                    envirOneDaylist.clear();
                    clearEnvirOneDayData();
                    try {
                        JSONObject jsonObject = new JSONObject(response1);
                        // The 24-hour list sits under "data" rather than "rows".
                        String envir24data = jsonObject.getString("data");
                        envirOneDaylist = JsonUtil.JsonToObject(envir24data,
                                List.class, EnvirOneDayBean.class);
                        // addOneDayEnvirDate only fills the shared series, which are drawn later
                        // when a metric button is clicked; Test draws air temperature into
                        // oneDayChart_show straight away.
                        addOneDayEnvirDate(envirOneDaylist);
                        Test(envirOneDaylist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Real-time reading. The server wraps the single record in a JSON array.
                case ENVIRREALTIMEINFO:
                    String envirrealtimeresponse = (String) msg.obj;
                    envirRealTimeInfolist.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(envirrealtimeresponse);
                        envirrealtimeresponse = jsonObject.getString("rows");
                        // Drops the first and last characters, which are the array brackets, so
                        // that "[{...}]" becomes "{...}" and parses directly into one
                        // EnvirRealTimeInfoBean.
                        envirrealtimeresponse = envirrealtimeresponse.substring(1,
                                envirrealtimeresponse.length() - 1);
                        EnvirRealTimeInfoBean envirRealTimeInfoBean = JsonUtil
                                .JsonToObject(envirrealtimeresponse,
                                        EnvirRealTimeInfoBean.class);
                        addDataEnvirRealTimeToTable(envirRealTimeInfoBean);

                        // After the real-time values are shown, a deep-device 24-hour request for
                        // the same plot is chained with a 60-minute step. Its reply is drawn into
                        // oneDayChart according to the current DEEPFLAG.
                        List<NameValuePair> queryDeviceOneDayParams = new ArrayList<NameValuePair>();
                        queryDeviceOneDayParams
                                .add(new BasicNameValuePair(
                                        "plotIds", parcelID));
                        queryDeviceOneDayParams.add(new BasicNameValuePair(
                                "deptId", DemoApp.USERINFO0.getOrgId()));
                        queryDeviceOneDayParams.add(new BasicNameValuePair(
                                "step", "60"));
                        myHttpUtil
                                .sendHttpPost(
                                        "http://" + Constants.IP + ":6099/api/rest/environment/findOneDayForDeepdevice",
                                        DemoApp.TOKEN_HX,
                                        queryDeviceOneDayParams,
                                        FINDONEDAYFORDEEPDEVICE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 24-hour weather, sent from the timestep spinner or the weather tab; the list
                // sits under "data".
                case WEATHERONEDAYINFO:
                    List<WeatherOneDayBean> weatheronedaylist = new ArrayList<WeatherOneDayBean>();
                    String weatheronedayresponse = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(weatheronedayresponse);
                        weatheronedayresponse = jsonObject.getString("data");
                        weatheronedaylist = JsonUtil.JsonToObject(
                                weatheronedayresponse, List.class,
                                WeatherOneDayBean.class);
                        addWeatherOneDayData(weatheronedaylist);
                        // 风向暂为固定值
                        windDerction = "西南风";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Weather history over the chosen time range; each element is one series tagged by
                // parameter type and name.
                case WEATHERHISTORYINFO:
                    List<WeatherHistoryBean> weatherhistorylist = new ArrayList<WeatherHistoryBean>();
                    String weatherhistoryresponse = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(weatherhistoryresponse);
                        weatherhistoryresponse = jsonObject.getString("data");
                        weatherhistorylist = JsonUtil.JsonToObject(
                                weatherhistoryresponse, List.class,
                                WeatherHistoryBean.class);
                        addWeatherHistoryData(weatherhistorylist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Deep-device 24-hour data. Only the first device's series are charted.
                case FINDONEDAYFORDEEPDEVICE:
                    String deepdeviceresponse = (String) msg.obj;
                    deepdevicelist.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(deepdeviceresponse);
                        deepdeviceresponse = jsonObject.getString("data");
                        deepdevicelist = JsonUtil.JsonToObject(
                                deepdeviceresponse, List.class,
                                DeepDeviceDataBean.class);
                        // With no devices, the chart is cleared and a toast is shown, so stale
                        // curves from another plot do not remain.
                        if (deepdevicelist.isEmpty()) {
                            oneDayChart.clear();
                            Toast.makeText(EnvironmentalMonitoringActivity.this, "该地块暂无深层设备数据！",
                                    Toast.LENGTH_SHORT).show();
                        } else if (DEEPFLAG == 0) {
                            DeepdeviceSoilTemperature(deepdevicelist.get(0)
                                    .getSoilTemperature());
                        } else if (DEEPFLAG == 1) {
                            DeepdeviceSoilsoilHumidity(deepdevicelist.get(0)
                                    .getSoilHumidity());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    /**
     * Order matters here. myHttpUtil must exist before initial(), because initial attaches the
     * timestep listener, and Android reports the spinner's first selection, which sends a request.
     * Listeners are attached after initial() has found every view. The page views are added only
     * after initial() has found both ViewPagers.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_environmentalmonitoring);
        // Built before the listeners are attached, because the show_sliding click calls into it.
        leftslide = new LeftPopupWindow1(this, from);
        showSliding = (ImageButton) findViewById(R.id.show_sliding); // 左滑按钮
        btnExtra = (ImageButton) findViewById(R.id.btn_extra); // 返回主页面按钮
        myHttpUtil = new HttpUtilForZZ(handler);
        initial();
        initial_listener();
        AddEnvirHistoryView();
        AddWeatherView();
        // Re-applies the requested tab now that both pagers have adapters; the setCurrentItem
        // calls inside initial() ran before any adapter was set.
        if (getIntent().hasExtra("Tab")) {
            int position = getIntent().getIntExtra("Tab", 1);
            mViewPager.setCurrentItem(position);
            mViewPager_weather.setCurrentItem(position);
        }
    }

    /**
     * 初始化组件
     */
    public void initial() {
        // Builds the plot names for the spinner, with a prompt entry at index 0. If
        // DemoApp.parcelNamestr is null, only the prompt appears.
        List<String> list = new ArrayList<String>();
        list.add("请选择地块");
        if (DemoApp.parcelNamestr != null) {
            for (int i = 0; i < DemoApp.parcelNamestr.size(); i++) {
                list.add(DemoApp.parcelNamestr.get(i));
            }
        }
        parcenamellist = list.toArray(new String[list.size()]);
        // 用于日期的选择
        dateTimeDialog = new DateTimeDialog(this, null, this);

        // 环境信息和天气按钮
        envirinfo = (Button) findViewById(R.id.envirinfo);
        weatherinfo = (Button) findViewById(R.id.weatherinfo);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        envirinfo_layout = (LinearLayout) findViewById(R.id.envirinfo_layout);

        // 实时数据按钮
        envirrealtime = (Button) findViewById(R.id.envirrealtime);
        envir_realtime_layout = (LinearLayout) findViewById(R.id.envir_realtime_layout);
        // 查询实时数据按钮
        query_realtime_envir = (ImageButton) findViewById(R.id.query_realtime_envir);

        // 历史数据按钮
        envirhistory = (Button) findViewById(R.id.envirhistory);
        envir_histroy_layout = (LinearLayout) findViewById(R.id.envir_histroy_layout);
        // 查询历史数据按钮
        query_history_envir = (ImageButton) findViewById(R.id.query_history_envir);

        // 搜图按钮
        title_show = (TextView) findViewById(R.id.title_show);
        mapsearch = (ImageButton) findViewById(R.id.mapsearch);
        parcelnumber = (Spinner) findViewById(R.id.parcelnumber);
        // 建立Adapter并且绑定数据源
        ArrayAdapter<String> parcelAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, parcenamellist);
        // 设置下拉列表风格
        parcelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        parcelnumber.setAdapter(parcelAdapter);
        // Maps the spinner position back to a plot: position 0 clears parcelID. Any other position
        // looks up the name at position - 1 in DemoApp.parcelarry and stores that plot's id.
        parcelnumber
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        if (position == 0) {
                            parcelID = null;
                        } else {
                            parcelID = DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(position - 1)).getId();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        parcelname = (TextView) findViewById(R.id.parcelname);
        texttip = (TextView) findViewById(R.id.texttip);

        // 实时数据按钮
        btn_envir_realtime_airtemp = (Button) findViewById(R.id.btn_envir_realtime_airtemp);
        btn_envir_realtime_airhum = (Button) findViewById(R.id.btn_envir_realtime_airhum);
        btn_envir_realtime_soiltemp = (Button) findViewById(R.id.btn_envir_realtime_soiltemp);
        btn_envir_realtime_soilhum = (Button) findViewById(R.id.btn_envir_realtime_soilhum);
        btn_envir_realtime_co2 = (Button) findViewById(R.id.btn_envir_realtime_co2);
        btn_envir_realtime_sunshine = (Button) findViewById(R.id.btn_envir_realtime_sunshine);
        btn_envir_realtime_soilPH = (Button) findViewById(R.id.btn_envir_realtime_soilPH);
        btn_envir_realtime_soilEC = (Button) findViewById(R.id.btn_envir_realtime_soilEC);
        btn_envir_realtime_leafArea = (Button) findViewById(R.id.btn_envir_realtime_leafArea);
        // 深层设备数据
        btn_envir_realtime_Deepdevice_soilTemperature = (Button) findViewById(R.id.btn_envir_realtime_Deepdevice_soilTemperature);
        btn_envir_realtime_Deepdevice_soilHumidity = (Button) findViewById(R.id.btn_envir_realtime_Deepdevice_soilHumidity);
        // 历史数据相关组件
        // ======================
        envirhistory_starttime = (EditText) findViewById(R.id.envirhistory_starttime);
        envirhistory_endtime = (EditText) findViewById(R.id.envirhistory_endtime);
        // 相关组件设置
        // ---------------
        mScreenWidth = BaseTools.getWindowsWidth(this);
        mItemWidth = mScreenWidth / 4;
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Column data must be loaded before initTabColumn, which creates one tab per element of
        // newsClassify.
        initColumnData();
        initTabColumn();

        // Defaults to page 1 when the intent carries no "Tab" extra.
        int position = getIntent().getIntExtra("Tab", 1);
        mViewPager.setCurrentItem(position);

        // 天气信息====================
        weather24tip = (TextView) findViewById(R.id.weather24tip);
        weatherinfo_layout = (LinearLayout) findViewById(R.id.weatherinfo_layout);
        weatherhistory_starttime = (EditText) findViewById(R.id.weatherhistory_starttime);
        weatherhistory_endtime = (EditText) findViewById(R.id.weatherhistory_endtime);
        mColumnHorizontalScrollView_weather = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView_weather);
        mRadioGroup_content_weather = (LinearLayout) findViewById(R.id.mRadioGroup_weather_content);
        mViewPager_weather = (ViewPager) findViewById(R.id.mViewPager_weather);
        // The weather strip repeats the same steps with its own data, strip and pager, reusing the
        // page index found above.
        initWeatherColumnData();
        initWeatherTabColumn();
        mViewPager_weather.setCurrentItem(position);
        queryweatherhistoryinfo = (Button) findViewById(R.id.queryweatherhistoryinfo);

        // 24小时实时数据====================
        chart_real = (LinearLayout) findViewById(R.id.chart_real);
        chart_real_show = (LinearLayout) findViewById(R.id.chart_real_show);
        oneDayChart = (LineChart) findViewById(R.id.line_chart);
        oneDayChart_show = (LineChart) findViewById(R.id.line_chart_real);
        timestep = (Spinner) findViewById(R.id.timestep);
        // Spinner position selects the step sent to the server: 0 is 5, 1 is 15, 2 is 30 and 3 is
        // 60 minutes.
        String[] timeStepList = new String[]{"5分钟", "15分钟", "30分钟", "60分钟"};
        ArrayAdapter<String> stepAdatper = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, timeStepList);
        timestep.setAdapter(stepAdatper);
        final List<NameValuePair> queryWeatherOneDayParams = new ArrayList<NameValuePair>();
        // Each selection sends a one-day weather request with the matching step; the reply is
        // drawn by the WEATHERONEDAYINFO case into the weather charts.
        timestep.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The four cases differ only in the step value each builds into a fresh parameter
                // list.
                switch (position) {
                    case 0: // 5分钟
                        List<NameValuePair> queryWeatherOneDayParams = new ArrayList<NameValuePair>();
                        queryWeatherOneDayParams.add(new BasicNameValuePair("step", "5"));
                        myHttpUtil.sendHttpPost(
                                "http://" + Constants.IP + ":6099/api/rest/weather/findOneDay",
                                DemoApp.TOKEN_HX, queryWeatherOneDayParams,
                                WEATHERONEDAYINFO);
                        break;
                    case 1: // 15分钟
                        List<NameValuePair> queryWeatherOneDayParams1 = new ArrayList<NameValuePair>();
                        queryWeatherOneDayParams1.add(new BasicNameValuePair("step", "15"));
                        myHttpUtil.sendHttpPost(
                                "http://" + Constants.IP + ":6099/api/rest/weather/findOneDay",
                                DemoApp.TOKEN_HX, queryWeatherOneDayParams1,
                                WEATHERONEDAYINFO);
                        break;
                    case 2: // 30分钟
                        List<NameValuePair> queryWeatherOneDayParams2 = new ArrayList<NameValuePair>();
                        queryWeatherOneDayParams2.add(new BasicNameValuePair("step", "30"));
                        myHttpUtil.sendHttpPost(
                                "http://" + Constants.IP + ":6099/api/rest/weather/findOneDay",
                                DemoApp.TOKEN_HX, queryWeatherOneDayParams2,
                                WEATHERONEDAYINFO);
                        break;
                    case 3: // 60分钟
                        List<NameValuePair> queryWeatherOneDayParams3 = new ArrayList<NameValuePair>();
                        queryWeatherOneDayParams3.add(new BasicNameValuePair("step", "60"));
                        myHttpUtil.sendHttpPost(
                                "http://" + Constants.IP + ":6099/api/rest/weather/findOneDay",
                                DemoApp.TOKEN_HX, queryWeatherOneDayParams3,
                                WEATHERONEDAYINFO);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 添加事件监听
     */
    public void initial_listener() {
        // Every view wired here routes to this activity's onClick, which dispatches on the view
        // id.
        showSliding.setOnClickListener(this);
        btnExtra.setOnClickListener(this);
        envirinfo.setOnClickListener(this);
        envirrealtime.setOnClickListener(this);
        envirhistory.setOnClickListener(this);
        weatherinfo.setOnClickListener(this);
        // Page listeners keep each tab strip's highlight and scroll position in step with swipes
        // on its ViewPager.
        mViewPager.setOnPageChangeListener(pageListener);
        mViewPager_weather.setOnPageChangeListener(weatherpageListener);
        mapsearch.setOnClickListener(this);

        // -----------------实时数据的查询按钮以及图形样式--------------------------
        query_realtime_envir.setOnClickListener(this);
        btn_envir_realtime_airtemp.setOnClickListener(this);
        btn_envir_realtime_airhum.setOnClickListener(this);
        btn_envir_realtime_soiltemp.setOnClickListener(this);
        btn_envir_realtime_soilhum.setOnClickListener(this);
        btn_envir_realtime_co2.setOnClickListener(this);
        btn_envir_realtime_sunshine.setOnClickListener(this);
        btn_envir_realtime_soilPH.setOnClickListener(this);
        btn_envir_realtime_soilEC.setOnClickListener(this);
        btn_envir_realtime_leafArea.setOnClickListener(this);
        btn_envir_realtime_Deepdevice_soilTemperature.setOnClickListener(this);
        btn_envir_realtime_Deepdevice_soilHumidity.setOnClickListener(this);
        // -----------------历史数据的查询按钮--------------------------
        query_history_envir.setOnClickListener(this);
        envirhistory_starttime.setOnClickListener(this);
        envirhistory_endtime.setOnClickListener(this);
        // 日期
        // ---------------
        queryweatherhistoryinfo.setOnClickListener(this);
        weatherhistory_starttime.setOnClickListener(this);
        weatherhistory_endtime.setOnClickListener(this);
    }

    /**
     * 初始化栏目数据
     */
    private void initColumnData() {
        // Supplies the titles of the environment history tab strip.
        newsClassify = NewsConstants.getData();
    }

    private void initWeatherColumnData() {
        // Passes five empty strings to NewsConstants.getWeatherData to get the weather tab titles.
        weatherClassify = NewsConstants.getWeatherData("", "", "", "", "");
    }

    /**
     * 初始化Tab数据
     */
    private void initTabColumn() {
        // Rebuilds the environment tab strip from scratch, one fixed-width TextView per element of
        // newsClassify.
        mRadioGroup_content.removeAllViews();
        int count = newsClassify.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth,
                mRadioGroup_content, null, null);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(mItemWidth,
                    LayoutParams.MATCH_PARENT);
            params.leftMargin = 3;
            params.rightMargin = 3;
            params.topMargin = 3;
            params.bottomMargin = 3;

            TextView columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this,
                    R.style.top_category_scroll_view_item_text);
            columnTextView
                    .setBackgroundResource(R.drawable.radio_buttong_bg);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(0, 0, 0, 0);
            // The view id is the column index. The click listener relies on it to look up the
            // column title, so ids run from 0 to count - 1.
            columnTextView.setId(i);
            columnTextView.setText(newsClassify.get(i).getTitle());
            columnTextView.setTextSize(15);
            columnTextView.setTextColor(getResources().getColorStateList(
                    R.drawable.top_category_scroll_text_color_day));
            // Pre-selects the column recorded in columnSelectIndex, which starts at 0.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            // Marks only the tapped column as selected and moves the pager to its index; the
            // pager's page listener then re-centres the strip through selectTab.
            columnTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            mViewPager.setCurrentItem(i);
                        }
                    }
                    // v.getId() is the column index set above, so this toast shows the tapped
                    // column's title.
                    Toast.makeText(
                            getApplicationContext(),
                            newsClassify.get(v.getId()).getTitle(),
                            Toast.LENGTH_SHORT).show();
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }

    /**
     * Same construction as initTabColumn for the weather strip, reading titles from
     * weatherClassify and paging mViewPager_weather.
     */
    private void initWeatherTabColumn() {
        mRadioGroup_content_weather.removeAllViews();
        int count = weatherClassify.size();
        mColumnHorizontalScrollView_weather.setParam(this, mScreenWidth,
                mRadioGroup_content_weather, null, null);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(mItemWidth,
                    LayoutParams.MATCH_PARENT);
            params.leftMargin = 3;
            params.rightMargin = 3;
            params.topMargin = 3;
            params.bottomMargin = 3;

            TextView weatherColumnTextView = new TextView(this);
            weatherColumnTextView.setTextAppearance(this,
                    R.style.top_category_scroll_view_item_text);
            weatherColumnTextView
                    .setBackgroundResource(R.drawable.radio_buttong_bg);
            weatherColumnTextView.setGravity(Gravity.CENTER);
            weatherColumnTextView.setPadding(0, 0, 0, 0);
            // As in the environment strip, the id equals the column index and is used to fetch the
            // title on click.
            weatherColumnTextView.setId(i);
            weatherColumnTextView.setText(weatherClassify.get(i).getTitle());
            weatherColumnTextView.setTextSize(15);
            weatherColumnTextView.setTextColor(getResources().getColorStateList(
                    R.drawable.top_category_scroll_text_color_day));
            if (columnSelectIndex == i) {
                weatherColumnTextView.setSelected(true);
            }
            weatherColumnTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content_weather
                            .getChildCount(); i++) {
                        View localView = mRadioGroup_content_weather
                                .getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            mViewPager_weather.setCurrentItem(i);
                        }
                    }
                    Toast.makeText(
                            getApplicationContext(),
                            weatherClassify.get(v.getId()).getTitle(),
                            Toast.LENGTH_SHORT).show();
                }
            });
            mRadioGroup_content_weather.addView(weatherColumnTextView, i, params);
        }
    }

    /**
     * ViewPager切换监听方法
     */
    public OnPageChangeListener pageListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Forwards the selected page to selectTab so the strip scrolls to the matching column
            // and highlights it.
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }
    };
    /**
     * ViewPager切换监听方法
     */
    public OnPageChangeListener weatherpageListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Weather counterpart: keeps the weather strip in step with the weather pager.
            mViewPager_weather.setCurrentItem(position);
            selectWeatherTab(position);
        }
    };

    /**
     * 点击tab选择
     *
     * @param tab_postion
     */
    private void selectTab(int tab_postion) {
        // Records the index and scrolls the strip so the chosen column is centred. The offset is
        // its left edge plus half its width minus half the screen; for example, left 540, width
        // 270 and screen 1080 give 540 + 135 - 540 = 135.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    private void selectWeatherTab(int tab_postion) {
        // Same centring formula and highlight pass as selectTab, applied to the weather strip and
        // its own scroll view.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content_weather.getChildCount(); i++) {
            View checkView = mRadioGroup_content_weather.getChildAt(tab_postion);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView_weather.smoothScrollTo(i2, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content_weather.getChildCount(); j++) {
            View checkView = mRadioGroup_content_weather.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * 实例化布局及点击图标显示内容按钮
     */
    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initial_listener by view id; ids that no case
        // handles fall through to the default case.
        switch (v.getId()) {
            // 返回主页面
            case R.id.btn_extra:
                // Returns to the main screen and finishes this activity, so it is not left on the
                // back stack.
                startActivity(new Intent(EnvironmentalMonitoringActivity.this,
                        DigitalMainActivity.class));
                finish();
                break;
            // 左滑
            case R.id.show_sliding:
                // Records the panel side and rebuilds the side panel for it.
                from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
                break;
            // Each metric button hides the real-time overview, shows chart_real and plots that
            // metric's stored 24-hour series with its unit and captions. Before any 24-hour reply
            // the series are empty.
            case R.id.btn_envir_realtime_airtemp:
                title_show.setText("空气温度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData mLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_airtemp_y);
                setChartView(oneDayChart, mLineData, "℃", envirOneDay_airtemp_show);
                break;
            case R.id.btn_envir_realtime_airhum:
                title_show.setText("空气湿度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData airhumLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_airhum_y);
                setChartView(oneDayChart, airhumLineData, "%", envirOneDay_airhum_show);
                break;
            case R.id.btn_envir_realtime_soiltemp:
                title_show.setText("土壤温度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData soiltempLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_soiltemp_y);
                setChartView(oneDayChart, soiltempLineData, "℃", envirOneDay_soiltemp_show);
                break;
            case R.id.btn_envir_realtime_soilhum:
                title_show.setText("土壤湿度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData soilhumLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_soilhum_y);
                setChartView(oneDayChart, soilhumLineData, "%", envirOneDay_soilhum_show);
                break;
            case R.id.btn_envir_realtime_co2:
                title_show.setText("CO2浓度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData co2LineData = getLineData(envirOneDay_common_x,
                        envirOneDay_co2_y);
                // CO2, light and soil PH pass a single space as the unit, so axis labels and
                // markers show bare numbers.
                setChartView(oneDayChart, co2LineData, " ", envirOneDay_co2_show);
                break;
            case R.id.btn_envir_realtime_sunshine:
                title_show.setText("光照幅度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData sunshineLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_sunshine_y);
                setChartView(oneDayChart, sunshineLineData, " ", envirOneDay_sunshine_show);
                break;
            case R.id.btn_envir_realtime_soilPH:
                title_show.setText("土壤PH值");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData soilPHLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_soilPH_y);
                setChartView(oneDayChart, soilPHLineData, " ", envirOneDay_soilPH_show);
                break;
            case R.id.btn_envir_realtime_soilEC:
                title_show.setText("土壤EC值");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData soilECLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_soilEC_y);
                setChartView(oneDayChart, soilECLineData, "mmhos/cm", envirOneDay_soilEC_show);
                break;
            case R.id.btn_envir_realtime_leafArea:
                title_show.setText("叶面积指数");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                LineData leafAreaLineData = getLineData(envirOneDay_common_x,
                        envirOneDay_leafArea_y);
                setChartView(oneDayChart, leafAreaLineData, "%", envirOneDay_leafArea_show);
                break;
            // The deep-device buttons set DEEPFLAG before sending the request, because the flag is
            // read only when the asynchronous reply arrives.
            case R.id.btn_envir_realtime_Deepdevice_soilTemperature:
                title_show.setText("多深度土壤温度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                DEEPFLAG = 0;
                FindOneDayForDeepdevice();
                break;
            case R.id.btn_envir_realtime_Deepdevice_soilHumidity:
                title_show.setText("多深度土壤湿度");
                chart_real_show.setVisibility(View.GONE);
                chart_real.setVisibility(View.VISIBLE);
                DEEPFLAG = 1;
                FindOneDayForDeepdevice();
                break;
            // 搜索图按钮
            case R.id.mapsearch:
                // Request code 1 is matched in onActivityResult, where the plot picked on the map
                // screen is applied to the spinner.
                startActivityForResult(new Intent(
                                EnvironmentalMonitoringActivity.this, ParcelDisplay.class),
                        1);
                break;
            case R.id.query_realtime_envir:
                // Both real-time data requests need a plot id, so nothing is sent while the prompt
                // entry is selected.
                if (parcelID == null) {
                    Toast.makeText(EnvironmentalMonitoringActivity.this, "请选择地块后进行查询！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 查询出实时数据之后隐藏掉chart列表
                    chart_real_show.setVisibility(View.VISIBLE);
                    chart_real.setVisibility(View.GONE);

                    // Paged real-time query for the first page of up to 10 records, sorted
                    // ascending. The handler reads only the single wrapped record from "rows".
                    List<NameValuePair> queryEnvirRealTimeParams = new ArrayList<NameValuePair>();
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("plotId",
                            parcelID));
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("deptId",
                            DemoApp.USERINFO0.getOrgId()));
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("_search", ""));
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("nd", ""));
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("rows", "10"));
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("page", "1"));
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("sidx", ""));
                    queryEnvirRealTimeParams.add(new BasicNameValuePair("sord", "asc"));
                    myHttpUtil.sendHttpPost("http://" + Constants.IP + ":6099/api/rest/environment/findByPageReal",
                            DemoApp.TOKEN_HX, queryEnvirRealTimeParams,
                            ENVIRREALTIMEINFO);
                    // The 24-hour curve for the same plot at a 5-minute step is requested in
                    // parallel; its reply is handled on its own by the ENVIRREALONEDAYINFO case.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("plotId", parcelID));
                    params.add(new BasicNameValuePair("step", "5"));
                    myHttpUtil
                            .sendHttpPost("http://" + Constants.IP + ":6099/api/rest/environment/findOneDay",
                                    DemoApp.TOKEN_HX, params,
                                    ENVIRREALONEDAYINFO);
                }
                break;
            case R.id.query_history_envir:
                if (parcelID == null) {
                    Toast.makeText(EnvironmentalMonitoringActivity.this, "请选择地块后进行查询！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Both times must be picked before the history request is sent.
                    if (!envirhistory_starttime.getText().toString().equals("")
                            && !envirhistory_endtime.getText().toString()
                            .equals("")) {
                        // Compares the texts directly, which works because mFormatter produces
                        // fixed-width fields; equal start and end times pass this check.
                        if (envirhistory_endtime
                                .getText()
                                .toString()
                                .compareTo(
                                        envirhistory_starttime.getText()
                                                .toString()) < 0) {
                            Toast.makeText(EnvironmentalMonitoringActivity.this,
                                    "开始时间要小于结束时间！",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 后台发送消息
                            List<NameValuePair> queryEnvirHistoryParams = new ArrayList<NameValuePair>();
                            queryEnvirHistoryParams.add(new BasicNameValuePair(
                                    "plotId", parcelID));
                            // Field text is "yyyy-MM-dd HH:mm"; appending ":00" gives the seconds
                            // field in the sent value.
                            queryEnvirHistoryParams.add(new BasicNameValuePair(
                                    "startTime", envirhistory_starttime.getText()
                                    .toString() + ":00"));
                            queryEnvirHistoryParams.add(new BasicNameValuePair(
                                    "endTime", envirhistory_endtime.getText()
                                    .toString() + ":00"));
                            myHttpUtil.sendHttpPost(
                                    "http://" + Constants.IP + ":6099/api/rest/environment/findHisForCurves",
                                    DemoApp.TOKEN_HX, queryEnvirHistoryParams,
                                    ENVIRHISTORYINFO);
                        }
                    } else {
                        Toast.makeText(EnvironmentalMonitoringActivity.this, "请选择查询时间！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 日期选择
            case R.id.envirhistory_starttime:
                // Flags 1 and 2 tell onDateSet to write into the environment start and end fields;
                // 3 and 4 are the weather fields.
                dateTimeDialog.hideOrShow(1);
                break;
            case R.id.envirhistory_endtime:
                dateTimeDialog.hideOrShow(2);
                break;
            // 实时数据按钮点击
            case R.id.envirrealtime:
                // The 24-hour weather tip is hidden when the environment real-time panel is shown.
                weather24tip.setVisibility(View.GONE);
                SwitchEnvir(envirrealtime, envirhistory, 0);
                break;
            // 历史数据按钮点击
            case R.id.envirhistory:
                SwitchEnvir(envirrealtime, envirhistory, 1);
                break;
            // 滑动标签按钮点击
            case R.id.envirinfo:
                SwitchInfo(envirinfo, weatherinfo, 0);
                break;
            case R.id.weatherinfo:
                // Puts the step spinner on 60 minutes to match the request sent below, then shows
                // the 24-hour tip and switches to the weather layout.
                timestep.setSelection(3, true);
                weather24tip.setVisibility(View.VISIBLE);
                SwitchInfo(envirinfo, weatherinfo, 1);
                List<NameValuePair> queryWeatherOneDayParams = new ArrayList<NameValuePair>();
                queryWeatherOneDayParams.add(new BasicNameValuePair("step", "60"));
                myHttpUtil.sendHttpPost("http://" + Constants.IP + ":6099/api/rest/weather/findOneDay",
                        DemoApp.TOKEN_HX, queryWeatherOneDayParams,
                        WEATHERONEDAYINFO);
                break;

            // ==========天气部分=============
            case R.id.weatherhistory_starttime:
                dateTimeDialog.hideOrShow(3);
                break;
            case R.id.weatherhistory_endtime:
                dateTimeDialog.hideOrShow(4);
                break;
            case R.id.queryweatherhistoryinfo:
                // Same empty and ordering checks as the environment history query; no plot is
                // needed for weather.
                if (!weatherhistory_starttime.getText().toString().equals("")
                        && !weatherhistory_endtime.getText().toString()
                        .equals("")) {
                    if (weatherhistory_endtime
                            .getText()
                            .toString()
                            .compareTo(
                                    weatherhistory_starttime.getText()
                                            .toString()) < 0) {
                        Toast.makeText(EnvironmentalMonitoringActivity.this,
                                "开始时间要小于结束时间！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 24小时的tip先关闭
                        weather24tip.setVisibility(View.GONE);
                        // 后台发送消息
                        List<NameValuePair> weatherhistoryparams = new ArrayList<NameValuePair>();
                        weatherhistoryparams.add(new BasicNameValuePair(
                                "startTime", weatherhistory_starttime
                                .getText().toString() + ":00"));
                        weatherhistoryparams.add(new BasicNameValuePair(
                                "endTime", weatherhistory_endtime.getText()
                                .toString() + ":00"));
                        myHttpUtil.sendHttpPost(
                                "http://" + Constants.IP + ":6099/api/rest/weather/findHisWeaForCurves",
                                DemoApp.TOKEN_HX, weatherhistoryparams,
                                WEATHERHISTORYINFO);
                    }
                } else {
                    Toast.makeText(EnvironmentalMonitoringActivity.this, "请选择查询时间！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 实时数据与历史数据之间的转换
     * <p>
     * 参数0：切换到实时数据
     * <p>
     * 参数1：切换到历史数据
     *
     * @param btn1 实时数据按钮
     * @param btn2 历史数据按钮
     * @param count 转换值
     */
    public void SwitchEnvir(Button btn1, Button btn2, int count) {
        // count 0 highlights btn1 and shows the real-time panel and query button; count 1 does the
        // reverse for history. Any other value changes nothing.
        switch (count) {
            case 0:
                btn1.setBackground(getResources().getDrawable(
                        R.drawable.btn_environment_selector_press));
                btn2.setBackground(getResources().getDrawable(
                        R.drawable.btn_environment_selector_on));
                btn1.setTextColor(getResources().getColor(R.color.white));
                btn2.setTextColor(getResources().getColor(R.color.grayblack));
                envir_realtime_layout.setVisibility(View.VISIBLE);
                envir_histroy_layout.setVisibility(View.GONE);
                query_realtime_envir.setVisibility(View.VISIBLE);
                query_history_envir.setVisibility(View.GONE);
                break;
            case 1:
                btn1.setBackground(getResources().getDrawable(
                        R.drawable.btn_environment_selector_on));
                btn2.setBackground(getResources().getDrawable(
                        R.drawable.btn_environment_selector_press));
                btn1.setTextColor(getResources().getColor(R.color.grayblack));
                btn2.setTextColor(getResources().getColor(R.color.white));
                envir_realtime_layout.setVisibility(View.GONE);
                envir_histroy_layout.setVisibility(View.VISIBLE);
                query_realtime_envir.setVisibility(View.GONE);
                query_history_envir.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 环境信息与天气信息间的转换
     *
     * @param btn1 环境信息
     * @param btn2 天气信息
     * @param count 转换值
     */
    public void SwitchInfo(Button btn1, Button btn2, int count) {
        // count 0 shows the environment layout and highlights its tab and strip; count 1 shows the
        // weather layout instead. Other values are ignored.
        switch (count) {
            case 0:
                btn1.setBackgroundColor(getResources().getColor(R.color.gray_weather));
                btn2.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
                view1.setBackgroundColor(getResources().getColor(R.color.dark_green));
                view2.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
                envirinfo_layout.setVisibility(View.VISIBLE);
                weatherinfo_layout.setVisibility(View.GONE);
                break;
            case 1:
                btn1.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
                btn2.setBackgroundColor(getResources().getColor(R.color.gray_weather));
                view1.setBackgroundColor(getResources().getColor(R.color.radiobg_normal));
                view2.setBackgroundColor(getResources().getColor(R.color.dark_green));
                envirinfo_layout.setVisibility(View.GONE);
                weatherinfo_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 历史页面图模块添加布局
     */
    public void AddEnvirHistoryView() {
        // Inflates the nine history pages and hands them to the pager in this order, which must
        // match the order of the environment tab titles for tab taps to open the right chart.
        viewList = new ArrayList<View>();
        LayoutInflater inflater = this.getLayoutInflater();
        airtemphistory_view = inflater.inflate(R.layout.envir_history_airtemp,
                null);
        airhumhistory_view = inflater.inflate(R.layout.envir_history_airhum,
                null);
        soiltemphistory_view = inflater.inflate(R.layout.envir_history_soiltem,
                null);
        soilhumhistory_view = inflater.inflate(R.layout.envir_history_soilhum,
                null);
        co2history_view = inflater.inflate(R.layout.envir_history_co2, null);
        sunshinehistory_view = inflater.inflate(R.layout.envir_history_sunshine,
                null);
        soilPHhistory_view = inflater
                .inflate(R.layout.envir_history_soilph, null);
        soilEChistory_view = inflater
                .inflate(R.layout.envir_history_soilec, null);
        leafAreahistory_view = inflater.inflate(R.layout.envir_history_leafarea, null);
        viewList.add(airtemphistory_view);
        viewList.add(airhumhistory_view);
        viewList.add(soiltemphistory_view);
        viewList.add(soilhumhistory_view);
        viewList.add(co2history_view);
        viewList.add(sunshinehistory_view);
        viewList.add(soilPHhistory_view);
        viewList.add(soilEChistory_view);
        viewList.add(leafAreahistory_view);
        myPagerAdapter = new MyPagerAdapter(viewList, this);
        // Chart references are taken from the inflated pages so showEnvirHistoryLineChart can draw
        // into them even before the pager displays them.
        airtemphistoryChart = (LineChart) airtemphistory_view
                .findViewById(R.id.airtemphistory_linechart);
        airhumhistoryChart = (LineChart) airhumhistory_view
                .findViewById(R.id.airhumhistory_linechart);
        soiltemphistoryChart = (LineChart) soiltemphistory_view
                .findViewById(R.id.soiltemphistory_linechart);
        soilhumhistoryChart = (LineChart) soilhumhistory_view
                .findViewById(R.id.soilhumhistory_linechart);
        co2historyChart = (LineChart) co2history_view
                .findViewById(R.id.co2history_linechart);
        sunshinehistoryChart = (LineChart) sunshinehistory_view
                .findViewById(R.id.sunshinehistory_linechart);
        soilPHhistoryChart = (LineChart) soilPHhistory_view
                .findViewById(R.id.soilPHhistory_linechart);
        soilEChistoryChart = (LineChart) soilEChistory_view
                .findViewById(R.id.soilEChistory_linechart);
        leafAreahistoryChart = (LineChart) leafAreahistory_view
                .findViewById(R.id.leafareahistory_linechart);

        mViewPager.setAdapter(myPagerAdapter);
    }

    /**
     * 天气页面图模块添加布局
     */
    public void AddWeatherView() {
        // Inflates the five weather pages, finds their charts and installs them in the weather
        // pager; the page order follows the order they are added below.
        viewList_weather = new ArrayList<View>();
        LayoutInflater inflater = this.getLayoutInflater();
        airtempWeather_view = inflater.inflate(R.layout.weather_airtemp_layout,
                null);
        airhumWeather_view = inflater.inflate(R.layout.weather_arihum_layout,
                null);
        windspeedWeather_view = inflater.inflate(
                R.layout.weather_windspeed_layout, null);
        rainWeather_view = inflater.inflate(R.layout.weather_rain_layout, null);
        sunshineWeather_view = inflater.inflate(R.layout.weather_sunshine_layout, null);
        viewList_weather.add(airtempWeather_view);
        viewList_weather.add(airhumWeather_view);
        viewList_weather.add(windspeedWeather_view);
        viewList_weather.add(rainWeather_view);
        viewList_weather.add(sunshineWeather_view);
        myPagerAdapter = new MyPagerAdapter(viewList_weather, this);
        airtempWeatherChart = (LineChart) airtempWeather_view
                .findViewById(R.id.airtempweather_linechart);
        airhumWeatherChart = (LineChart) airhumWeather_view
                .findViewById(R.id.airhumweather_linechart);
        windspeedWeatherChart = (LineChart) windspeedWeather_view
                .findViewById(R.id.windspeedweather_linechart);
        rainWeatherChart = (LineChart) rainWeather_view
                .findViewById(R.id.rainweather_linechart);
        sunshineWeatherChart = (LineChart) sunshineWeather_view.findViewById(R.id.sunshineweather_linechart);
        mViewPager_weather.setAdapter(myPagerAdapter);
    }

    /**
     * Left empty; in this class replies are handled in the handler, keyed by request code.
     */
    @Override
    public void onDataFinish(String response) {
    }

    @Override
    public void onDataError(String errorMsg) {
    }

    /**
     * 画图
     *
     * @param lineChart  图表
     * @param lineData   绘图数据
     * @param unit       单位
     * @param showdetail 标记点显示的详情
     */
    private void setChartView(final LineChart lineChart, final LineData lineData, final String unit, final ArrayList<String> showdetail) {
        // Applies a common style to a single-series chart, then sets its data. The y-axis labels
        // and marker captions both carry the given unit. showdetail must be index-aligned with the
        // chart's x values so each marker shows the caption of the point it sits on.
        lineChart.setDrawBorders(false);// 是否在折线图上添加边框
        lineChart.setDescription("");// 数据描述
        lineChart.setNoDataText("当前没有数据."); // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
        lineChart.setDrawGridBackground(false); // 是否显示表格颜色
        lineChart.setGridBackgroundColor(0x70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度
        lineChart.getXAxis().setDrawGridLines(false);// 设置x坐标轴不显示竖格线
        lineChart.getAxisLeft().setDrawGridLines(false);// 设置y坐标轴不显示横格线
        lineChart.getAxisRight().setDrawGridLines(false);// 设置y坐标轴不显示横格线
        lineChart.setTouchEnabled(true); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(false);
        lineChart.getAxisRight().setEnabled(false);//这一行对于右y轴数据的隐藏
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// X坐标轴位置
        YAxis leftAxis = lineChart.getAxisLeft();
        // Appends the unit to each left-axis value; for example, 23.5 with "℃" becomes "23.5℃".
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return value + unit;
            }
        });
        // The marker view receives the per-point captions and the unit, and is shown when the user
        // touches a point.
        MyMarkerView mv = new MyMarkerView(this,
                R.layout.marker_view_layout, showdetail, unit);
        lineChart.setMarkerView(mv);
        lineChart.setBackgroundColor(Color.WHITE); // 设置lineChart的背景
        lineChart.setData(lineData); // 填入数据
        // 设置标示，就是那个表示不同值
        Legend mLegend = lineChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        // 这里是设置窗体样式
        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式为圆圈,CIRCLE # 表示字组成的,DEFAULT # 默认,EMPTY
        // # 表示不显示标示的表示，LINE 表示线
        mLegend.setFormSize(6f);// 图例形状大小
        mLegend.setTextColor(Color.WHITE);// 颜色
        // Animates the x axis over 1000 ms each time a chart is redrawn.
        lineChart.animateX(1000); // 立即执行的动画,x轴
    }

    /**
     * 生成一个数据 填充一组折线的每个点
     *
     * @param xValues 横线数据
     * @param yValues 竖线数据
     * @return
     */
    private LineData getLineData(ArrayList<String> xValues,
                                 ArrayList<Entry> yValues) {
        // Wraps the points in one green dataset with circles and no value text. The x labels
        // supply the category axis, and each Entry's x index selects a label.
        LineDataSet lineDataSet = new LineDataSet(yValues, "测试折线图");
        // 用y轴的集合来设置参数
        lineDataSet.setLineWidth(2.0f); // 线宽
        lineDataSet.setCircleSize(4.0f);// 显示的圆形大小
        lineDataSet.setDrawCircleHole(false);// 圆是否是空心
        lineDataSet.setColor(Color.GREEN);// 显示颜色
        lineDataSet.setCircleColor(Color.GREEN);// 圆形的颜色
        lineDataSet.setHighLightColor(Color.YELLOW); // 高亮的线的颜色
        lineDataSet.setDrawValues(false);  // 是否显示曲线上的文字
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet); // add the datasets
        // create a data object with the datasets
        LineData lineData = new LineData(xValues, lineDataSets);
        return lineData;
    }

    /**
     * 添加实时数据
     *
     * @param envirRealTimeInfo
     */
    public void addDataEnvirRealTimeToTable(EnvirRealTimeInfoBean envirRealTimeInfo) {
        // 设置地块名称
        parcelname.setText(envirRealTimeInfo.getPlotName());
        // Each list starts empty but is replaced by the bean's getter. A null or empty list shows
        // a placeholder, and otherwise element 0 supplies the shown value.
        texttip.setVisibility(View.VISIBLE);
        List<TerminalData> airtemp = new ArrayList<TerminalData>();
        List<TerminalData> airhum = new ArrayList<TerminalData>();
        List<TerminalData> soiltemp = new ArrayList<TerminalData>();
        List<TerminalData> soilhum = new ArrayList<TerminalData>();
        List<TerminalData> co2 = new ArrayList<TerminalData>();
        List<TerminalData> sunshine = new ArrayList<TerminalData>();

        airtemp = envirRealTimeInfo.getAirTemperature();
        airhum = envirRealTimeInfo.getAirHumidity();
        soiltemp = envirRealTimeInfo.getSoilTemperature();
        soilhum = envirRealTimeInfo.getSoilHumidity();
        co2 = envirRealTimeInfo.getCo2();
        sunshine = envirRealTimeInfo.getSunshine();
        // Air values append their unit; soil humidity, CO2 and light show the bare value.
        btn_envir_realtime_airtemp.setText("空气温度: "
                + ((airtemp == null || airtemp.size() == 0) ? "无" : airtemp.get(0).getValue() + "℃"));
        btn_envir_realtime_airhum.setText("空气湿度: "
                + ((airhum == null || airhum.size() == 0) ? "无" : airhum.get(0).getValue() + "%"));
        btn_envir_realtime_soiltemp.setText("土壤温度: "
                + ((soiltemp == null || soiltemp.size() == 0) ? "无" : soiltemp.get(0).getValue() + "℃"));
        btn_envir_realtime_soilhum.setText("土壤湿度: "
                + ((soilhum == null || soilhum.size() == 0) ? "无" : soilhum.get(0).getValue()));
        btn_envir_realtime_co2.setText("CO2浓度: "
                + ((co2 == null || co2.size() == 0) ? "无" : co2.get(0).getValue()));
        btn_envir_realtime_sunshine.setText("光照幅度: "
                + ((sunshine == null || sunshine.size() == 0) ? "无" : sunshine.get(0).getValue()));
        // PH, EC and leaf area are single values rather than lists, so only null is checked.
        btn_envir_realtime_soilPH.setText("土壤PH值: "
                + ((envirRealTimeInfo.getSoilPH() == null) ? "无"
                : envirRealTimeInfo.getSoilPH()));
        btn_envir_realtime_soilEC.setText("土壤EC值: "
                + ((envirRealTimeInfo.getSoilEC() == null) ? "无"
                : envirRealTimeInfo.getSoilEC()));
        btn_envir_realtime_leafArea.setText("叶面积指数: "
                + ((envirRealTimeInfo.getLeafArea() == null) ? "无"
                : envirRealTimeInfo.getLeafArea()));
    }

    /**
     * 添加24小时折线图数据
     *
     * @param envirOneDaylist
     */
    public void addOneDayEnvirDate(List<EnvirOneDayBean> envirOneDaylist) {
        // Fills the shared 24-hour series from the beans, one x label and one caption per bean in
        // every caption list. A point is added to a metric's series only when the bean has that
        // value.
        String x_time = "";
        String x_time_tips;
        float airtemp;
        float airhum;
        float soiltemp;
        float soilhum;
        float co2;
        float sunshine;
        for (int i = 0; i < envirOneDaylist.size(); i++) {
            // A collect time like "YYYY-MM-DD hh:mm:ss" becomes "MM-DD hh:mm" for captions. Its
            // part after the space, cut to five characters, is "hh:mm" for the axis. A null or
            // empty time gives empty strings.
            x_time_tips = envirOneDaylist.get(i).getCollectTime();
            // 采集时间为空时x轴使用空字符串
            if (x_time_tips != null && !x_time_tips.equals("")) {
                x_time_tips = x_time_tips.substring(5, 16);
                // A time shorter than these positions throws; the handler catches it and the
                // remaining beans are not added.
                x_time = x_time_tips.split(" ")[1].substring(0, 5);
            } else {
                x_time_tips = "";
                x_time = "";
            }

            // Skipping a missing reading leaves a gap rather than shifting later points, because
            // each Entry keeps the bean index i as its x.
            if (envirOneDaylist.get(i).getAirTemperature().size() != 0) {
                airtemp = (float) envirOneDaylist.get(i).getAirTemperature()
                        .get(0).getValue();
                envirOneDay_airtemp_y.add(new Entry(airtemp, i));
            } else {
                // 无该项数据时跳过此点
            }

            if (envirOneDaylist.get(i).getAirHumidity().size() != 0) {
                airhum = (float) envirOneDaylist.get(i).getAirHumidity()
                        .get(0).getValue();
                envirOneDay_airhum_y.add(new Entry(airhum, i));
            } else {
                // 无该项数据时跳过此点
            }
            if (envirOneDaylist.get(i).getSoilTemperature().size() != 0) {
                soiltemp = (float) envirOneDaylist.get(i).getSoilTemperature()
                        .get(0).getValue();
                envirOneDay_soiltemp_y.add(new Entry(soiltemp, i));
            } else {
                // 无该项数据时跳过此点
            }
            if (envirOneDaylist.get(i).getSoilHumidity().size() != 0) {
                soilhum = (float) envirOneDaylist.get(i).getSoilHumidity()
                        .get(0).getValue();
                envirOneDay_soilhum_y.add(new Entry(soilhum, i));
            } else {
                // 无该项数据时跳过此点
            }
            if (envirOneDaylist.get(i).getCo2().size() != 0) {
                co2 = (float) envirOneDaylist.get(i).getCo2().get(0).getValue();
                envirOneDay_co2_y.add(new Entry(co2, i));
            } else {
                // 无该项数据时跳过此点
            }
            if (envirOneDaylist.get(i).getSunshine().size() != 0) {
                sunshine = (float) envirOneDaylist.get(i).getSunshine().get(0)
                        .getValue();
                envirOneDay_sunshine_y.add(new Entry(sunshine, i));
            } else {
                // 无该项数据时跳过此点
            }
            // The string-valued metrics are parsed with Float.parseFloat; a non-numeric value
            // throws, and the handler's catch ends the fill at that bean.
            if (envirOneDaylist.get(i).getSoilPH() != null
                    && !envirOneDaylist.get(i).getSoilPH().equals("")) {
                envirOneDay_soilPH_y.add(new Entry(Float
                        .parseFloat(envirOneDaylist.get(i).getSoilPH()), i));
            } else {
                // 无该项数据时跳过此点
            }
            if (envirOneDaylist.get(i).getSoilEC() != null
                    && !envirOneDaylist.get(i).getSoilEC().equals("")) {
                envirOneDay_soilEC_y.add(new Entry(Float
                        .parseFloat(envirOneDaylist.get(i).getSoilEC()), i));
            } else {
                // 无该项数据时跳过此点
            }
            if (envirOneDaylist.get(i).getLeafArea() != null
                    && !envirOneDaylist.get(i).getLeafArea().equals("")) {
                envirOneDay_leafArea_y
                        .add(new Entry(
                                Float.parseFloat(
                                        envirOneDaylist.get(i).getLeafArea()),
                                i));
            } else {
                // 无该项数据时跳过此点
            }
            // Added for every bean, with or without readings, so all label and caption lists have
            // one element per bean.
            envirOneDay_common_x.add(x_time);
            envirOneDay_airtemp_show.add("℃ " + x_time_tips);
            envirOneDay_airhum_show.add("% " + x_time_tips);
            envirOneDay_soiltemp_show.add("℃ " + x_time_tips);
            envirOneDay_soilhum_show.add("% " + x_time_tips);
            envirOneDay_co2_show.add(" " + x_time_tips);
            envirOneDay_sunshine_show.add(" " + x_time_tips);
            envirOneDay_soilPH_show.add(" " + x_time_tips);
            envirOneDay_soilEC_show.add(" " + x_time_tips);
            envirOneDay_leafArea_show.add("% " + x_time_tips);
        }
    }

    /**
     * Builds an air-temperature-only curve for oneDayChart_show. Only beans with a reading
     * contribute, and each point's x is the current label count minus one. For example, readings
     * in beans 0 and 2 get x 0 and 1, so this curve has no gaps.
     */
    public void Test(List<EnvirOneDayBean> envirOneDaylist) {
        String xtime;
        ArrayList<String> envirOneDay_x = new ArrayList<String>();
        ArrayList<Entry> envirOneDay_y = new ArrayList<Entry>();
        for (int i = 0; i < envirOneDaylist.size(); i++) {
            if (envirOneDaylist.get(i).getAirTemperature().size() != 0) {
                // 时间太长处理一下
                xtime = envirOneDaylist.get(i).getCollectTime()
                        .split(" ")[1].substring(0, 5);
                envirOneDay_x.add(xtime);
                envirOneDay_y.add(new Entry((float) envirOneDaylist.get(i).getAirTemperature().get(0).getValue(), envirOneDay_x.size() - 1));
            }
        }
        title_show.setText("空气温度");
        LineData airhumLineData = getLineData(envirOneDay_x,
                envirOneDay_y);
        // The hour:minute labels double as the marker captions for this chart.
        setChartView(oneDayChart_show, airhumLineData, "℃", envirOneDay_x);
    }

    /**
     * 清除24小时的数据
     */
    public void clearEnvirOneDayData() {
        // Empties every shared 24-hour list in place; the lists are reused, so clearing keeps old
        // points out of the next fill.
        envirOneDay_common_x.clear();
        envirOneDay_airtemp_y.clear();
        envirOneDay_airtemp_show.clear();
        envirOneDay_airhum_y.clear();
        envirOneDay_airhum_show.clear();
        envirOneDay_soiltemp_y.clear();
        envirOneDay_soiltemp_show.clear();
        envirOneDay_soilhum_y.clear();
        envirOneDay_soilhum_show.clear();
        envirOneDay_co2_y.clear();
        envirOneDay_co2_show.clear();
        envirOneDay_sunshine_y.clear();
        envirOneDay_sunshine_show.clear();
        envirOneDay_soilPH_y.clear();
        envirOneDay_soilPH_show.clear();
        envirOneDay_soilEC_y.clear();
        envirOneDay_soilEC_show.clear();
        envirOneDay_leafArea_y.clear();
        envirOneDay_leafArea_show.clear();

    }

    /**
     * 历史数据填充数据
     *
     * @param envirhistorydata
     */

    public void addEnvirHistoryDate(List<EnvirHistoryBean> envirhistorydata) {
        // 定义所有数据的集合
        // 空气温度
        List<List<Double>> airTemperature_min = new ArrayList<List<Double>>();
        // Each metric has min, max and average series. Each series is a list of [timestamp, value]
        // pairs, and each starts as an empty list when the reply lacks it.
        List<List<Double>> airTemperature_max = new ArrayList<List<Double>>();
        List<List<Double>> airTemperature_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_airTemperature_xValues = new ArrayList<String>();
        ArrayList<Entry> airTemperature_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> airTemperature_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> airTemperature_yValues_average = new ArrayList<Entry>();
        // 空气湿度
        List<List<Double>> airHumidity_min = new ArrayList<List<Double>>();
        List<List<Double>> airHumidity_max = new ArrayList<List<Double>>();
        List<List<Double>> airHumidity_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_airHumidity_xValues = new ArrayList<String>();
        ArrayList<Entry> airHumidity_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> airHumidity_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> airHumidity_yValues_average = new ArrayList<Entry>();
        // 土壤温度
        List<List<Double>> soilTemperature_min = new ArrayList<List<Double>>();
        List<List<Double>> soilTemperature_max = new ArrayList<List<Double>>();
        List<List<Double>> soilTemperature_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_soilTemperature_xValues = new ArrayList<String>();
        ArrayList<Entry> soilTemperature_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> soilTemperature_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> soilTemperature_yValues_average = new ArrayList<Entry>();
        // 土壤湿度
        List<List<Double>> soilHumidity_min = new ArrayList<List<Double>>();
        List<List<Double>> soilHumidity_max = new ArrayList<List<Double>>();
        List<List<Double>> soilHumidity_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_soilHumidity_xValues = new ArrayList<String>();
        ArrayList<Entry> soilHumidity_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> soilHumidity_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> soilHumidity_yValues_average = new ArrayList<Entry>();
        // CO2
        List<List<Double>> co2_min = new ArrayList<List<Double>>();
        List<List<Double>> co2_max = new ArrayList<List<Double>>();
        List<List<Double>> co2_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_co2_xValues = new ArrayList<String>();
        ArrayList<Entry> co2_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> co2_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> co2_yValues_average = new ArrayList<Entry>();
        // 光照幅度
        List<List<Double>> sunshine_min = new ArrayList<List<Double>>();
        List<List<Double>> sunshine_max = new ArrayList<List<Double>>();
        List<List<Double>> sunshine_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_sunshine_xValues = new ArrayList<String>();
        ArrayList<Entry> sunshine_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> sunshine_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> sunshine_yValues_average = new ArrayList<Entry>();
        // 土壤PH
        List<List<Double>> soilPH_min = new ArrayList<List<Double>>();
        List<List<Double>> soilPH_max = new ArrayList<List<Double>>();
        List<List<Double>> soilPH_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_soilPH_xValues = new ArrayList<String>();
        ArrayList<Entry> soilPH_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> soilPH_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> soilPH_yValues_average = new ArrayList<Entry>();
        // 土壤EC
        List<List<Double>> soilEC_min = new ArrayList<List<Double>>();
        List<List<Double>> soilEC_max = new ArrayList<List<Double>>();
        List<List<Double>> soilEC_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_soilEC_xValues = new ArrayList<String>();
        ArrayList<Entry> soilEC_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> soilEC_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> soilEC_yValues_average = new ArrayList<Entry>();
        // 叶面积指数
        List<List<Double>> leafArea_min = new ArrayList<List<Double>>();
        List<List<Double>> leafArea_max = new ArrayList<List<Double>>();
        List<List<Double>> leafArea_average = new ArrayList<List<Double>>();
        ArrayList<String> envirhis_leafArea_xValues = new ArrayList<String>();
        ArrayList<Entry> leafArea_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> leafArea_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> leafArea_yValues_average = new ArrayList<Entry>();
        // 按参数名取出各组数据
        for (int i = 0; i < envirhistorydata.size(); i++) {
            // Series are picked by exact parameter name; if a name repeats, the later element
            // wins, and a missing name leaves that series empty.
            if (envirhistorydata.get(i).getParameterName().equals("空气温度传感器1_最小值")) {
                airTemperature_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("空气温度传感器1_最大值")) {
                airTemperature_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("空气温度传感器1_平均值")) {
                airTemperature_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("空气湿度传感器1_最小值")) {
                airHumidity_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("空气湿度传感器1_最大值")) {
                airHumidity_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("空气湿度传感器1_平均值")) {
                airHumidity_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤温度传感器1_最小值")) {
                soilTemperature_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤温度传感器1_最大值")) {
                soilTemperature_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤温度传感器1_平均值")) {
                soilTemperature_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤湿度传感器1_最小值")) {
                soilHumidity_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤湿度传感器1_最大值")) {
                soilHumidity_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤湿度传感器1_平均值")) {
                soilHumidity_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("co2传感器1_最小值")) {
                co2_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("co2传感器1_最大值")) {
                co2_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("co2传感器1_平均值")) {
                co2_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("光照传感器1_最小值")) {
                sunshine_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("光照传感器1_最大值")) {
                sunshine_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("光照传感器1_平均值")) {
                sunshine_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤PH_最小值")) {
                soilPH_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤PH_最大值")) {
                soilPH_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤PH_平均值")) {
                soilPH_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤EC_最小值")) {
                soilEC_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤EC_最大值")) {
                soilEC_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("土壤EC_平均值")) {
                soilEC_average = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("叶面积指数_最小值")) {
                leafArea_min = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("叶面积指数_最大值")) {
                leafArea_max = envirhistorydata.get(i).getData();
            }
            if (envirhistorydata.get(i).getParameterName().equals("叶面积指数_平均值")) {
                leafArea_average = envirhistorydata.get(i).getData();
            }
        }
        // 将数据追加进入需要的集合中
        for (int i = 0; i < airTemperature_min.size(); i++) {
            // 时间转换
            envirhis_airTemperature_xValues.add(myHttpUtil
                    .doubleToDate(airTemperature_min.get(i).get(0))
                    .substring(5, 10));
            // Each metric's loop length is its min series. The max and average series are read at
            // the same index, so they need at least as many points; otherwise the exception
            // reaches the handler's catch. The x label keeps characters 5 to 9 of the converted
            // timestamp.
            airTemperature_yValues_min.add(new Entry(airTemperature_min.get(i).get(1).floatValue(), i));
            airTemperature_yValues_max.add(new Entry(airTemperature_max.get(i).get(1).floatValue(), i));
            airTemperature_yValues_average.add(new Entry(airTemperature_average.get(i).get(1).floatValue(), i));
        }
        // Humidity and the remaining metrics repeat the same min-driven loop, each with its own
        // labels, so metrics may have different point counts.
        for (int i = 0; i < airHumidity_min.size(); i++) {
            envirhis_airHumidity_xValues.add(myHttpUtil
                    .doubleToDate(airHumidity_min.get(i).get(0))
                    .substring(5, 10));
            airHumidity_yValues_min.add(new Entry(airHumidity_min.get(i).get(1).floatValue(), i));
            airHumidity_yValues_max.add(new Entry(airHumidity_max.get(i).get(1).floatValue(), i));
            airHumidity_yValues_average.add(new Entry(airHumidity_average.get(i).get(1).floatValue(), i));
        }
        for (int i = 0; i < soilTemperature_min.size(); i++) {
            envirhis_soilTemperature_xValues.add(myHttpUtil
                    .doubleToDate(soilTemperature_min.get(i).get(0))
                    .substring(5, 10));
            soilTemperature_yValues_min.add(new Entry(soilTemperature_min.get(i).get(1).floatValue(), i));
            soilTemperature_yValues_max.add(new Entry(soilTemperature_max.get(i).get(1).floatValue(), i));
            soilTemperature_yValues_average.add(new Entry(soilTemperature_average.get(i).get(1).floatValue(), i));
        }
        for (int i = 0; i < soilHumidity_min.size(); i++) {
            envirhis_soilHumidity_xValues.add(myHttpUtil
                    .doubleToDate(soilHumidity_min.get(i).get(0))
                    .substring(5, 10));
            soilHumidity_yValues_min.add(new Entry(soilHumidity_min.get(i).get(1).floatValue(), i));
            soilHumidity_yValues_max.add(new Entry(soilHumidity_max.get(i).get(1).floatValue(), i));
            soilHumidity_yValues_average.add(new Entry(soilHumidity_average.get(i).get(1).floatValue(), i));
        }
        for (int i = 0; i < co2_min.size(); i++) {
            envirhis_co2_xValues.add(myHttpUtil.doubleToDate(
                    co2_min.get(i).get(0)).substring(5, 10));
            co2_yValues_min.add(new Entry(co2_min.get(i).get(1).floatValue(), i));
            co2_yValues_max.add(new Entry(co2_max.get(i).get(1).floatValue(), i));
            co2_yValues_average.add(new Entry(co2_average.get(i).get(1).floatValue(), i));
        }
        for (int i = 0; i < sunshine_min.size(); i++) {
            envirhis_sunshine_xValues.add(myHttpUtil.doubleToDate(
                    sunshine_min.get(i).get(0)).substring(5, 10));
            sunshine_yValues_min.add(new Entry(sunshine_min.get(i).get(1).floatValue(), i));
            sunshine_yValues_max.add(new Entry(sunshine_max.get(i).get(1).floatValue(), i));
            sunshine_yValues_average.add(new Entry(sunshine_average.get(i).get(1).floatValue(), i));
        }
        for (int i = 0; i < soilPH_min.size(); i++) {
            envirhis_soilPH_xValues.add(myHttpUtil.doubleToDate(
                    soilPH_min.get(i).get(0)).substring(5, 10));
            soilPH_yValues_min.add(new Entry(soilPH_min.get(i).get(1).floatValue(), i));
            soilPH_yValues_max.add(new Entry(soilPH_max.get(i).get(1).floatValue(), i));
            soilPH_yValues_average.add(new Entry(soilPH_average.get(i).get(1).floatValue(), i));
        }
        for (int i = 0; i < soilEC_min.size(); i++) {
            envirhis_soilEC_xValues.add(myHttpUtil.doubleToDate(
                    soilEC_min.get(i).get(0)).substring(5, 10));
            soilEC_yValues_min.add(new Entry(soilEC_min.get(i).get(1).floatValue(), i));
            soilEC_yValues_max.add(new Entry(soilEC_max.get(i).get(1).floatValue(), i));
            soilEC_yValues_average.add(new Entry(soilEC_average.get(i).get(1).floatValue(), i));
        }
        for (int i = 0; i < leafArea_min.size(); i++) {
            envirhis_leafArea_xValues.add(myHttpUtil.doubleToDate(
                    leafArea_min.get(i).get(0)).substring(5, 10));
            leafArea_yValues_min.add(new Entry(leafArea_min.get(i).get(1).floatValue(), i));
            leafArea_yValues_max.add(new Entry(leafArea_max.get(i).get(1).floatValue(), i));
            leafArea_yValues_average.add(new Entry(leafArea_average.get(i).get(1).floatValue(), i));
        }
        // All label and point lists go to the drawing method in one call; a metric whose min
        // series was missing arrives with empty lists.
        showEnvirHistoryLineChart(envirhis_airTemperature_xValues,
                envirhis_airHumidity_xValues, envirhis_soilTemperature_xValues,
                envirhis_soilHumidity_xValues, envirhis_co2_xValues,
                envirhis_sunshine_xValues, envirhis_soilPH_xValues,
                envirhis_soilEC_xValues, envirhis_leafArea_xValues,
                airHumidity_yValues_min, airHumidity_yValues_max,
                airHumidity_yValues_average, airTemperature_yValues_min,
                airTemperature_yValues_max, airTemperature_yValues_average,
                soilTemperature_yValues_min, soilTemperature_yValues_max,
                soilTemperature_yValues_average, soilHumidity_yValues_min,
                soilHumidity_yValues_max, soilHumidity_yValues_average,
                co2_yValues_min, co2_yValues_max, co2_yValues_average,
                sunshine_yValues_min, sunshine_yValues_max, sunshine_yValues_average,
                soilPH_yValues_min, soilPH_yValues_max, soilPH_yValues_average,
                soilEC_yValues_min, soilEC_yValues_max, soilEC_yValues_average,
                leafArea_yValues_min, leafArea_yValues_max, leafArea_yValues_average);
    }

    /**
     * 展示历史数据
     */
    public void showEnvirHistoryLineChart(
            ArrayList<String> envirhis_airTemperature_xValues,
            ArrayList<String> envirhis_airHumidity_xValues,
            ArrayList<String> envirhis_soilTemperature_xValues,
            ArrayList<String> envirhis_soilHumidity_xValues,
            ArrayList<String> envirhis_co2_xValues,
            ArrayList<String> envirhis_sunshine_xValues,
            ArrayList<String> envirhis_soilPH_xValues,
            ArrayList<String> envirhis_soilEC_xValues,
            ArrayList<String> envirhis_leafArea_xValues,
            ArrayList<Entry> airHumidity_yValues_min,
            ArrayList<Entry> airHumidity_yValues_max,
            ArrayList<Entry> airHumidity_yValues_average,
            ArrayList<Entry> airTemperature_yValues_min,
            ArrayList<Entry> airTemperature_yValues_max,
            ArrayList<Entry> airTemperature_yValues_average,
            ArrayList<Entry> soilTemperature_yValues_min,
            ArrayList<Entry> soilTemperature_yValues_max,
            ArrayList<Entry> soilTemperature_yValues_average,
            ArrayList<Entry> soilHumidity_yValues_min,
            ArrayList<Entry> soilHumidity_yValues_max,
            ArrayList<Entry> soilHumidity_yValues_average,
            ArrayList<Entry> co2_yValues_min,
            ArrayList<Entry> co2_yValues_max,
            ArrayList<Entry> co2_yValues_average,
            ArrayList<Entry> sunshine_yValues_min,
            ArrayList<Entry> sunshine_yValues_max,
            ArrayList<Entry> sunshine_yValues_average,
            ArrayList<Entry> soilPH_yValues_min,
            ArrayList<Entry> soilPH_yValues_max,
            ArrayList<Entry> soilPH_yValues_average,
            ArrayList<Entry> soilEC_yValues_min,
            ArrayList<Entry> soilEC_yValues_max,
            ArrayList<Entry> soilEC_yValues_average,
            ArrayList<Entry> leafArea_yValues_min,
            ArrayList<Entry> leafArea_yValues_max,
            ArrayList<Entry> leafArea_yValues_average) {
        // 设置三条折线的名称
        LineChartManager.setLineName1("最大值");
        LineChartManager.setLineName2("最小值");
        LineChartManager.setLineName3("平均值");
        // Line names are static state in LineChartManager, set just above and read when each chart
        // is built. Here the series go in as max, min, average to match names 1, 2 and 3.
        LineData airtemphistorylineData = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, airtemphistoryChart,
                envirhis_airTemperature_xValues, airTemperature_yValues_max,
                airTemperature_yValues_min, airTemperature_yValues_average);
        LineChartManager.initDataStyle(airtemphistoryChart,
                airtemphistorylineData, "℃", EnvironmentalMonitoringActivity.this, envirhis_airTemperature_xValues);
        LineData airhumhistorylineDate = LineChartManager
                .initDoubleLineChart(EnvironmentalMonitoringActivity.this,
                        airhumhistoryChart, envirhis_airHumidity_xValues,
                        airHumidity_yValues_max, airHumidity_yValues_min,
                        airHumidity_yValues_average);
        LineChartManager.initDataStyle(airhumhistoryChart,
                airhumhistorylineDate, "%", EnvironmentalMonitoringActivity.this, envirhis_airHumidity_xValues);
        LineData soiltemphistorylineDate = LineChartManager
                .initDoubleLineChart(EnvironmentalMonitoringActivity.this,
                        soiltemphistoryChart, envirhis_soilTemperature_xValues,
                        soilTemperature_yValues_max,
                        soilTemperature_yValues_min,
                        soilTemperature_yValues_average);
        LineChartManager.initDataStyle(soiltemphistoryChart,
                soiltemphistorylineDate, "℃", EnvironmentalMonitoringActivity.this, envirhis_soilTemperature_xValues);
        LineData soilhumhistorylineDate = LineChartManager
                .initDoubleLineChart(EnvironmentalMonitoringActivity.this,
                        soilhumhistoryChart, envirhis_soilHumidity_xValues,
                        soilHumidity_yValues_max, soilHumidity_yValues_min,
                        soilHumidity_yValues_average);
        LineChartManager.initDataStyle(soilhumhistoryChart,
                soilhumhistorylineDate, "%", EnvironmentalMonitoringActivity.this, envirhis_soilHumidity_xValues);
        LineData co2historylineDate = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, co2historyChart,
                envirhis_co2_xValues, co2_yValues_max, co2_yValues_min,
                co2_yValues_average);
        // CO2 history is labelled in ppm and light in KLux, while the 24-hour buttons use bare
        // values for these metrics.
        LineChartManager.initDataStyle(co2historyChart, co2historylineDate,
                "ppm", EnvironmentalMonitoringActivity.this, envirhis_co2_xValues);
        LineData sunshinehistorylineDate = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, sunshinehistoryChart,
                envirhis_sunshine_xValues, sunshine_yValues_max,
                sunshine_yValues_min, sunshine_yValues_average);
        LineChartManager.initDataStyle(sunshinehistoryChart,
                sunshinehistorylineDate, "KLux", EnvironmentalMonitoringActivity.this, envirhis_sunshine_xValues);
        LineData soilPHhistorylineDate = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, soilPHhistoryChart,
                envirhis_soilPH_xValues, soilPH_yValues_max,
                soilPH_yValues_min, soilPH_yValues_average);
        // Soil PH has an empty unit, so its axis shows bare numbers.
        LineChartManager.initDataStyle(soilPHhistoryChart,
                soilPHhistorylineDate, "", EnvironmentalMonitoringActivity.this, envirhis_soilPH_xValues);
        LineData soilEChistorylineDate = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, soilEChistoryChart,
                envirhis_soilEC_xValues, soilEC_yValues_max,
                soilEC_yValues_min, soilEC_yValues_average);
        LineChartManager.initDataStyle(soilEChistoryChart,
                soilEChistorylineDate, "mmhos/cm", EnvironmentalMonitoringActivity.this, envirhis_soilEC_xValues);
        LineData leafareahistorylineDate = LineChartManager
                .initDoubleLineChart(EnvironmentalMonitoringActivity.this,
                        leafAreahistoryChart, envirhis_leafArea_xValues,
                        leafArea_yValues_max, leafArea_yValues_min,
                        leafArea_yValues_average);
        LineChartManager.initDataStyle(leafAreahistoryChart,
                leafareahistorylineDate, "%", EnvironmentalMonitoringActivity.this, envirhis_leafArea_xValues);
    }

    /**
     * 添加24小时天气数据，填充list即可
     *
     * @param weatheronedaylist
     */
    public void addWeatherOneDayData(List<WeatherOneDayBean> weatheronedaylist) {
        // Every weather bean adds one point to each of the five series with x equal to its index,
        // so all series share common_xValues. Characters 11 to 15 of the collect time give the
        // hour:minute label, and a null time gives an empty label.
        ArrayList<String> common_xValues = new ArrayList<String>();
        ArrayList<Entry> airTemperature_yValues = new ArrayList<Entry>();
        ArrayList<Entry> airHumidity_yValues = new ArrayList<Entry>();
        ArrayList<Entry> windSpeed_yValues = new ArrayList<Entry>();
        ArrayList<Entry> rain_yValues = new ArrayList<Entry>();

        ArrayList<Entry> sunshine_yValues = new ArrayList<Entry>();
        for (int i = 0; i < weatheronedaylist.size(); i++) {
            common_xValues.add(weatheronedaylist.get(i).getCollectTime() == null ? ""
                    : weatheronedaylist.get(i).getCollectTime()
                    .substring(11, 16));
            airTemperature_yValues.add(new Entry((float) weatheronedaylist.get(i).getAirTemperatureDouble(), i));
            airHumidity_yValues.add(new Entry((float) weatheronedaylist.get(i).getHumidityDouble(), i));
            windSpeed_yValues.add(new Entry((float) weatheronedaylist.get(i).getWindSpeedDouble(), i));
            rain_yValues.add(new Entry((float) weatheronedaylist.get(i).getRainDouble(), i));
            sunshine_yValues.add(new Entry((float) weatheronedaylist.get(i).getSunshineDouble(), i));
        }
        // Sets the single-line legend name before any of the five charts is built, since
        // initSingleLineChart reads it from LineChartManager.
        LineChartManager.setLineSingleName1("24小时实时值");
        LineData airtempweatherlineData = LineChartManager
                .initSingleLineChart(EnvironmentalMonitoringActivity.this,
                        airtempWeatherChart, common_xValues,
                        airTemperature_yValues);
        LineChartManager.initDataStyle(airtempWeatherChart,
                airtempweatherlineData, "℃",
                EnvironmentalMonitoringActivity.this, common_xValues);
        LineData airHumiditylineData = LineChartManager.initSingleLineChart(
                EnvironmentalMonitoringActivity.this, airhumWeatherChart,
                common_xValues, airHumidity_yValues);
        LineChartManager.initDataStyle(airhumWeatherChart, airHumiditylineData,
                "%", EnvironmentalMonitoringActivity.this, common_xValues);
        LineData windSpeedlineData = LineChartManager.initSingleLineChart(
                EnvironmentalMonitoringActivity.this, windspeedWeatherChart,
                common_xValues, windSpeed_yValues);
        LineChartManager.initDataStyle(windspeedWeatherChart, windSpeedlineData,
                "m/s", EnvironmentalMonitoringActivity.this, common_xValues);
        LineData rainlineData = LineChartManager.initSingleLineChart(
                EnvironmentalMonitoringActivity.this, rainWeatherChart,
                common_xValues, rain_yValues);
        LineChartManager.initDataStyle(rainWeatherChart, rainlineData, "mm",
                EnvironmentalMonitoringActivity.this, common_xValues);
        LineData sunshinelineData = LineChartManager.initSingleLineChart(EnvironmentalMonitoringActivity.this, sunshineWeatherChart,
                common_xValues, sunshine_yValues);
        LineChartManager.initDataStyle(sunshineWeatherChart, sunshinelineData, "KLux", EnvironmentalMonitoringActivity.this, common_xValues);
    }

    /**
     * 添加历史天气数据
     *
     * @param weatherhistorylist
     */
    public void addWeatherHistoryData(
            List<WeatherHistoryBean> weatherhistorylist) {
        // Sorts the history series by parameter type and name. Temperature and humidity each get
        // min, max and avg lines. Wind speed, rain and light get one line each with their own time
        // labels.
        ArrayList<String> common_xValues = new ArrayList<String>();
        ArrayList<String> airTemperature_xValues_min = new ArrayList<String>();
        ArrayList<String> airTemperature_xValues_max = new ArrayList<String>();
        ArrayList<String> airTemperature_xValues_avg = new ArrayList<String>();
        ArrayList<Entry> airTemperature_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> airTemperature_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> airTemperature_yValues_avg = new ArrayList<Entry>();
        ArrayList<String> airHumidity_xValues_min = new ArrayList<String>();
        ArrayList<String> airHumidity_xValues_max = new ArrayList<String>();
        ArrayList<String> airHumidity_xValues_avg = new ArrayList<String>();
        ArrayList<Entry> airHumidity_yValues_min = new ArrayList<Entry>();
        ArrayList<Entry> airHumidity_yValues_max = new ArrayList<Entry>();
        ArrayList<Entry> airHumidity_yValues_avg = new ArrayList<Entry>();
        ArrayList<String> windSpeed_xValues = new ArrayList<String>();
        ArrayList<Entry> windSpeed_yValues = new ArrayList<Entry>();
        ArrayList<Entry> windSpeed_yValues_real = new ArrayList<Entry>();
        ArrayList<String> rain_xValues = new ArrayList<String>();
        ArrayList<Entry> rain_yValues = new ArrayList<Entry>();
        ArrayList<Entry> rain_yValues_real = new ArrayList<Entry>();
        ArrayList<String> light_xValues = new ArrayList<String>();
        ArrayList<Entry> light_yValues = new ArrayList<Entry>();
        ArrayList<Entry> light_yValues_real = new ArrayList<Entry>();
        for (int i = 0; i < weatherhistorylist.size(); i++) {
            // getParameterType and getParameterName are called with no null check, so every
            // element must carry both.
            if (weatherhistorylist.get(i).getParameterType()
                    .equals("airTemperature")) {
                if (weatherhistorylist.get(i).getParameterName()
                        .equals("min")) {
                    List<List<Double>> airTemperature_min = weatherhistorylist
                            .get(i).getData();
                    for (int j = 0; j < weatherhistorylist.get(i).getData()
                            .size(); j++) {
                        if (airTemperature_min != null) {
                            // Only the temperature min series produces labels for common_xValues,
                            // and the humidity chart reuses them; its points are placed by their
                            // own index j.
                            common_xValues
                                    .add(myHttpUtil
                                            .doubleToDate(airTemperature_min.get(j).get(0))
                                            .substring(5, 10));
                            airTemperature_yValues_min.add(new Entry(airTemperature_min.get(j).get(1).floatValue(), j));
                        }
                    }
                }
                if (weatherhistorylist.get(i).getParameterName()
                        .equals("max")) {
                    for (int j = 0; j < weatherhistorylist.get(i).getData()
                            .size(); j++) {
                        List<List<Double>> airTemperature_max = weatherhistorylist.get(i).getData();
                        if (airTemperature_max != null) {
                            airTemperature_yValues_max.add(new Entry(airTemperature_max.get(j).get(1).floatValue(), j));
                        }
                    }
                }
                if (weatherhistorylist.get(i).getParameterName().equals("avg")) {
                    for (int j = 0; j < weatherhistorylist.get(i).getData()
                            .size(); j++) {
                        List<List<Double>> airTemperature_avg = weatherhistorylist.get(i).getData();
                        if (airTemperature_avg != null) {
                            airTemperature_yValues_avg.add(new Entry(
                                    airTemperature_avg.get(j).get(1).floatValue(), j));
                        }
                    }
                }
            }
            if (weatherhistorylist.get(i).getParameterType()
                    .equals("airHumidity")) {
                if (weatherhistorylist.get(i).getParameterName()
                        .equals("min")) {
                    List<List<Double>> airHumidity_min = weatherhistorylist.get(i).getData();
                    for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++) {
                        if (airHumidity_min != null) {
                            airHumidity_yValues_min.add(new Entry(airHumidity_min.get(j).get(1).floatValue(), j));
                        }
                    }
                }
                if (weatherhistorylist.get(i).getParameterName().equals("max")) {
                    for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++) {
                        List<List<Double>> airHumidity_max = weatherhistorylist.get(i).getData();
                        if (airHumidity_max != null) {
                            airHumidity_yValues_max.add(new Entry(airHumidity_max.get(j).get(1).floatValue(), j));
                        }
                    }
                }
                if (weatherhistorylist.get(i).getParameterName().equals("avg")) {
                    for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++) {
                        List<List<Double>> airHumidity_avg = weatherhistorylist.get(i).getData();
                        if (airHumidity_avg != null) {
                            airHumidity_yValues_avg.add(new Entry(airHumidity_avg.get(j).get(1).floatValue(), j));
                        }
                    }
                }
            }
            // Wind speed, rain and light each build their own labels from their own timestamps, so
            // their point counts may differ from temperature's.
            if (weatherhistorylist.get(i).getParameterType().equals("windSpeed")) {
                for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++) {
                    List<List<Double>> windSpeed_real = weatherhistorylist.get(i).getData();
                    if (windSpeed_real != null) {
                        windSpeed_xValues.add(myHttpUtil.doubleToDate(windSpeed_real.get(j).get(0)).substring(5, 10));
                        windSpeed_yValues_real.add(new Entry(windSpeed_real.get(j).get(1).floatValue(), j));
                    }
                }
            }
            if (weatherhistorylist.get(i).getParameterType().equals("rain")) {
                for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++) {
                    List<List<Double>> rain_real = weatherhistorylist.get(i).getData();
                    if (rain_real != null) {
                        rain_xValues.add(myHttpUtil.doubleToDate(rain_real.get(j).get(0)).substring(5, 10));
                        rain_yValues_real.add(new Entry(rain_real.get(j).get(1).floatValue(), j));
                    }
                }
            }
            if (weatherhistorylist.get(i).getParameterType().equals("light")) {
                for (int j = 0; j < weatherhistorylist.get(i).getData().size(); j++) {
                    List<List<Double>> light_real = weatherhistorylist.get(i).getData();
                    if (light_real != null) {
                        light_xValues.add(myHttpUtil.doubleToDate(light_real.get(j).get(0)).substring(5, 10));
                        light_yValues_real.add(new Entry(light_real.get(j).get(1).floatValue(), j));
                    }
                }
            }
        }
        // Line names here follow the argument order below (min, max, avg), which differs from the
        // environment history's max, min, average order.
        LineChartManager.setLineName1("最小值");
        LineChartManager.setLineName2("最大值");
        LineChartManager.setLineName3("平均值");
        // Name used by the three single-line charts below for their one series.
        LineChartManager.setLineSingleName1("实际值");
        LineData airtempweatherlineData = LineChartManager
                .initDoubleLineChart(EnvironmentalMonitoringActivity.this,
                        airtempWeatherChart, common_xValues,
                        airTemperature_yValues_min,
                        airTemperature_yValues_max,
                        airTemperature_yValues_avg);
        LineChartManager.initDataStyle(airtempWeatherChart,
                airtempweatherlineData, "℃",
                EnvironmentalMonitoringActivity.this, common_xValues);
        LineData airHumiditylineData = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, airhumWeatherChart,
                common_xValues, airHumidity_yValues_min,
                airHumidity_yValues_max, airHumidity_yValues_avg);

        // The humidity unit here is the full-width percent sign, while the 24-hour weather chart
        // uses the ASCII one.
        LineChartManager.initDataStyle(airhumWeatherChart, airHumiditylineData,
                "％", EnvironmentalMonitoringActivity.this, common_xValues);
        LineData windSpeedlineData = LineChartManager.initSingleLineChart(
                EnvironmentalMonitoringActivity.this, windspeedWeatherChart,
                windSpeed_xValues, windSpeed_yValues_real);
        LineChartManager.initDataStyle(windspeedWeatherChart, windSpeedlineData,
                "m/s", EnvironmentalMonitoringActivity.this, windSpeed_xValues);
        LineData rainlineData = LineChartManager.initSingleLineChart(
                EnvironmentalMonitoringActivity.this, rainWeatherChart,
                rain_xValues, rain_yValues_real);
        LineChartManager.initDataStyle(rainWeatherChart, rainlineData, "mm",
                EnvironmentalMonitoringActivity.this, rain_xValues);
        LineData sunshinelineData = LineChartManager.initSingleLineChart(EnvironmentalMonitoringActivity.this, sunshineWeatherChart,
                light_xValues, light_yValues_real);
        LineChartManager.initDataStyle(sunshineWeatherChart, sunshinelineData, "KLux", EnvironmentalMonitoringActivity.this, light_xValues);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the map screen's result (request code 1). When the returned ShowMap has plot
        // names, the first name is searched in parcenamellist and the spinner is moved there; the
        // last matching index wins, and with no match the index stays 0. parcelID is then taken
        // from the first returned id.
        ShowMap showMap = new ShowMap();
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    showMap = (ShowMap) data.getSerializableExtra("parcelinfo");
                    int location = 0;
                    // An empty name list leaves both the spinner and parcelID unchanged.
                    if (showMap.getParcelName_list().size() != 0) {
                        for (int i = 0; i < parcenamellist.length; i++) {
                            if (showMap.getParcelName_list().get(0)
                                    .equals(parcenamellist[i])) {
                                location = i;
                            }
                        }
                        parcelnumber.setSelection(location, true);
                        // 保存地块的id
                        parcelID = showMap.getId().get(0);
                    }
                }
                break;
        }
    }


    /**
     * 日期展示
     */
    @Override
    public void onDateSet(Date setDate, int flag) {
        // The flag is the one passed to hideOrShow in onClick: 1 and 2 fill the environment
        // history fields, 3 and 4 the weather history fields.
        switch (flag) {
            case 1:
                envirhistory_starttime.setText("" + mFormatter.format(setDate));
                break;
            case 2:
                envirhistory_endtime.setText("" + mFormatter.format(setDate));
                break;
            case 3:
                weatherhistory_starttime
                        .setText("" + mFormatter.format(setDate));
                break;
            case 4:
                weatherhistory_endtime.setText("" + mFormatter.format(setDate));
                break;
        }
    }

    /**
     * 查询深层设备24小时数据
     */
    public void FindOneDayForDeepdevice() {
        // Sends the current parcelID and the user's organisation id with a 60-minute step; the
        // reply is drawn by the FINDONEDAYFORDEEPDEVICE case according to DEEPFLAG.
        List<NameValuePair> queryEnvirRealTimeParams = new ArrayList<NameValuePair>();
        queryEnvirRealTimeParams.add(new BasicNameValuePair("plotIds", parcelID));
        queryEnvirRealTimeParams.add(new BasicNameValuePair("deptId", DemoApp.USERINFO0.getOrgId()));
        queryEnvirRealTimeParams.add(new BasicNameValuePair("step", "60"));
        myHttpUtil.sendHttpPost("http://" + Constants.IP + ":6099/api/rest/environment/findOneDayForDeepdevice",
                DemoApp.TOKEN_HX, queryEnvirRealTimeParams,
                FINDONEDAYFORDEEPDEVICE);
    }

    /**
     * 绘制深度传感器点击显示实时数据
     * -----------------------------
     *
     * @param stLists 数据集
     */
    public void DeepdeviceSoilTemperature(List<DeepdeviceBean> stLists) {

        // 土壤温度
        List<List<Double>> soilTemperature_1 = new ArrayList<List<Double>>();
        // Charts three depth sensors of one device into oneDayChart. Series are chosen by
        // parameterType, and each is a list of [timestamp, value] pairs. Sensor 1 sets the loop
        // length and the labels, so sensors 2 and 3 need at least as many points; otherwise the
        // exception reaches the handler's catch.
        List<List<Double>> soilTemperature_2 = new ArrayList<List<Double>>();
        List<List<Double>> soilTemperature_3 = new ArrayList<List<Double>>();
        // 坐标值
        ArrayList<String> soilTemperature_xValues = new ArrayList<String>();
        ArrayList<Entry> soilTemperature_yValues_1 = new ArrayList<Entry>();
        ArrayList<Entry> soilTemperature_yValues_2 = new ArrayList<Entry>();
        ArrayList<Entry> soilTemperature_yValues_3 = new ArrayList<Entry>();
        for (int i = 0; i < stLists.size(); i++) {
            if (stLists.get(i).getParameterType().equals("soilTemperature_1")) {
                soilTemperature_1 = stLists.get(i).getData();
            }
            if (stLists.get(i).getParameterType().equals("soilTemperature_2")) {
                soilTemperature_2 = stLists.get(i).getData();
            }
            if (stLists.get(i).getParameterType().equals("soilTemperature_3")) {
                soilTemperature_3 = stLists.get(i).getData();
            }
        }
        for (int i = 0; i < soilTemperature_1.size(); i++) {
            soilTemperature_xValues.add(myHttpUtil
                    .doubleToDate(soilTemperature_1.get(i).get(0))
                    .substring(5, 10));
            soilTemperature_yValues_1.add(new Entry(soilTemperature_1.get(i)
                    .get(1).floatValue(), i));
            soilTemperature_yValues_2.add(new Entry(soilTemperature_2.get(i)
                    .get(1).floatValue(), i));
            soilTemperature_yValues_3.add(new Entry(soilTemperature_3.get(i)
                    .get(1).floatValue(), i));
        }
        // Legend names are set on LineChartManager's static state right before building, so they
        // override names left by a history chart.
        LineChartManager.setLineName1("传感器1");
        LineChartManager.setLineName2("传感器2");
        LineChartManager.setLineName3("传感器3");
        LineData soilTemperatureDeep = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, oneDayChart,
                soilTemperature_xValues, soilTemperature_yValues_1,
                soilTemperature_yValues_2, soilTemperature_yValues_3);
        LineChartManager.initDataStyle(oneDayChart, soilTemperatureDeep, "℃",
                EnvironmentalMonitoringActivity.this, soilTemperature_xValues);
    }

    /**
     * 绘制深度传感器点击显示实时数据
     * -----------------------------
     *
     * @param stLists 数据集
     */
    public void DeepdeviceSoilsoilHumidity(List<DeepdeviceBean> stLists) {
        // 土壤湿度
        List<List<Double>> soilHumidity_1 = new ArrayList<List<Double>>();
        // Same as the soil-temperature method, but it picks the soilHumidity_1 to soilHumidity_3
        // series and labels the axis in percent.
        List<List<Double>> soilHumidity_2 = new ArrayList<List<Double>>();
        List<List<Double>> soilHumidity_3 = new ArrayList<List<Double>>();
        // 坐标值
        ArrayList<String> soilHumidity_xValues = new ArrayList<String>();
        ArrayList<Entry> soilHumidity_yValues_1 = new ArrayList<Entry>();
        ArrayList<Entry> soilHumidity_yValues_2 = new ArrayList<Entry>();
        ArrayList<Entry> soilHumidity_yValues_3 = new ArrayList<Entry>();

        for (int i = 0; i < stLists.size(); i++) {
            if (stLists.get(i).getParameterType().equals("soilHumidity_1")) {
                soilHumidity_1 = stLists.get(i).getData();
            }
            if (stLists.get(i).getParameterType().equals("soilHumidity_2")) {
                soilHumidity_2 = stLists.get(i).getData();
            }
            if (stLists.get(i).getParameterType().equals("soilHumidity_3")) {
                soilHumidity_3 = stLists.get(i).getData();
            }
        }
        for (int i = 0; i < soilHumidity_1.size(); i++) {
            soilHumidity_xValues.add(myHttpUtil
                    .doubleToDate(soilHumidity_1.get(i).get(0))
                    .substring(5, 10));
            soilHumidity_yValues_1.add(new Entry(soilHumidity_1.get(i).get(1)
                    .floatValue(), i));
            soilHumidity_yValues_2.add(new Entry(soilHumidity_2.get(i).get(1)
                    .floatValue(), i));
            soilHumidity_yValues_3.add(new Entry(soilHumidity_3.get(i).get(1)
                    .floatValue(), i));
        }
        LineChartManager.setLineName1("传感器1");
        LineChartManager.setLineName2("传感器2");
        LineChartManager.setLineName3("传感器3");
        LineData soilHumidityDeep = LineChartManager.initDoubleLineChart(
                EnvironmentalMonitoringActivity.this, oneDayChart,
                soilHumidity_xValues, soilHumidity_yValues_1,
                soilHumidity_yValues_2, soilHumidity_yValues_3);
        LineChartManager.initDataStyle(oneDayChart, soilHumidityDeep, "%",
                EnvironmentalMonitoringActivity.this, soilHumidity_xValues);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the main screen and finishes this activity, the same as the btn_extra
        // button.
        startActivity(new Intent(EnvironmentalMonitoringActivity.this,
                DigitalMainActivity.class));
        finish();
    }
}
