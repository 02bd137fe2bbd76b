/*
 * Shows growth statistics for one chosen plot. The plot spinner sets parcelID, and the search
 * button starts a chain of POST requests through HttpUtilForZZ: plan (code 0), curve data (1),
 * histogram data (2) and indicator list (3). Each handler case fills its view and only then sends
 * the next request, so the steps run strictly in that order, and an exception in any step stops
 * the chain in the catch block. Request 4 loads the indicator library at creation into normUnits,
 * which backs the indicator-name spinner used by saveNorm. A successful save (code 5) reloads the
 * indicator list.
 */
package com.example.digitalfarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.ComprehensiveAnalysisPlotBean;
import com.example.bean.SingleLotChartBean;
import com.example.bean.SingleLotChartTaskBean;
import com.example.digitalfarm.adapter.ProduceAnalysisNormAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.LineCharts;
import com.example.firstdesign.R;
import com.example.utils.BaseTools;
import com.example.utils.Constants;
import com.example.utils.FunctionsDialog;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询统计：选地块后依次查询种植计划、长势曲线、长势统计与指标列表；可删除指标、按指标库添加指标。
 */
public class QueryStatisticsActivity extends Activity implements View.OnClickListener {

    private ImageButton showSliding, btnExtra, statisticsSearch;
    private Spinner statisticsPlot, statisticsNormName;
    private TextView statisticsPlan;
    private LineChart curveChart, histogramChart;
    private RadioButton normTarget;
    private ListView normListView;
    private EditText normValue;
    private Button normAdd;
    private LeftPopupWindow1 leftslide;
    /**
     * Ordinal of the slide location passed to LeftPopupWindow1; it is set to LEFT each time the
     * side menu is opened.
     */
    private int from = 0;
    /**
     * Id of the selected plot, or null while the placeholder entry at position 0 is chosen; every
     * query and save sends it as plotId, and search refuses to run while it is null.
     */
    private String parcelID = null;
    /**
     * Indicator library from request 4; its indexes match the name spinner's entries, so saveNorm
     * reads the chosen entry by spinner position. It stays empty until that reply arrives, so an
     * earlier save finds no entry and shows the prompt toast.
     */
    private JSONArray normUnits = new JSONArray();
    private HttpUtilForZZ myHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_querystatistics);
        // handler is passed to the helper, and handler switches on msg.what using the same codes
        // that are given to sendHttpPost.
        myHttpUtil = new HttpUtilForZZ(handler);

        showSliding = (ImageButton) findViewById(R.id.show_sliding);
        showSliding.setOnClickListener(this);
        btnExtra = (ImageButton) findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);
        statisticsSearch = (ImageButton) findViewById(R.id.statistics_search);
        statisticsSearch.setOnClickListener(this);
        statisticsPlan = (TextView) findViewById(R.id.statistics_plan);
        curveChart = (LineChart) findViewById(R.id.statistics_curve_chart);
        histogramChart = (LineChart) findViewById(R.id.statistics_histogram_chart);
        normTarget = (RadioButton) findViewById(R.id.statistics_norm_target);
        normListView = (ListView) findViewById(R.id.statistics_norm_listview);
        statisticsNormName = (Spinner) findViewById(R.id.statistics_norm_name);
        normValue = (EditText) findViewById(R.id.statistics_norm_value);
        normAdd = (Button) findViewById(R.id.statistics_norm_add);
        normAdd.setOnClickListener(this);
        leftslide = new LeftPopupWindow1(this, from);

        // Position 0 is a prompt entry, so spinner position p maps to index p - 1 of
        // DemoApp.parcelNamestr.
        List<String> list = new ArrayList<String>();
        list.add("请选择地块");
        if (DemoApp.parcelNamestr != null) {
            list.addAll(DemoApp.parcelNamestr);
        }
        statisticsPlot = (Spinner) findViewById(R.id.statistics_plot);
        ArrayAdapter<String> parcelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        parcelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statisticsPlot.setAdapter(parcelAdapter);
        statisticsPlot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking position 3 takes the name at index 2 of parcelNamestr, looks up
                // its parcel in DemoApp.parcelarry and keeps that parcel's id; position 0 clears
                // parcelID.
                parcelID = position == 0 ? null : DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(position - 1)).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 指标库（指标名与单位）
        myHttpUtil.sendHttpPost(Constants.findAll, DemoApp.TOKEN_HX, new ArrayList<NameValuePair>(), 4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_extra:
                // Leaving starts DigitalMainActivity and finishes this screen, the same as
                // onBackPressed.
                startActivity(new Intent(QueryStatisticsActivity.this, DigitalMainActivity.class));
                finish();
                break;
            case R.id.show_sliding:
                from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
                break;
            case R.id.statistics_search:
                // Search, and saving in the next case, run only when BaseTools reports a network
                // connection.
                if (BaseTools.isNetworkConnected(this)) {
                    if (parcelID == null) {
                        Toast.makeText(this, "请选择地块后进行查询！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress dialog stays up through all four chained requests; case 3
                        // of handler or the catch block closes it.
                        FunctionsDialog.ProgressLoad.show(this, FunctionsDialog.ProduceAnalysisSearch_DIALOG, true, false, null);
                        query(Constants.findProducePlanByPlotId, 0);
                    }
                }
                break;
            case R.id.statistics_norm_add:
                if (BaseTools.isNetworkConnected(this)) {
                    saveNorm();
                }
                break;
        }
    }

    // 以地块id为参数的查询；回复按 what 交给 handler
    private void query(String url, int what) {
        // Every query asks for page 1 with 100 rows, so at most that many indicator rows reach the
        // list.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("plotId", parcelID));
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("rows", "100"));
        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, what);
    }

    private void saveNorm() {
        // The spinner position indexes normUnits directly; with no adapter set yet or no entry at
        // that index, optJSONObject returns null, which the check below rejects.
        JSONObject unit = normUnits.optJSONObject(statisticsNormName.getSelectedItemPosition());
        if (parcelID == null || unit == null || normValue.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请选择地块、指标并填写数值", Toast.LENGTH_SHORT).show();
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("plotId", parcelID));
        params.add(new BasicNameValuePair("targetName", unit.optString("name")));
        params.add(new BasicNameValuePair("targetValue", normValue.getText().toString().trim()));
        params.add(new BasicNameValuePair("unit", unit.optString("unit")));
        // type is 1 while normTarget is checked and 2 otherwise; the same radio button picks
        // normList or normList2 when the list is reloaded.
        params.add(new BasicNameValuePair("type", normTarget.isChecked() ? "1" : "2"));
        myHttpUtil.sendHttpPost(Constants.saveTarget, DemoApp.TOKEN_HX, params, 5);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every reply is parsed as a JSON object first, so for any request code a body that is
            // not a JSON object goes straight to the catch.
            String rstr = (String) msg.obj;
            try {
                JSONObject mo = new JSONObject(rstr);
                switch (msg.what) {
                    case 0:
                        ComprehensiveAnalysisPlotBean plan = JsonUtil.JsonToObject(rstr, ComprehensiveAnalysisPlotBean.class);
                        // Only the first plan entry is shown; an empty or missing list shows the
                        // no-plan text, and the chain continues either way.
                        if (plan.getDatas() != null && plan.getDatas().size() > 0) {
                            ComprehensiveAnalysisPlotBean.plotDatasBean plot = plan.getDatas().get(0);
                            statisticsPlan.setText(plot.getPlotName() + "  作物：" + plot.getCropName() + "  种植时间：" + plot.getStartTime());
                        } else {
                            statisticsPlan.setText("该地块暂无种植计划");
                        }
                        query(Constants.findCurveData, 1);
                        break;

                    case 1:
                        // The data array is converted into curve beans and handed to LineCharts to
                        // build the chart data for the curve chart.
                        List<SingleLotChartBean.singleLotChartDatasBean> curves = JsonUtil.JsonToObject(
                                mo.getString("data"), List.class, SingleLotChartBean.singleLotChartDatasBean.class);
                        LineCharts curveCharts = new LineCharts(curveChart);
                        curveChart.setData(curveCharts.getLineData2(curves));
                        query(Constants.findHistogramData, 2);
                        break;

                    case 2:
                        List<SingleLotChartTaskBean.singleLotChartTaskDatasBean> tasks = JsonUtil.JsonToObject(
                                mo.getString("data"), List.class, SingleLotChartTaskBean.singleLotChartTaskDatasBean.class);
                        LineCharts histogramCharts = new LineCharts(histogramChart);
                        histogramChart.setData(histogramCharts.getLineData3(tasks));
                        // The radio button chooses which indicator-list endpoint is queried; it is
                        // read at this moment, not when search was pressed.
                        query(normTarget.isChecked() ? Constants.normList : Constants.normList2, 3);
                        break;

                    case 3:
                        // Last step of the search chain: closes the progress dialog opened by
                        // search or by a save.
                        FunctionsDialog.dialog.dismiss();
                        JSONArray rows = mo.getJSONArray("rows");
                        List<Map<String, Object>> norms = new ArrayList<Map<String, Object>>();
                        // The static Constants.normlistID is replaced by the ids of these rows in
                        // reply order, so list position i corresponds to normlistID[i].
                        Constants.normlistID = new String[rows.length()];
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            Constants.normlistID[i] = row.getString("id");
                            // Each row becomes a map of name, value, unit and creation time under
                            // the keys given to ProduceAnalysisNormAdapter; a row lacking any of
                            // them throws and ends in the catch.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("tv_produce_analysis_norm_name", row.getString("targetName"));
                            map.put("tv_produce_analysis_num", row.getString("targetValue"));
                            map.put("tv_produce_analysis_unit", row.getString("unit"));
                            map.put("tv_produce_analysis_time", row.getString("createTime"));
                            norms.add(map);
                        }
                        normListView.setAdapter(new ProduceAnalysisNormAdapter(QueryStatisticsActivity.this, norms));
                        break;

                    case 4:
                        // Replaces normUnits and builds the spinner entries in the same order,
                        // keeping saveNorm's position lookup aligned.
                        normUnits = mo.getJSONArray("data");
                        List<String> names = new ArrayList<String>();
                        for (int i = 0; i < normUnits.length(); i++) {
                            names.add(normUnits.getJSONObject(i).getString("name"));
                        }
                        statisticsNormName.setAdapter(new ArrayAdapter<String>(QueryStatisticsActivity.this, android.R.layout.simple_spinner_item, names));
                        break;

                    case 5:
                        // After a save, the server's msg is shown and the indicator list is
                        // fetched again under code 3, with the progress dialog that case 3 then
                        // closes.
                        Toast.makeText(getApplicationContext(), mo.getString("msg"), Toast.LENGTH_SHORT).show();
                        query(normTarget.isChecked() ? Constants.normList : Constants.normList2, 3);
                        FunctionsDialog.ProgressLoad.show(QueryStatisticsActivity.this, FunctionsDialog.ProduceAnalysisSearch_DIALOG, true, false, null);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error or missing key in any case lands here: the chain stops, the
                // dialog is closed if one exists, and a generic failure toast appears.
                if (FunctionsDialog.dialog != null) {
                    FunctionsDialog.dialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back opens DigitalMainActivity and closes this screen.
        startActivity(new Intent(QueryStatisticsActivity.this, DigitalMainActivity.class));
        finish();
    }
}
