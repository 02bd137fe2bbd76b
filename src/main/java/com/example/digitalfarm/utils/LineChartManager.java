/*
 * Builds line-chart data for an MPAndroidChart LineChart and applies one shared visual style to a
 * chart. Each init method turns lists of Entry values into LineDataSet series that all get width
 * 2, circle size 4, solid circles, yellow highlight and hidden point values, each series in its
 * own colour. The series are then wrapped in a LineData object together with the x-axis labels.
 * The fixed-count builders read series names from static fields, so the matching setters must run
 * before the builder call. The caller then hands the returned LineData to initDataStyle, which
 * styles the chart and attaches the data.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.firstdesign.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图工具类:
 *         		xValues:x轴坐标的标签集合
 *         		yValues: y轴坐标集合
 *         		曲线名称通过 setLineName 系列方法设置
 */
public class LineChartManager {

  /**
   * Series names for the fixed-count builders: lineName1 names the first series, lineName2 the
   * second, and so on. They are static, so every chart in the process shares them, and a name
   * stays in place until a setter overwrites it. A field that was never set passes null as the
   * series label.
   */
  private static String lineName1 = null;
  private static String lineName2 = null;
  private static String lineName3 = null;
  private static String lineName4 = null;
  private static String lineName5 = null;
  private static String lineName6 = null;
  private static String lineName7 = null;
  private static String lineName8 = null;
  private static String lineName9 = null;
  private static String lineName10 = null;
  private static String lineName11 = null;
  private static String lineName12 = null;
  /**
   * Label of the one series built by initSingleLineChart, set through setLineSingleName1; kept
   * apart from lineName1, so single and multi-line charts can carry different first names.
   */
  private static String lineSingleName1 = null;

  /**
   * 初始化单根线
   */
  public static LineData initSingleLineChart(Context context, LineChart mLineChart,
      ArrayList<String> xValues, ArrayList<Entry> yValues) {
    // The single series is drawn in plain green and named from lineSingleName1. Unlike the
    // three-line builder, xValues goes to LineData as it is, with no null check.
    LineDataSet dataSet1 = new LineDataSet(yValues, lineSingleName1);
    dataSet1.setLineWidth(2.0f);
    dataSet1.setCircleSize(4.0f);
    dataSet1.setDrawCircleHole(false);
    dataSet1.setColor(Color.GREEN);
    dataSet1.setCircleColor(Color.GREEN);
    dataSet1.setHighLightColor(Color.YELLOW);
    dataSet1.setDrawValues(false);

    //保存LineDataSet集合
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    dataSets.add(dataSet1); // add the datasets

    //创建
    LineData data = new LineData(xValues, dataSets);

    //返回LineData
    return data;
  }

  /**
   * 初始化  三根线曲线
   */
  public static LineData initDoubleLineChart(Context context, LineChart mLineChart,
      ArrayList<String> xValues, ArrayList<Entry> yValues1, ArrayList<Entry> yValues2,
      ArrayList<Entry> yValues3) {
    // Despite the method name, three series are built here, named lineName1 to lineName3 and
    // coloured light blue, red and green. The same slots and colours open the six- and twelve-line
    // builders, so a series keeps its look when a chart moves between those methods.
    LineDataSet dataSet1 = new LineDataSet(yValues1, lineName1);
    dataSet1.setLineWidth(2.0f);
    dataSet1.setCircleSize(4.0f);
    dataSet1.setDrawCircleHole(false);
    dataSet1.setColor(Color.rgb(89, 194, 230));
    dataSet1.setCircleColor(Color.rgb(89, 194, 230));
    dataSet1.setHighLightColor(Color.YELLOW);
    dataSet1.setDrawValues(false);

    LineDataSet dataSet2 = new LineDataSet(yValues2, lineName2);
    dataSet2.setLineWidth(2.0f);
    dataSet2.setCircleSize(4.0f);
    dataSet2.setDrawCircleHole(false);
    dataSet2.setColor(Color.RED);
    dataSet2.setCircleColor(Color.RED);
    dataSet2.setHighLightColor(Color.YELLOW);
    dataSet2.setDrawValues(false);

    LineDataSet dataSet3 = new LineDataSet(yValues3, lineName3);
    dataSet3.setLineWidth(2.0f);
    dataSet3.setCircleSize(4.0f);
    dataSet3.setDrawCircleHole(false);
    dataSet3.setColor(Color.GREEN);
    dataSet3.setCircleColor(Color.GREEN);
    dataSet3.setHighLightColor(Color.YELLOW);
    dataSet3.setDrawValues(false);

    //保存LineDataSet集合
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    dataSets.add(dataSet1); // add the datasets
    dataSets.add(dataSet2);
    dataSets.add(dataSet3);

    //创建
    LineData data;
    // A null label list becomes an empty one, so a caller with no x labels still gets a LineData
    // holding all three series.
    if (xValues == null) {
      ArrayList<String> xValues_null = new ArrayList<>();
      data = new LineData(xValues_null, dataSets);
    } else {
      data = new LineData(xValues, dataSets);
    }

    //返回LineData
    return data;
  }

