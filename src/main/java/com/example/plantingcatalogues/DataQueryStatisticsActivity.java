/*
 * Screen that requests planting statistics (total area per crop and origin) from the server,
 * filtered by year, plant type, place and crop spinners. Pressing the stat button starts a
 * background thread that sends an HTTP GET and parses the JSON array reply into three parallel
 * static string arrays. It then sends message 0 to a main-thread handler, which rebuilds the list
 * adapter and redraws the pie chart from those arrays. The arrays and jsonArray are shared state,
 * so the list and chart code may only run after a reply has filled them.
 */
package com.example.plantingcatalogues;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.firstdesign.R;
import com.example.plantingcatalogues.adapter.DataStatAdapter;
import com.example.plantingcatalogues.utils.LeftPopupWindow3;
import com.example.utils.Constants;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The slide button opens a left popup menu, and both the back arrow and the system back key return
 * to PlantingMainActivity and close this screen.
 */
public class DataQueryStatisticsActivity extends Activity implements View.OnClickListener{

	private ImageButton showSliding;
	private ImageButton btnExtra;
	LeftPopupWindow3 leftslide;
    /**
     * SlideLocation.LEFT.ordinal() is 0; it is passed to the popup as the side to open from.
     */
    private int from = SlideLocation.LEFT.ordinal();
    private LinearLayout LinearLayout1;
    private LinearLayout LinearLayout2;
    private LinearLayout LinearLayout3;
	private ListView dataStatListview;
    private JSONArray jsonArray;
    private Spinner yearStat;
    private Spinner planttypeStat;
    private Spinner placeStat;
    private Spinner cropStat;
    private String selectedyearStat;
    private String selectedplanttypeStat;
    private String selectedplaceStat;
    private String selectedcropStat;
    private Button statAll;
    public PieChart mChart;
    /**
     * Parallel arrays, all the length of jsonArray: index i holds the origin, crop name and area
     * text of reply row i, with "" for JSON nulls.
     */
    public static String[] statAddrStr;
    public static String[] statNameStr;
    public static String[] statNumStr;
	public enum SlideLocation {
        LEFT,RIGHT,TOP,BOTTOM
    }
	
	/**
	 * All views and listeners are bound in init(), which must follow setContentView so
	 * findViewById can find them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planting_dataquerystatistics);
		
		init();
	}
	
	@Override
	public void onClick(View v){
		Intent in;
		switch (v.getId()) {
		case R.id.btn_extra:
			in = new Intent(DataQueryStatisticsActivity.this,PlantingMainActivity.class);
			startActivity(in);
			finish();
			break;
		// Re-sets the side to LEFT before each open, so the popup always slides in from the left.
		case R.id.show_sliding:
			from = SlideLocation.LEFT.ordinal();
			leftslide.initPopupWindow(from);
			break;

	     case R.id.statall:
	    	 showChart();
		break;
		}
	}
	
	/**
	 * Built in the field initializer while the activity is created on the main thread, so
	 * handleMessage runs there. The network thread uses it to hand results back to the UI.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Only what == 0, sent after a reply is parsed, is handled; it posts runnableUi to
			// this same main-thread queue.
			switch(msg.what){
			case 0:	{
				handler.post(runnableUi);
			}
			}
		}
	};

	/**
	 * Runs on the main thread after a successful reply; getDataStat both builds the rows and
	 * redraws the chart, so one post refreshes both.
	 */
	Runnable runnableUi = new Runnable() {
		@Override	
		public void run() {
			/**
			 * 构建新的适配器并更新ListView
			 */
            List<Map<String,Object>> list = getDataStat();
            // A new adapter replaces the old one each time, so the list shows only the latest
            // query.
            dataStatListview.setAdapter(new DataStatAdapter(DataQueryStatisticsActivity.this,list));
		}
	};
	
