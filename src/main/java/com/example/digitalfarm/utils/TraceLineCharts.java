/*
 * Draws MPAndroidChart line charts of history data, one line per parameter, over an x axis of
 * distinct calendar days. The constructor styles the chart, builds day labels from its list, and
 * installs the marker and a y-axis formatter that append the unit. getLineData or getLineData1
 * then turns a list into LineData whose x labels are those same sorted MM-dd days. Each data point
 * is a pair: the first element is an epoch-millisecond timestamp and the second is the reading.
 * doubleToDate converts the timestamp in the default time zone.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.bean.TraceEnvEntity;
import com.example.firstdesign.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class TraceLineCharts {

	public void setLineStyle(LineDataSet mLineDataSet,String unit){
		mLineDataSet.setLineWidth(1f);//设置线宽 
	    mLineDataSet.setCircleSize(2f);//设置焦点圆心的大小  
	    mLineDataSet.setDrawCircleHole(false);
	    mLineDataSet.setCircleColor(Color.GREEN);//设置焦点圆心的颜色   
	    mLineDataSet.setDrawHighlightIndicators(true);//设置是否显示点击点的十字交错线
	    mLineDataSet.setHighLightColor(Color.CYAN);//设置点击交点的十字交错线的颜色
	    mLineDataSet.setValueTextSize(8);
	    mLineDataSet.setCircleColorHole(Color.YELLOW);
	    // Prints each point as the float's own string, so 23.5f shows as 23.5 and 20f as 20.0.
	    mLineDataSet.setValueFormatter(new ValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				String parseFloat = value+"";
				return parseFloat;
			}
		});
	}

	/**
	 * Collects the yyyy-MM-dd part (characters 0 to 10) of every timestamp in every row, so days
	 * shared by several rows become a single label. It then sorts the days ascending and returns
	 * them as MM-dd. Example: readings spread over two days give two labels, whatever the row
	 * count. An empty list, or rows with no data, give an empty result.
	 */
	public ArrayList<String> getXAxisValues(List<TraceEnvEntity.RowsBean>historyInfolist){
		Set<String> set=new HashSet<String>();
		List<String> list=new ArrayList<String>();
		ArrayList<String>xAxis=new ArrayList<String>();

		for(int i=0;i<historyInfolist.size();i++) {
			for(int j=0;j<historyInfolist.get(i).getData().size();j++){
				set.add( doubleToDate(historyInfolist.get(i).getData().get(j).get(0)).substring(0,10));
			}

		}
		// A HashSet keeps no order, which is why the dates are sorted below.
		list.addAll(set);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		ArrayList<Date> dateList = new ArrayList<Date>();
		for(String str:list) {
			try {
				Date date = sdf1.parse(str);
				dateList.add(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		//冒泡算法排序
		for(int i = dateList.size()-1 ; i > 0 ; i--){
			// After each outer pass, the latest date among positions 0..i sits at position i, so
			// the list ends in ascending order. An empty or one-element list skips the loop.
			for(int j = 0 ; j < i ; j++){
				if (dateList.get(j + 1).before(dateList.get(j))) {
					Date tempDate=dateList.get(j);
					dateList.set(j,dateList.get(j+1));
					dateList.set(j+1,tempDate);
				}
			}
		}

		for(Date d:dateList){
			// Formatting back and keeping characters 5 to 10 drops the year, turning yyyy-MM-dd
			// into MM-dd.
			xAxis.add(sdf1.format(d).substring(5,10));
		}
		return xAxis;
	}

	/**
	 * Only configures the chart and never sets data on it. The caller must supply LineData built
	 * from the same list, because the marker is given the labels from getXAxisValues1 of
	 * bothLotChartList1.
	 */
	public TraceLineCharts(List<TraceEnvEntity.RowsBean> bothLotChartList1, LineChart mLineChart, final String unit,Context context) {
		mLineChart.setDrawBorders(false);
		mLineChart.setDescription("");
		mLineChart.setNoDataTextDescription("暂无数据");
		mLineChart.setDrawGridBackground(false);
		mLineChart.setGridBackgroundColor(Color.CYAN);
		mLineChart.setTouchEnabled(true);
		mLineChart.setDragEnabled(true);
		//设置缩放
	    mLineChart.setScaleEnabled(true);
		mLineChart.setPinchZoom(false);
		mLineChart.setBackgroundColor(Color.WHITE);
		Legend mLegend = mLineChart.getLegend(); //设置折线的标示，相当于注释  
		mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mLegend.setForm(Legend.LegendForm.CIRCLE);
		mLegend.setFormSize(6f);
		mLegend.setTextColor(Color.BLUE);
     	mLegend.setWordWrapEnabled(true);
		// The legend is styled above but then switched off, so those settings have no visible
		// effect while this stays.
		mLegend.setEnabled(false);
		mLineChart.animateX(1000);//X轴方向的动画
		mLineChart.getAxisRight().setEnabled(false);//隐藏右侧Y轴
		XAxis xAxis = mLineChart.getXAxis();
		xAxis.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER == null ? XAxis.XAxisPosition.BOTTOM : XAxis.XAxisPosition.BOTTOM);//X轴显示在底部
		mLineChart.getAxisRight().setDrawGridLines(false);//右侧Y轴不绘制网格线
		ArrayList<String> xValues = getXAxisValues1(bothLotChartList1);
 		XAxis xAxisxData = mLineChart.getXAxis();
		xAxisxData.getValues(); //获取X值
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.marker_view_layout, xValues,unit);
		//set the marker to the chart
		mLineChart.setMarkerView(mv);

		YAxis leftAxis = mLineChart.getAxisLeft();
		// Y labels get one decimal plus the unit: 23.456 with unit ℃ renders as 23.5℃, and 0.04
		// renders as 0.0 plus the unit, since the pattern keeps at least one integer digit.
		leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
			    DecimalFormat fnum = new DecimalFormat("##0.0");
			    String dd=fnum.format(value);
			    return dd+unit;
			}
		});
	}
	/**
	 * Builds one LineDataSet per row, named by getParameterName, with exactly one Entry per x
	 * label. Every slot starts at 0, then each point whose MM-dd equals label j overwrites slot j.
	 * A day with no reading therefore plots as 0, and among several readings on one day the last
	 * in the data list wins. Example: labels [03-04, 03-05] and two points on 03-05 with values 10
	 * then 12 give entry values 0 and 12.
	 */
	public LineData getLineData(List<TraceEnvEntity.RowsBean>historyInfolist,String unit) {
		int count = getXAxisValues(historyInfolist).size();
		List<ArrayList<Entry>> y_list=new ArrayList<ArrayList<Entry>>();
		ArrayList<Entry> E;
			for(int i=0;i<historyInfolist.size();i++) {
				ArrayList<Entry> finalE = new ArrayList<Entry>();
				for(int j=0;j<count;j++){
					Entry entry = new Entry(0, j);
					finalE.add(entry);
				}
				E=finalE;
				for(int j=0;j<count;j++) {
					if(historyInfolist.get(i).getData().size()!=0) {
						for(int k=0;k<historyInfolist.get(i).getData().size();k++) {
							double val = historyInfolist.get(i).getData().get(k).get(0);
							double valy = historyInfolist.get(i).getData().get(k).get(1);
							String valStr=doubleToDate(val).substring(5,10);//此处的值是同X轴的值比较的
							// The labels are rebuilt on every comparison; they depend only on
							// historyInfolist, so each call returns the same list.
							if (valStr.equals(getXAxisValues(historyInfolist).get(j))) {
								String A = String.valueOf(valy);
								// The reading passes through its String form into a float, so
								// precision beyond float is lost.
								Entry entry = new Entry(Float.parseFloat(A), j);
								E.set(j,entry);
							}
						}
					}
				}
				y_list.add(E);
			}
		List<LineDataSet> mLineDataSetList=new ArrayList<LineDataSet>();
			for(int i=0;i<historyInfolist.size();i++) {
				LineDataSet mLineDataSet = new LineDataSet(y_list.get(i), historyInfolist.get(i).getParameterName());
				mLineDataSetList.add(mLineDataSet);
			}
		ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
		for(int i=0;i<historyInfolist.size();i++) {
			// A new unseeded Random for each row picks every channel in 0..255, so line colours
			// change on every call and two rows can come out alike.
			Random random = new Random();
			int r = random.nextInt(256);
			int g = random.nextInt(256);
			int b = random.nextInt(256);
			mLineDataSetList.get(i).setColor(Color.rgb(r, g, b));//设置折线线的颜色
			setLineStyle(mLineDataSetList.get(i),unit);
			mLineDataSets.add(mLineDataSetList.get(i));
		}
		// Uses the same sorted labels as x values, so entry index j lines up with label j.
		LineData mLineData = new LineData(getXAxisValues(historyInfolist), mLineDataSets);
		return mLineData;
	}
    /**
     * Truncates the value to whole milliseconds since the epoch and formats it as yyyy-MM-dd
     * HH:mm:ss in the default time zone. The substring calls elsewhere rely on this fixed layout.
     * A null argument fails when it is unboxed.
     */
    public String doubleToDate(Double date){
        long itemLong= (long) (date*1);
        Date itemDate = new Date(itemLong);
        String itemDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(itemDate);
        return itemDateStr;
	}


	//统计所有日期，返回排序后的X轴标签
	public ArrayList<String> getXAxisValues1(List<TraceEnvEntity.RowsBean> bothLotChartList1){
		// Same steps as getXAxisValues; the constructor and getLineData1 use this copy.
		Set<String> set=new HashSet<String>();
		List<String> list=new ArrayList<String>();
		ArrayList<String>xAxis=new ArrayList<String>();

		for(int i=0;i<bothLotChartList1.size();i++) {
			for(int j=0;j<bothLotChartList1.get(i).getData().size();j++){
				set.add( doubleToDate(bothLotChartList1.get(i).getData().get(j).get(0)).substring(0,10));
			}

		}
		list.addAll(set);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		ArrayList<Date> dateList = new ArrayList<Date>();
		for(String str:list) {
			try {
				Date date = sdf1.parse(str);
				dateList.add(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		//冒泡算法排序
		for(int i = dateList.size()-1 ; i > 0 ; i--){
			for(int j = 0 ; j < i ; j++){
				if (dateList.get(j + 1).before(dateList.get(j))) {
					Date tempDate=dateList.get(j);
					dateList.set(j,dateList.get(j+1));
					dateList.set(j+1,tempDate);
				}
			}
		}

		for(Date d:dateList){
			xAxis.add(sdf1.format(d).substring(5,10));
		}
		return xAxis;
	}
	
	/**
	 * Same construction as getLineData, but its labels come from getXAxisValues1, matching the
	 * labels the constructor gave the marker.
	 */
	public LineData getLineData1(List<TraceEnvEntity.RowsBean> bothLotChartList1, String unit) {
		int count = getXAxisValues1(bothLotChartList1).size();
		List<ArrayList<Entry>> y_list=new ArrayList<ArrayList<Entry>>();
		ArrayList<Entry> E;
			for(int i=0;i<bothLotChartList1.size();i++) {
				ArrayList<Entry> finalE = new ArrayList<Entry>();
				for(int j=0;j<count;j++){
					Entry entry = new Entry(0, j);
					finalE.add(entry);
				}
				E=finalE;
				for(int j=0;j<count;j++) {
					if(bothLotChartList1.get(i).getData().size()!=0) {
						for(int k=0;k<bothLotChartList1.get(i).getData().size();k++) {
							double val = bothLotChartList1.get(i).getData().get(k).get(0);
							double valy = bothLotChartList1.get(i).getData().get(k).get(1);
														
							String valStr=doubleToDate(val).substring(5,10);//此处的值是同X轴的值比较的
							if (valStr.equals(getXAxisValues1(bothLotChartList1).get(j))) {
								String A = String.valueOf(valy);
								Entry entry = new Entry(Float.parseFloat(A), j);
								E.set(j,entry);
							}
						}
					}
				}
				y_list.add(E);
			}
		List<LineDataSet> mLineDataSetList=new ArrayList<LineDataSet>();
			for(int i=0;i<bothLotChartList1.size();i++) {
				LineDataSet mLineDataSet = new LineDataSet(y_list.get(i), bothLotChartList1.get(i).getParameterName());
				mLineDataSetList.add(mLineDataSet);
			}
		ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
		for(int i=0;i<bothLotChartList1.size();i++) {
			Random random = new Random();
			int r = random.nextInt(256);
			int g = random.nextInt(256);
			int b = random.nextInt(256);
			mLineDataSetList.get(i).setColor(Color.rgb(r, g, b));//设置折线线的颜色
			setLineStyle(mLineDataSetList.get(i),unit);
			mLineDataSets.add(mLineDataSetList.get(i));
		}
		LineData mLineData = new LineData(getXAxisValues1(bothLotChartList1), mLineDataSets);
		return mLineData;
	}
}