  /**
   * Description: 初始化数据源样式
   */
  public static void initDataStyle(LineChart lineChart, LineData lineData, final String unit,
      Context context, ArrayList<String> xValues) {
    //禁止绘制图表边框的线
    lineChart.setDrawBorders(false);
    //图表描述
    lineChart.setDescription("");
    //没有数据时显示的文字
    lineChart.setNoDataText("当前没有数据.");
    //是否绘制背景颜色。
    //如果mGridBackgroundPaint需要填充区域使用此。默认值是false。
    lineChart.setDrawGridBackground(false);
    // Chart-wide styling starts here: no border, an empty description, a fallback text for when
    // the chart has no data, and no grid lines on any axis. This colour is only set; grid
    // background drawing was turned off just above.
    lineChart.setGridBackgroundColor(0x70FFFFFF);
    //不绘制网格线
    lineChart.getXAxis().setDrawGridLines(false);
    lineChart.getAxisLeft().setDrawGridLines(false);
    lineChart.getAxisRight().setDrawGridLines(false);

    // 触摸
    lineChart.setTouchEnabled(true);
    // Dragging and scaling are enabled. Pinch zoom is disabled below, so the axes are not scaled
    // together by a two-finger gesture.
    lineChart.setDragEnabled(true);
    lineChart.setScaleEnabled(true);

    //设置是否可以双指同时缩放 X/Y 轴
    lineChart.setPinchZoom(false);
    //设置背景
    lineChart.setBackgroundColor(Color.WHITE);
    //隐藏右边Y轴
    lineChart.getAxisRight().setEnabled(false);
    //设置X轴位置
    XAxis xAxis = lineChart.getXAxis();
    // The x labels sit below the plot. The right y axis is disabled above, so only the left axis
    // shows values.
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    //设置Y轴值的单位格式显示
    YAxis leftAxis = lineChart.getAxisLeft();
    // Each left-axis label is the float value with the unit string appended, with no rounding or
    // separator. For example, 25.0 with unit "%" shows as "25.0%". Null passed as the unit would
    // render as "25.0null".
    leftAxis.setValueFormatter(new YAxisValueFormatter() {
      @Override public String getFormattedValue(float value, YAxis yAxis) {
        return value + unit;
      }
    });

    XAxis xAxis1 = lineChart.getXAxis();
    xAxis1.getValues();

    //设置MakerView
    CustomMarkerView mv =
        new CustomMarkerView(context, R.layout.marker_view_layout, xValues, unit);
    // The marker view gets the same x labels and unit as the chart. It is set before setData, so
    // the chart already carries its marker when the data is attached and the X animation of 1000
    // ms begins.
    lineChart.setMarkerView(mv);

    //设置数据
    lineChart.setData(lineData);
    //获取此图表的图例
    Legend mLegend = lineChart.getLegend();
    //是否绘制图例
    mLegend.setEnabled(true);
    //设置图示的显示类型
    mLegend.setForm(Legend.LegendForm.CIRCLE);
    //图示大小
    mLegend.setFormSize(6f);
    //图示文字显示颜色
    mLegend.setTextColor(Color.GRAY);

    //图例过长时自动换行
    mLegend.setWordWrapEnabled(true);
    //设置动画
    lineChart.animateX(1000);
  }