	private void init(){
		showSliding = (ImageButton)findViewById(R.id.show_sliding);
		showSliding.setOnClickListener(this);
		btnExtra = (ImageButton)findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		leftslide = new LeftPopupWindow3(this,from); 
        
        dataStatListview = (ListView) findViewById(R.id.data_stat_listview);
		
        mChart = (PieChart) findViewById(R.id.pie_chart);
        
        
        // Default year used if the spinner never reports a selection; showChart needs a numeric
        // year here.
        selectedyearStat = "2018";
        yearStat = (Spinner) findViewById(R.id.yearstat);
        yearStat.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
            	selectedyearStat = (String) yearStat.getSelectedItem();
            	// Keeps the first four characters as the year. For example, an item "2019..."
            	// becomes "2019", which showChart then parses with Integer.valueOf.
            	selectedyearStat = selectedyearStat.substring(0,4);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            
            }
        });

        planttypeStat = (Spinner) findViewById(R.id.planttypestat);
        planttypeStat.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //获取点击的时候的内容
                if (position == 0) {
                    // Position 0 maps to "", which is sent as an empty filter. Until this listener
                    // fires, the field is null, and String.valueOf in showChart would send the
                    // text "null".
                    selectedplanttypeStat = "";
                } else
                selectedplanttypeStat = (String) planttypeStat.getSelectedItem();
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        
        placeStat = (Spinner) findViewById(R.id.placestat);
        placeStat.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //获取点击的时候的内容
                if (position == 0) {
                    selectedplaceStat = "";
                } else
                selectedplaceStat = (String) placeStat.getSelectedItem();
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        
        cropStat = (Spinner) findViewById(R.id.cropstat);
        cropStat.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //获取点击的时候的内容
                if (position == 0) {
                    selectedcropStat = "";
                } else
                selectedcropStat = (String) cropStat.getSelectedItem();
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        
        statAll = (Button)findViewById(R.id.statall);
        statAll.setOnClickListener(this);
	}
	
	
	
	    /**
	     * Turns the parsed arrays into list rows keyed statAddr, statName and statNum for
	     * DataStatAdapter. Each row i reads index i of all three arrays, which works because they
	     * were sized together from jsonArray.
	     */
	    private List<Map<String,Object>> getDataStat(){
	    	List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		
			for (int i = 0; i < jsonArray.length(); i++) {
	              Map<String,Object> map = new HashMap<String,Object>();
	              map.put("statAddr", statAddrStr[i]);
				  map.put("statName", statNameStr[i]);
				  map.put("statNum", statNumStr[i]);
	              list.add(map);
	          }

	          //图表数据
	          PieData mPieData = getPieData(4, 100);
	          // Redrawing the chart here ties the chart refresh to every list refresh.
	          showPieChart(mChart, mPieData);
	          
			return list;
	    }
	    
	    /**
	     * Styles the chart as a donut and sets its data. The description and centre text switch to
	     * an empty label and a no-data message when the reply array is empty, so an empty query
	     * still draws a labelled chart.
	     */
	    private void showPieChart(PieChart pieChart, PieData pieData) {
	    	pieChart.setHoleColor(Color.TRANSPARENT);
	    	pieChart.setHoleRadius(30f);//半径
	    	pieChart.setTransparentCircleRadius(44f); // 半透明圈
	    	if (jsonArray.length()>0){
	    		pieChart.setDescription("面积统计图");
	    	} else{
	    		pieChart.setDescription("");
	    	}
	     
	    	pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字  
	    	pieChart.setDrawHoleEnabled(true);
	    	pieChart.setRotationAngle(90); // 初始旋转角度  
	    	pieChart.setCenterTextSize(20f);
	    	pieChart.setDescriptionTextSize(20f); 
	    	// 可以手动旋转  
	    	pieChart.setRotationEnabled(true);   
	    	// Slices show raw area numbers from statNumStr, not percentages of the total.
	    	pieChart.setUsePercentValues(false);  //不显示成百分比  
	    	if (jsonArray.length()>0){
	    		pieChart.setCenterText("面积统计");  //饼状图中间的文字 
			} else{
				pieChart.setCenterText("暂无数据"); 
			}  
	        //设置数据  
	        pieChart.setData(pieData); 
	        
	        // The legend lists the crop names from xValues to the left of the chart.
	        Legend mLegend = pieChart.getLegend();  //设置比例图  
	        mLegend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);  //最左边显示  
	        mLegend.setXEntrySpace(7f);  
	        mLegend.setYEntrySpace(5f);  
	        // 输入动画
	        pieChart.animateXY(1000, 1000); 
	    }
	     
	    /**
	     * Builds one slice per reply row: the x labels are the crop names, and the y value is the
	     * area parsed as float, with "" counting as 0.
	     */
	    private PieData getPieData(int count, float range) {
	     
	         // x轴的显示内容
                ArrayList<String> xValues = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    xValues.add(statNameStr[i]);
                }  	     
	     
	         //y轴的数据  
	         ArrayList<Entry> yValues = new ArrayList<Entry>();
	         float quarterly = 0;
	         // The loop runs i from 1, so i-1 is both the array index and the x index of the
	         // Entry. For example, statNumStr {"12.5", ""} gives entries (12.5, 0) and (0, 1).
	         for(int i = 1; i < jsonArray.length()+1; i++){
	        	 quarterly = statNumStr[i-1].equals("") ? 0 : Float.parseFloat(statNumStr[i-1]);
	        	 yValues.add(new Entry(quarterly, i-1)); 
	         }
	        
	         PieDataSet pieDataSet = new PieDataSet(yValues, "");
	         pieDataSet.setSliceSpace(0f);
	     
	         // 设置颜色
	         ArrayList<Integer> colors = new ArrayList<Integer>();

	         //饼图颜色
	         colors.add(Color.rgb(212, 105, 205));
	         // Seven colours; MPAndroidChart reuses them in order when there are more slices than
	         // colours.
	         colors.add(Color.rgb(114, 188, 223));
	         colors.add(Color.rgb(62, 105, 205));
	         colors.add(Color.rgb(114,88, 223 ));
	         colors.add(Color.rgb(212, 105, 105));
	         colors.add(Color.rgb(114, 138, 223));
	         colors.add(Color.rgb(88, 105, 105));
	         

	         pieDataSet.setColors(colors);
	     
	         // 设置选中时饼块的偏移距离
	         DisplayMetrics metrics = getResources().getDisplayMetrics();
	         // Converts 5 dp to pixels. At densityDpi 480 this gives 5 * 3 = 15 px of slice
	         // pop-out when selected.
	         float px = 5 * (metrics.densityDpi / 160f);
	         pieDataSet.setSelectionShift(px);
	     
	         // The labels and the entries must have the same length and order, since each Entry's
	         // x index points into xValues.
	         PieData pieData = new PieData(xValues, pieDataSet);
	         return pieData;
	    }
	     
	    /**
	     * Does the network request off the main thread, because Android forbids network I/O on the
	     * UI thread, and then parses the result on that same worker thread.
	     */
	    public void showChart(){
	    	 //创建线程
	        new Thread() {
	         @Override
	         public void run () {
	        	 
	        	 	String flagSearch = "";
	        	 	//判断年份
	        	 	if (Integer.valueOf(selectedyearStat) < 2019) {
	        	 			// flagSearch is "1" for years before 2019 and "0" otherwise. For
	        	 			// example, "2018" gives "1" and "2020" gives "0". A non-numeric year
	        	 			// would throw NumberFormatException on this thread.
	        	 			flagSearch = "1";
					} else {
						flagSearch = "0";
					}
	                 /**
	                  * 跟服务器进行网络交互
	                  */
	                 String url0 = Constants.PLANTSTATISTIC;
	                 // URLEncoder.encode can throw UnsupportedEncodingException, a subclass of
	                 // IOException, which is why this try catches IOException.
	                 HttpGet httpRequest;
	                 try {
	                	 // Text filters are UTF-8 URL-encoded so Chinese names and spaces survive
	                	 // the query string. The year and flag are appended as they are.
	                	 url0 = url0+"?year="+selectedyearStat+"&flagSearch="+flagSearch
	                			   +"&originPlace="+URLEncoder.encode(String.valueOf(selectedplaceStat), "utf-8")
	                			   +"&growTyle="+URLEncoder.encode(String.valueOf(selectedplanttypeStat), "utf-8")
	                			   +"&plantName="+URLEncoder.encode(String.valueOf(selectedcropStat), "utf-8");
	                	 httpRequest = new HttpGet(url0);
	                 } catch (IOException e) {
	                	 e.printStackTrace();
	                	 return;
	                 }
	                 // A new client is made for each query.
	                 HttpClient httpClient = new DefaultHttpClient();
	                 HttpResponse httpResponse = null;
					         
	                 // On a network failure httpResponse stays null, and showResponseResult
	                 // returns at once, so the old list and chart stay on screen.
	                 try {
	                	 httpResponse = httpClient.execute(httpRequest);
					 } catch (IOException e) {
	             	e.printStackTrace();
	                 }
					       
	                 // Still on the worker thread; UI updates happen only through the handler
	                 // message.
	                 showResponseResult(httpResponse);
	            }
	         }.start();
	     }
	    
		/**
		 * Reads the whole reply body, which must be a JSON array of objects with plantName,
		 * originPlace and area. It refills the shared arrays and then signals the UI thread.
		 */
		private void showResponseResult(HttpResponse response) {
	      // A null response means the request failed, so nothing is refreshed.
	      if (null == response) {
	    	  return;
	      }
	       
	       HttpEntity httpEntity = response.getEntity();
		   try {
			InputStream input = httpEntity.getContent();
		            
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
						
			StringBuilder strBuilder = new StringBuilder();
			String line = null;
			 // Lines are joined without newlines, which is fine for JSON parsing.
			 while ((line = in.readLine()) != null) {
			      strBuilder.append(line);
				 }
			 String contentstr = strBuilder.toString();
			 
			 
			// Any parse error, or a missing key below, throws and is caught at the end, so no
			// message is sent and the UI is not refreshed.
			JSONArray resarray = new JSONArray(contentstr);
			    
			// jsonArray is replaced before the loop, so if a later row throws, jsonArray and the
			// new arrays are left set even though no refresh message is sent.
			jsonArray = resarray;
			statAddrStr = new String[jsonArray.length()];
			statNameStr = new String[jsonArray.length()];
			statNumStr = new String[jsonArray.length()];
					 
			for (int i = 0; i < jsonArray.length(); i++) {
				// Reads each row by position, so index i in every array comes from the same JSON
				// object.
				JSONObject jsonobject = jsonArray.getJSONObject(i);
				String plantname = jsonobject.getString("plantName");
				String originplace = jsonobject.getString("originPlace");
		        String area = jsonobject.getString("area");
						 
						 
		        // org.json's getString returns the text "null" for a JSON null, so that text is
		        // mapped to "" here; the chart then treats an empty area as 0.
		        if(originplace==null||originplace.equals("null")){
		        	statAddrStr[i] = "";
		        } else{
		        	statAddrStr[i] = originplace;
		        	}
		        if(plantname==null||plantname.equals("null")){
		        	statNameStr[i] = "";
		        } else{
		        	statNameStr[i] = plantname;
		        	}
		        if(area==null||area.equals("null")){
		        	statNumStr[i] = "";
		        } else{
		        	statNumStr[i] = area;
					 }
			}
		            
			// Sending the message last makes sure the arrays are fully built before runnableUi
			// reads them.
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);	
        
		} catch (Exception e) {
				// Catches JSONException and IOException alike; on failure, only a stack trace is
				// logged.
				e.printStackTrace();
		}
	     
	}
	    
	/**
	 * Matches the back arrow in onClick: go to the planting main screen and close this one.
	 */
	@Override
	public void onBackPressed(){
		Intent in = new Intent(DataQueryStatisticsActivity.this,PlantingMainActivity.class);
		startActivity(in);
		finish();
	}
}
