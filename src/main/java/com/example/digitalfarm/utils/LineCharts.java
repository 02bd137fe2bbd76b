/*
 * Builds MPAndroidChart line-chart data of daily readings. The constructor styles a LineChart.
 * Each getLineDataN pairs with its getXAxisValuesN to turn a list of series into a LineData. Each
 * series holds [timestamp in milliseconds, value] pairs: getXAxisValuesN merges the timestamps of
 * all series into sorted distinct days labelled MM-dd, and getLineDataN gives each series one
 * Entry per label, 0 where that series has no reading that day. doubleToDate formats timestamps
 * for both steps, setLineStyle styles each data set, and the four method pairs differ only in bean
 * type and legend getter.
 */
package com.example.digitalfarm.utils;

import android.graphics.Color;

import com.example.bean.BothLotChartBean;
import com.example.bean.HistoryInfo;
import com.example.bean.SingleLotChartBean;
import com.example.bean.SingleLotChartTaskBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * LineChart（曲线图）工具类
 */
public class LineCharts { 
	/*设置曲线属性*/
	public void setLineStyle(LineDataSet mLineDataSet){
		// Called on each data set after its random color is set, so it fixes line width, point and
		// label styling without touching the line color.
		mLineDataSet.setLineWidth(1f);//设置线宽度
		mLineDataSet.setCircleSize(1f);//设置拐点大小
		mLineDataSet.setCircleColor(Color.GREEN);//设置拐点颜色
		mLineDataSet.setDrawHighlightIndicators(true);//设置是否显示高亮十字线
		mLineDataSet.setHighLightColor(Color.CYAN);//设置点击拐点后显示的十字线的颜色
		mLineDataSet.setValueTextSize(8f);//设置折线上显示数据的大小
		mLineDataSet.setCircleColorHole(Color.YELLOW);//设置拐点空心部分的颜色
		//自定义实现ValueFormatter对象
		mLineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				// String concatenation prints the float the way Float.toString does, e.g. 12.5f
				// shows as 12.5 and 3f as 3.0.
				return value+"";//格式化显示数据
			}
		});
	}
	
	//获取橫坐标值
		public ArrayList<String> getXAxisValues(List<HistoryInfo> historyInfolist){
			// The set keeps one string per day however many readings or series fall on it; its
			// iteration order is arbitrary, which is why the dates are sorted below.
			Set<String> set = new HashSet<String>(); 
			List<String> list = new ArrayList<String>(); 
			ArrayList<String> xAxis = new ArrayList<String>();
			for(int i=0 ;i<historyInfolist.size();i++){
				for(int j=0 ;j<historyInfolist.get(i).getData().size();j++){
					// Each point is a list whose element 0 must be a Double of epoch milliseconds;
					// any other boxed type makes this cast throw ClassCastException.
					double valx = (Double) ((List) historyInfolist.get(i).getData().get(j)).get(0);
					// The first 10 characters of yyyy-MM-dd HH:mm:ss keep only the day, so
					// readings are grouped by calendar day in the device's default time zone.
					set.add(doubleToDate(valx).substring(0,10));
				}			
			}
			list.addAll(set);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			ArrayList<Date> dateList = new ArrayList<>();
			for(String s:list){
				try {
					// The strings were produced with this same pattern; any string that failed to
					// parse would be logged and left out of the labels.
					Date date = format.parse(s);
					dateList.add(date);					
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Bubble sort ascending: each outer pass moves the latest remaining date to index i,
			// so index 0 ends with the earliest day. With zero or one date the loop body never
			// runs.
			for(int i = dateList.size() - 1; i > 0; i--) {
			    for(int j = 0; j < i; j++) {
			        if(dateList.get(j+1).before(dateList.get(j))){ // 交换两数位置
			        	Date tempDate = dateList.get(j);
						dateList.set(j, dateList.get(j + 1));
						dateList.set(j + 1, tempDate);
			        }
			    }
			}
			for(Date d:dateList){
				// Labels keep only characters 5 to 10, the MM-dd part, and getLineData matches
				// readings against exactly this form.
				xAxis.add(format.format(d).substring(5, 10));
			}
			 return  xAxis;   
		  } 



	//初始化图标
	public LineCharts(LineChart mLineChart){
		// The chart is only configured here, not stored in a field, so the getLineData methods
		// work on their input lists alone.
		mLineChart.setDrawBorders(false);  //是否在折线图上添加边框
		
		// An empty description string leaves no description text drawn on the chart.
		mLineChart.setDescription("");// 数据描述
		
		// 如果没有数据的时候，会显示这个，类似ListView的EmptyView
		mLineChart.setNoDataTextDescription("暂无数据");
		
		mLineChart.setDrawGridBackground(false); //是否显示表格颜色
		// This color only shows when the grid background is drawn, which the line above turns off.
		mLineChart.setGridBackgroundColor(Color.CYAN); // 表格的颜色
		
		mLineChart.setTouchEnabled(true); // 设置是否可以触摸
		
		mLineChart.setDragEnabled(true);// 是否可以拖拽
		mLineChart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
		
		// With pinch zoom off, a two-finger gesture scales the x and y axes separately.
		mLineChart.setPinchZoom(false);
		
		mLineChart.setBackgroundColor(Color.WHITE);// 设置背景
		
		
		Legend mLegend = mLineChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
		mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mLegend.setForm(Legend.LegendForm.CIRCLE);
		mLegend.setFormSize(15f);
		mLegend.setTextColor(Color.BLUE);
		// Wrapping lets a legend with many series take several rows instead of running past the
		// chart width.
		mLegend.setWordWrapEnabled(true);//legend 换行
		// Lines are revealed from left to right over 2000 ms.
		mLineChart.animateX(2000);//数据显示动画，从左往右依次显示
		mLineChart.getAxisRight().setEnabled(true); // 显示右侧Y轴
	     
		mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴放在底部
		mLineChart.getAxisRight().setDrawGridLines(false);//去除网格线
		
	}
	
	
	//获取显示数据
	public LineData getLineData(List<HistoryInfo> historyInfolist){
		// count is the number of distinct day labels over all series; every data set gets exactly
		// count entries, so index k means label k in every series.
		int count = getXAxisValues(historyInfolist).size();
		List<ArrayList<Entry>> y_list = new ArrayList<ArrayList<Entry>>();
		for(int i = 0;i<historyInfolist.size();i++){
			ArrayList<Entry> E = new ArrayList<Entry>();
			for(int k = 0;k<count;k++){
				// Entry(value, xIndex): each slot starts at value 0, so a day with no reading for
				// this series plots as 0 rather than a gap.
				Entry entry = new Entry(0,k);
				E.add(entry);
			}
			for(int k = 0;k<count;k++){
				// An empty series skips the scan and keeps all count zero entries.
				if(historyInfolist.get(i).getData().size()!=0){
					for(int j = 0;j<historyInfolist.get(i).getData().size();j++){
						double val = (Double) ((List) historyInfolist.get(i).getData().get(j)).get(0);
						double valy = (Double) ((List) historyInfolist.get(i).getData().get(j)).get(1);
						String valStr = doubleToDate(val).substring(5,10);
						// The labels are recomputed for each comparison and come out identical
						// every time, since they are sorted by date. Each reading whose MM-dd
						// equals label k overwrites slot k, so with several readings on one day
						// the last in list order wins. Example: labels [L0, L1, L2] and one
						// reading of 7.5 on day L1 give entries 0, 7.5, 0.
						if(valStr.equals(getXAxisValues(historyInfolist).get(k))){
							// The double is turned into a float through its decimal string because
							// Entry stores float values; e.g. 21.35 becomes 21.35f.
							String A = String.valueOf(valy);
							Entry entry = new Entry(Float.parseFloat(A),k);
							E.set(k, entry);
						}					
					}
				}				
			}		
			y_list.add(E);
		}
				
		List<LineDataSet> mLineDataSetList = new ArrayList<LineDataSet>();
		for(int i = 0;i<historyInfolist.size();i++){
			// Data set i corresponds to input series i, and the series' parameter name becomes its
			// legend label.
			LineDataSet mLineDataSet = new LineDataSet(y_list.get(i), historyInfolist.get(i).getParameterName()); //用y轴的集合来设置参数1
			mLineDataSetList.add(mLineDataSet);
		}	
		
		ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>(); //保存LineDataSet集合
		
		for(int i = 0;i<historyInfolist.size();i++){
			// A fresh Random per series gives each line an independent RGB color with channels 0
			// to 255, so colors change between calls and two lines can get similar colors.
			Random random = new Random();
			int r = random.nextInt(256);
			int g = random.nextInt(256);
			int b = random.nextInt(256);
			mLineDataSetList.get(i).setColor(Color.rgb(r,g,b));
			setLineStyle(mLineDataSetList.get(i));
			mLineDataSets.add(mLineDataSetList.get(i));
		}
		// The labels passed here have the same length as every data set built above, so x index k
		// lines up with label k.
		LineData mLineData = new LineData(getXAxisValues(historyInfolist), mLineDataSets);//保存数据
		return mLineData;

	}
	
	/**
	 * Takes the Double as epoch milliseconds, truncates it to a long and formats it in the default
	 * time zone as the fixed-width yyyy-MM-dd HH:mm:ss, on which the substring(0,10) and
	 * substring(5,10) callers depend.
	 */
	public String doubleToDate(Double date){		
		long itemLong = (long) (date*1.0);
		Date itemDate = new Date(itemLong);
		SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String itemDateStr = sdfTime.format(itemDate);
		return itemDateStr;		
	}
	//获取橫坐标值
		public ArrayList<String> getXAxisValues1(List<BothLotChartBean.bothLotChartDatasBean> bothLotChartInfolist){
			// Same day-label algorithm as getXAxisValues, applied to BothLotChartBean series.
			Set<String> set = new HashSet<String>(); 
			List<String> list = new ArrayList<String>(); 
			ArrayList<String> xAxis = new ArrayList<String>();
			for(int i=0 ;i<bothLotChartInfolist.size();i++){
				for(int j=0 ;j<bothLotChartInfolist.get(i).getData().size();j++){
					double valx = (Double) ((List) bothLotChartInfolist.get(i).getData().get(j)).get(0);
					set.add(doubleToDate(valx).substring(0,10));
				}			
			}
			list.addAll(set);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			ArrayList<Date> dateList = new ArrayList<>();
			for(String s:list){
				try {
					Date date = format.parse(s);
					dateList.add(date);					
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			for(int i = dateList.size() - 1; i > 0; i--) {
			    for(int j = 0; j < i; j++) {
			        if(dateList.get(j+1).before(dateList.get(j))){ // 交换两数位置
			        	Date tempDate = dateList.get(j);
						dateList.set(j, dateList.get(j + 1));
						dateList.set(j + 1, tempDate);
			        }
			    }
			}
			for(Date d:dateList){
				xAxis.add(format.format(d).substring(5, 10));
			}
			 return  xAxis;   
		  } 
		
		//获取显示数据
		public LineData getLineData1(List<BothLotChartBean.bothLotChartDatasBean> bothLotChartInfolist){
			// Same steps as getLineData for BothLotChartBean series, matching readings against the
			// getXAxisValues1 labels.
			int count = getXAxisValues1(bothLotChartInfolist).size();
			List<ArrayList<Entry>> y_list = new ArrayList<ArrayList<Entry>>();
			for(int i = 0;i<bothLotChartInfolist.size();i++){
				ArrayList<Entry> E = new ArrayList<Entry>();
				for(int k = 0;k<count;k++){
					Entry entry = new Entry(0,k);
					E.add(entry);
				}
				for(int k = 0;k<count;k++){
					if(bothLotChartInfolist.get(i).getData().size()!=0){
						for(int j = 0;j<bothLotChartInfolist.get(i).getData().size();j++){
							double val = (Double) ((List) bothLotChartInfolist.get(i).getData().get(j)).get(0);
							double valy = (Double) ((List) bothLotChartInfolist.get(i).getData().get(j)).get(1);
							String valStr = doubleToDate(val).substring(5,10);
							if(valStr.equals(getXAxisValues1(bothLotChartInfolist).get(k))){
								String A = String.valueOf(valy);
								Entry entry = new Entry(Float.parseFloat(A),k);
								E.set(k, entry);
							}					
						}
					}				
				}		
				y_list.add(E);
			}
					
			List<LineDataSet> mLineDataSetList = new ArrayList<LineDataSet>();
			for(int i = 0;i<bothLotChartInfolist.size();i++){
				LineDataSet mLineDataSet = new LineDataSet(y_list.get(i), bothLotChartInfolist.get(i).getParameterName()); //用y轴的集合来设置参数1
				mLineDataSetList.add(mLineDataSet);
			}	
			
			ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>(); //保存LineDataSet集合
			
			for(int i = 0;i<bothLotChartInfolist.size();i++){
				Random random = new Random();
				int r = random.nextInt(256);
				int g = random.nextInt(256);
				int b = random.nextInt(256);
				mLineDataSetList.get(i).setColor(Color.rgb(r,g,b));
				setLineStyle(mLineDataSetList.get(i));
				mLineDataSets.add(mLineDataSetList.get(i));
			}
			LineData mLineData = new LineData(getXAxisValues1(bothLotChartInfolist), mLineDataSets);//保存数据
			return mLineData;

		}
		
		//获取橫坐标值
		public ArrayList<String> getXAxisValues2(List<SingleLotChartBean.singleLotChartDatasBean> singleLotChartInfolist){
			// Same day-label algorithm as getXAxisValues, applied to SingleLotChartBean series.
			Set<String> set = new HashSet<String>(); 
			List<String> list = new ArrayList<String>(); 
			ArrayList<String> xAxis = new ArrayList<String>();
			for(int i=0 ;i<singleLotChartInfolist.size();i++){
				for(int j=0 ;j<singleLotChartInfolist.get(i).getData().size();j++){
					double valx = (Double) ((List) singleLotChartInfolist.get(i).getData().get(j)).get(0);
					set.add(doubleToDate(valx).substring(0,10));
				}			
			}
			list.addAll(set);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			ArrayList<Date> dateList = new ArrayList<>();
			for(String s:list){
				try {
					Date date = format.parse(s);
					dateList.add(date);					
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			for(int i = dateList.size() - 1; i > 0; i--) {
			    for(int j = 0; j < i; j++) {
			        if(dateList.get(j+1).before(dateList.get(j))){ // 交换两数位置
			        	Date tempDate = dateList.get(j);
						dateList.set(j, dateList.get(j + 1));
						dateList.set(j + 1, tempDate);
			        }
			    }
			}
			for(Date d:dateList){
				xAxis.add(format.format(d).substring(5, 10));
			}
			 return  xAxis;   
		  } 
		
		//获取显示数据
		public LineData getLineData2(List<SingleLotChartBean.singleLotChartDatasBean> singleLotChartInfolist){
			// Same steps as getLineData for SingleLotChartBean series, matched against the
			// getXAxisValues2 labels.
			int count = getXAxisValues2(singleLotChartInfolist).size();
			List<ArrayList<Entry>> y_list = new ArrayList<ArrayList<Entry>>();
			for(int i = 0;i<singleLotChartInfolist.size();i++){
				ArrayList<Entry> E = new ArrayList<Entry>();
				for(int k = 0;k<count;k++){
					Entry entry = new Entry(0,k);
					E.add(entry);
				}
				for(int k = 0;k<count;k++){
					if(singleLotChartInfolist.get(i).getData().size()!=0){
						for(int j = 0;j<singleLotChartInfolist.get(i).getData().size();j++){
							double val = (Double) ((List) singleLotChartInfolist.get(i).getData().get(j)).get(0);
							double valy = (Double) ((List) singleLotChartInfolist.get(i).getData().get(j)).get(1);
							String valStr = doubleToDate(val).substring(5,10);
							if(valStr.equals(getXAxisValues2(singleLotChartInfolist).get(k))){
								String A = String.valueOf(valy);
								Entry entry = new Entry(Float.parseFloat(A),k);
								E.set(k, entry);
							}					
						}
					}				
				}		
				y_list.add(E);
			}
					
			List<LineDataSet> mLineDataSetList = new ArrayList<LineDataSet>();
			for(int i = 0;i<singleLotChartInfolist.size();i++){
				LineDataSet mLineDataSet = new LineDataSet(y_list.get(i), singleLotChartInfolist.get(i).getParameterName()); //用y轴的集合来设置参数1
				mLineDataSetList.add(mLineDataSet);
			}	
			
			ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>(); //保存LineDataSet集合
			
			for(int i = 0;i<singleLotChartInfolist.size();i++){
				Random random = new Random();
				int r = random.nextInt(256);
				int g = random.nextInt(256);
				int b = random.nextInt(256);
				mLineDataSetList.get(i).setColor(Color.rgb(r,g,b));
				setLineStyle(mLineDataSetList.get(i));
				mLineDataSets.add(mLineDataSetList.get(i));
			}
			LineData mLineData = new LineData(getXAxisValues2(singleLotChartInfolist), mLineDataSets);//保存数据
			return mLineData;

		}
	
		
		
		//获取橫坐标值
		public ArrayList<String> getXAxisValues3(List<SingleLotChartTaskBean.singleLotChartTaskDatasBean> singleLotChartTaskInfolist){
			// Same day-label algorithm as getXAxisValues, applied to SingleLotChartTaskBean
			// series.
			Set<String> set = new HashSet<String>(); 
			List<String> list = new ArrayList<String>(); 
			ArrayList<String> xAxis = new ArrayList<String>();
			for(int i=0 ;i<singleLotChartTaskInfolist.size();i++){
				for(int j=0 ;j<singleLotChartTaskInfolist.get(i).getData().size();j++){
					double valx = (Double) ((List) singleLotChartTaskInfolist.get(i).getData().get(j)).get(0);
					set.add(doubleToDate(valx).substring(0,10));
				}			
			}
			list.addAll(set);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			ArrayList<Date> dateList = new ArrayList<>();
			for(String s:list){
				try {
					Date date = format.parse(s);
					dateList.add(date);					
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			for(int i = dateList.size() - 1; i > 0; i--) {
			    for(int j = 0; j < i; j++) {
			        if(dateList.get(j+1).before(dateList.get(j))){ // 交换两数位置
			        	Date tempDate = dateList.get(j);
						dateList.set(j, dateList.get(j + 1));
						dateList.set(j + 1, tempDate);
			        }
			    }
			}
			for(Date d:dateList){
				xAxis.add(format.format(d).substring(5, 10));
			}
			 return  xAxis;   
		  } 
		
		//获取显示数据
		public LineData getLineData3(List<SingleLotChartTaskBean.singleLotChartTaskDatasBean> singleLotChartTaskInfolist){
			// Same steps as getLineData for SingleLotChartTaskBean series, matched against the
			// getXAxisValues3 labels.
			int count = getXAxisValues3(singleLotChartTaskInfolist).size();
			List<ArrayList<Entry>> y_list = new ArrayList<ArrayList<Entry>>();
			for(int i = 0;i<singleLotChartTaskInfolist.size();i++){
				ArrayList<Entry> E = new ArrayList<Entry>();
				for(int k = 0;k<count;k++){
					Entry entry = new Entry(0,k);
					E.add(entry);
				}
				for(int k = 0;k<count;k++){
					if(singleLotChartTaskInfolist.get(i).getData().size()!=0){
						for(int j = 0;j<singleLotChartTaskInfolist.get(i).getData().size();j++){
							double val = (Double) ((List) singleLotChartTaskInfolist.get(i).getData().get(j)).get(0);
							double valy = (Double) ((List) singleLotChartTaskInfolist.get(i).getData().get(j)).get(1);
							String valStr = doubleToDate(val).substring(5,10);
							if(valStr.equals(getXAxisValues3(singleLotChartTaskInfolist).get(k))){
								String A = String.valueOf(valy);
								Entry entry = new Entry(Float.parseFloat(A),k);
								E.set(k, entry);
							}					
						}
					}				
				}		
				y_list.add(E);
			}
					
			List<LineDataSet> mLineDataSetList = new ArrayList<LineDataSet>();
			for(int i = 0;i<singleLotChartTaskInfolist.size();i++){
				// Unlike the other three variants, the legend label here comes from
				// getParameterType.
				LineDataSet mLineDataSet = new LineDataSet(y_list.get(i), singleLotChartTaskInfolist.get(i).getParameterType()); //用y轴的集合来设置参数1
				mLineDataSetList.add(mLineDataSet);
			}	
			
			ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>(); //保存LineDataSet集合
			
			for(int i = 0;i<singleLotChartTaskInfolist.size();i++){
				Random random = new Random();
				int r = random.nextInt(256);
				int g = random.nextInt(256);
				int b = random.nextInt(256);
				mLineDataSetList.get(i).setColor(Color.rgb(r,g,b));
				setLineStyle(mLineDataSetList.get(i));
				mLineDataSets.add(mLineDataSetList.get(i));
			}
			LineData mLineData = new LineData(getXAxisValues3(singleLotChartTaskInfolist), mLineDataSets);//保存数据
			return mLineData;

		}
}