  //六根线
  public static LineData initMultiLineChart(Context context, LineChart mLineChart,
      ArrayList<String> xValues, ArrayList<Entry> yValues1, ArrayList<Entry> yValues2,
      ArrayList<Entry> yValues3, ArrayList<Entry> yValues4, ArrayList<Entry> yValues5,
      ArrayList<Entry> yValues6) {
    // Six series, named lineName1 to lineName6 and coloured by position. The first three match the
    // three-line builder, and the fourth to sixth add purple, brown and near-black. xValues is
    // passed on without a null check.
    LineDataSet dataSet1 = new LineDataSet(yValues1, lineName1);
    dataSet1.setLineWidth(2.0f);
    dataSet1.setCircleSize(4.0f);
    dataSet1.setDrawCircleHole(false);
    dataSet1.setColor(Color.rgb(89, 194, 230));
    dataSet1.setCircleColor(Color.rgb(89, 194, 230));
    dataSet1.setHighLightColor(Color.YELLOW);
    dataSet1.setDrawValues(false);

    LineDataSet dataSet2 = new LineDataSet(yValues2, lineName2);
    dataSet2.setLineWidth(2.0f);
    dataSet2.setCircleSize(4.0f);
    dataSet2.setDrawCircleHole(false);
    dataSet2.setColor(Color.RED);
    dataSet2.setCircleColor(Color.RED);
    dataSet2.setHighLightColor(Color.YELLOW);
    dataSet2.setDrawValues(false);

    LineDataSet dataSet3 = new LineDataSet(yValues3, lineName3);
    dataSet3.setLineWidth(2.0f);
    dataSet3.setCircleSize(4.0f);
    dataSet3.setDrawCircleHole(false);
    dataSet3.setColor(Color.GREEN);
    dataSet3.setCircleColor(Color.GREEN);
    dataSet3.setHighLightColor(Color.YELLOW);
    dataSet3.setDrawValues(false);

    LineDataSet dataSet4 = new LineDataSet(yValues4, lineName4);
    dataSet4.setLineWidth(2.0f);
    dataSet4.setCircleSize(4.0f);
    dataSet4.setDrawCircleHole(false);
    dataSet4.setColor(Color.rgb(160, 32, 240));
    dataSet4.setCircleColor(Color.rgb(160, 32, 240));
    dataSet4.setHighLightColor(Color.YELLOW);
    dataSet4.setDrawValues(false);

    LineDataSet dataSet5 = new LineDataSet(yValues5, lineName5);
    dataSet5.setLineWidth(2.0f);
    dataSet5.setCircleSize(4.0f);
    dataSet5.setDrawCircleHole(false);
    dataSet5.setColor(Color.rgb(128, 42, 42));
    dataSet5.setCircleColor(Color.rgb(128, 42, 42));
    dataSet5.setHighLightColor(Color.YELLOW);
    dataSet5.setDrawValues(false);

    LineDataSet dataSet6 = new LineDataSet(yValues6, lineName6);
    dataSet6.setLineWidth(2.0f);
    dataSet6.setCircleSize(4.0f);
    dataSet6.setDrawCircleHole(false);
    dataSet6.setColor(Color.rgb(41, 36, 33));
    dataSet6.setCircleColor(Color.rgb(41, 36, 33));
    dataSet6.setHighLightColor(Color.YELLOW);
    dataSet6.setDrawValues(false);

    //保存LineDataSet集合
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    // The list order fixes each series' index inside LineData, so dataSet1 always comes first.
    dataSets.add(dataSet1); // add the datasets
    dataSets.add(dataSet2);
    dataSets.add(dataSet3);
    dataSets.add(dataSet4);
    dataSets.add(dataSet5);
    dataSets.add(dataSet6);
    //创建
    LineData data = new LineData(xValues, dataSets);

    //返回LineData
    return data;
  }

  //十二根线
  public static LineData initDoubleMultiLineChart(Context context, LineChart mLineChart,
      ArrayList<String> xValues, ArrayList<Entry> yValues1, ArrayList<Entry> yValues2,
      ArrayList<Entry> yValues3, ArrayList<Entry> yValues4, ArrayList<Entry> yValues5,
      ArrayList<Entry> yValues6, ArrayList<Entry> yValues7, ArrayList<Entry> yValues8,
      ArrayList<Entry> yValues9, ArrayList<Entry> yValues10, ArrayList<Entry> yValues11,
      ArrayList<Entry> yValues12) {
    // Twelve series named lineName1 to lineName12. The first six use the same colours as the
    // six-line builder, and the last six add further fixed RGB colours. Every yValues list is
    // required; there is no path for a chart with fewer series.
    LineDataSet dataSet1 = new LineDataSet(yValues1, lineName1);
    dataSet1.setLineWidth(2.0f);
    dataSet1.setCircleSize(4.0f);
    dataSet1.setDrawCircleHole(false);
    dataSet1.setColor(Color.rgb(89, 194, 230));
    dataSet1.setCircleColor(Color.rgb(89, 194, 230));
    dataSet1.setHighLightColor(Color.YELLOW);
    dataSet1.setDrawValues(false);

    LineDataSet dataSet2 = new LineDataSet(yValues2, lineName2);
    dataSet2.setLineWidth(2.0f);
    dataSet2.setCircleSize(4.0f);
    dataSet2.setDrawCircleHole(false);
    dataSet2.setColor(Color.RED);
    dataSet2.setCircleColor(Color.RED);
    dataSet2.setHighLightColor(Color.YELLOW);
    dataSet2.setDrawValues(false);

    LineDataSet dataSet3 = new LineDataSet(yValues3, lineName3);
    dataSet3.setLineWidth(2.0f);
    dataSet3.setCircleSize(4.0f);
    dataSet3.setDrawCircleHole(false);
    dataSet3.setColor(Color.GREEN);
    dataSet3.setCircleColor(Color.GREEN);
    dataSet3.setHighLightColor(Color.YELLOW);
    dataSet3.setDrawValues(false);

    LineDataSet dataSet4 = new LineDataSet(yValues4, lineName4);
    dataSet4.setLineWidth(2.0f);
    dataSet4.setCircleSize(4.0f);
    dataSet4.setDrawCircleHole(false);
    dataSet4.setColor(Color.rgb(160, 32, 240));
    dataSet4.setCircleColor(Color.rgb(160, 32, 240));
    dataSet4.setHighLightColor(Color.YELLOW);
    dataSet4.setDrawValues(false);

    LineDataSet dataSet5 = new LineDataSet(yValues5, lineName5);
    dataSet5.setLineWidth(2.0f);
    dataSet5.setCircleSize(4.0f);
    dataSet5.setDrawCircleHole(false);
    dataSet5.setColor(Color.rgb(128, 42, 42));
    dataSet5.setCircleColor(Color.rgb(128, 42, 42));
    dataSet5.setHighLightColor(Color.YELLOW);
    dataSet5.setDrawValues(false);

    LineDataSet dataSet6 = new LineDataSet(yValues6, lineName6);
    dataSet6.setLineWidth(2.0f);
    dataSet6.setCircleSize(4.0f);
    dataSet6.setDrawCircleHole(false);
    dataSet6.setColor(Color.rgb(41, 36, 33));
    dataSet6.setCircleColor(Color.rgb(41, 36, 33));
    dataSet6.setHighLightColor(Color.YELLOW);
    dataSet6.setDrawValues(false);

    LineDataSet dataSet7 = new LineDataSet(yValues7, lineName7);
    dataSet7.setLineWidth(2.0f);
    dataSet7.setCircleSize(4.0f);
    dataSet7.setDrawCircleHole(false);
    dataSet7.setColor(Color.rgb(111, 36, 33));
    dataSet7.setCircleColor(Color.rgb(111, 36, 33));
    dataSet7.setHighLightColor(Color.YELLOW);
    dataSet7.setDrawValues(false);

    LineDataSet dataSet8 = new LineDataSet(yValues8, lineName8);
    dataSet8.setLineWidth(2.0f);
    dataSet8.setCircleSize(4.0f);
    dataSet8.setDrawCircleHole(false);
    dataSet8.setColor(Color.rgb(111, 136, 33));
    dataSet8.setCircleColor(Color.rgb(111, 136, 33));
    dataSet8.setHighLightColor(Color.YELLOW);
    dataSet8.setDrawValues(false);

    LineDataSet dataSet9 = new LineDataSet(yValues9, lineName9);
    dataSet9.setLineWidth(2.0f);
    dataSet9.setCircleSize(4.0f);
    dataSet9.setDrawCircleHole(false);
    dataSet9.setColor(Color.rgb(1, 36, 33));
    dataSet9.setCircleColor(Color.rgb(1, 36, 33));
    dataSet9.setHighLightColor(Color.YELLOW);
    dataSet9.setDrawValues(false);

    LineDataSet dataSet10 = new LineDataSet(yValues10, lineName10);
    dataSet10.setLineWidth(2.0f);
    dataSet10.setCircleSize(4.0f);
    dataSet10.setDrawCircleHole(false);
    dataSet10.setColor(Color.rgb(111, 36, 133));
    dataSet10.setCircleColor(Color.rgb(111, 36, 133));
    dataSet10.setHighLightColor(Color.YELLOW);
    dataSet10.setDrawValues(false);

    LineDataSet dataSet11 = new LineDataSet(yValues11, lineName11);
    dataSet11.setLineWidth(2.0f);
    dataSet11.setCircleSize(4.0f);
    dataSet11.setDrawCircleHole(false);
    dataSet11.setColor(Color.rgb(33, 111, 36));
    dataSet11.setCircleColor(Color.rgb(33, 111, 36));
    dataSet11.setHighLightColor(Color.YELLOW);
    dataSet11.setDrawValues(false);

    LineDataSet dataSet12 = new LineDataSet(yValues12, lineName12);
    dataSet12.setLineWidth(2.0f);
    dataSet12.setCircleSize(4.0f);
    dataSet12.setDrawCircleHole(false);
    dataSet12.setColor(Color.rgb(88, 36, 77));
    dataSet12.setCircleColor(Color.rgb(88, 36, 77));
    dataSet12.setHighLightColor(Color.YELLOW);
    dataSet12.setDrawValues(false);

    //保存LineDataSet集合
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    // The series are added in number order, so index k in the LineData holds the series built from
    // yValues(k+1).
    dataSets.add(dataSet1); // add the datasets
    dataSets.add(dataSet2);
    dataSets.add(dataSet3);
    dataSets.add(dataSet4);
    dataSets.add(dataSet5);
    dataSets.add(dataSet6);
    dataSets.add(dataSet7);
    dataSets.add(dataSet8);
    dataSets.add(dataSet9);
    dataSets.add(dataSet10);
    dataSets.add(dataSet11);
    dataSets.add(dataSet12);

    //创建
    LineData data = new LineData(xValues, dataSets);

    //返回LineData
    return data;
  }

  /*
  设置每条线的名称
   */
  public static void setLineName1(String s) {
    // Each setter only replaces one static name. The new name is used by the next builder call,
    // not by LineData objects that were built before.
    lineName1 = s;
  }

  public static void setLineName2(String s) {
    lineName2 = s;
  }

  public static void setLineName3(String s) {
    lineName3 = s;
  }

  public static void setLineName4(String s) {
    lineName4 = s;
  }

  public static void setLineName5(String s) {
    lineName5 = s;
  }

  public static void setLineName6(String s) {
    lineName6 = s;
  }
  public static void setLineName7(String s) {
    lineName7 = s;
  }
  public static void setLineName8(String s) {
    lineName8 = s;
  }
  public static void setLineName9(String s) {
    lineName9 = s;
  }
  public static void setLineName10(String s) {
    lineName10 = s;
  }
  public static void setLineName11(String s) {
    lineName11 = s;
  }
  public static void setLineName12(String s) {
    lineName12 = s;
  }


  /**
   * Same rule as the lineName setters, but for the single-series chart only.
   */
  public static void setLineSingleName1(String linesingleName1) {
    lineSingleName1 = linesingleName1;
  }

  //多根线根据输入自动配色
  public static LineData initMultiChangeLineChart(Context context, LineChart mLineChart,
      ArrayList<String> xValues,List<ArrayList<Entry>> yValuesList, ArrayList<String> lineName) {
    // Six colours that series take in turn. The first three match the fixed builders, followed by
    // cyan, gray and magenta.
    int[] colorset = new int[6];
    colorset[0] =  Color.rgb(89, 194, 230);
    colorset[1] = Color.RED;
    colorset[2] =Color.GREEN;
    colorset[3] =Color.CYAN;
    colorset[4] = Color.GRAY;
    colorset[5] = Color.MAGENTA;
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    // i walks the series and j walks the palette. When j reaches 6, it resets to 0. For example,
    // with 8 series, i = 6 gives j = 0 (light blue again) and i = 7 gives j = 1 (red). An empty
    // yValuesList yields a LineData with no series.
    for(int i = 0, j = 0; i<yValuesList.size(); i++, j++) {
      if(j>= colorset.length) {
        j = 0;
      }
      // Names come from lineName by index, not from the static fields. lineName must hold at least
      // as many entries as yValuesList, or get(i) throws IndexOutOfBoundsException.
      LineDataSet dataSet = new LineDataSet(yValuesList.get(i), lineName.get(i));
      dataSet.setLineWidth(2.0f);
      dataSet.setCircleSize(4.0f);
      dataSet.setDrawCircleHole(false);
      dataSet.setColor(colorset[j]);
      dataSet.setCircleColor(colorset[j]);
      dataSet.setHighLightColor(Color.YELLOW);
      dataSet.setDrawValues(false);

      dataSets.add(dataSet); // add the datasets
    }

    LineData data;
    // As in the three-line builder, a null label list becomes an empty list. An empty but non-null
    // list is passed on as it is.
    if (xValues == null) {
      ArrayList<String> xValues_null = new ArrayList<>();
      data = new LineData(xValues_null, dataSets);
    } else {
      data = new LineData(xValues, dataSets);
    }

    return data;
  }

  //多根线自动配色，线宽和圆点依次变小，x轴取第一组标签
  public static LineData initMultiChangeLineChart_2(Context context, LineChart mLineChart,
      List<ArrayList<String>> xValues,List<ArrayList<Entry>> yValuesList, ArrayList<String> lineName) {
    // Same six-colour palette as initMultiChangeLineChart, so the two methods give the same colour
    // to the same series index.
    int[] colorset = new int[6];
    colorset[0] =  Color.rgb(89, 194, 230);
    colorset[1] = Color.RED;
    colorset[2] =Color.GREEN;
    colorset[3] =Color.CYAN;
    colorset[4] = Color.GRAY;
    colorset[5] = Color.MAGENTA;
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    // Colours cycle the same way as in initMultiChangeLineChart: j returns to 0 after index 5, so
    // series 7 reuses the first colour.
    for(int i = 0, j = 0; i<yValuesList.size(); i++, j++) {
      if(j>= colorset.length) {
        j = 0;
      }
      // lineName is read by index, so it must be at least as long as yValuesList.
      LineDataSet dataSet = new LineDataSet(yValuesList.get(i), lineName.get(i));
      // Width and circle size shrink by 0.5 per series. i = 0 gives 2.0 and 4.0, i = 1 gives 1.5
      // and 3.5, and i = 3 gives 0.5 and 2.5. Later series keep the i = 3 width and circle size.
      dataSet.setLineWidth(2.0f -  Math.min(i, 3)*0.5f);
      dataSet.setCircleSize(4.0f - Math.min(i, 3)*0.5f);
      dataSet.setDrawCircleHole(false);
      dataSet.setColor(colorset[j]);
      dataSet.setCircleColor(colorset[j]);
      dataSet.setHighLightColor(Color.YELLOW);
      dataSet.setDrawValues(false);
      dataSets.add(dataSet); // add the datasets
    }

    LineData data;
    // Only the first label list is used for the x axis. If xValues is null or has no lists, the
    // chart gets an empty label list instead of throwing on get(0).
    if (xValues == null || xValues.size() == 0) {
      ArrayList<String> xValues_null = new ArrayList<>();
      data = new LineData(xValues_null, dataSets);
    } else {
      // Label lists after the first are ignored, so every series is placed against the first
      // series' labels.
      data = new LineData(xValues.get(0), dataSets);
    }

    return data;
  }



}
