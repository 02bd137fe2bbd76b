/*
 * Shows a popup holding a line chart of air-temperature alarm values for one plot, and fills the
 * chart from a server reply. The constructor keeps the Activity context in a static field.
 * initPopupWindow builds, sizes and shows the popup, dims the Activity window, stores the chart
 * view statically and posts a request. The reply reaches the static handler, which parses it and
 * passes the list to AddAlarmTempforLineChart to draw into that stored chart. Dismissing the popup
 * restores full window opacity.
 */
package com.example.digitalfarm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bean.AlarmTemperBean;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomPopupWindow  extends PopupWindow{

	  private View popupWindowView;
	  /**
	   * Static so the static handler path can reach it; each new instance replaces the context
	   * used by every later chart update.
	   */
	  private static Context mContext;
	  private int from;
	  private static final int ALARMTEMPERDATA=0;

	  /**
	   * Assigned in initPopupWindow; the reply handler always draws into whichever chart was
	   * stored last.
	   */
	  private static LineChart alarmTemChart;
	  /**
	   * Callers pass an ordinal as from: LEFT is 0, RIGHT 1, TOP 2, BOTTOM 3. initPopupWindow
	   * shows the popup only for LEFT and BOTTOM.
	   */
	  public enum SlideLocation{ LEFT, RIGHT, TOP, BOTTOM};
	
	  //接收温度预警数据并绘制折线
      private static Handler handler = new Handler(){
  		@Override
  		public void handleMessage(Message msg) {
  			switch (msg.what) {
  			case ALARMTEMPERDATA:
  				// The reply must be a JSON object whose data field holds the alarm list; malformed
  				// text or a missing field is caught and printed, and the chart is not redrawn.
  				String response = (String) msg.obj;
  				List<AlarmTemperBean> alarmTemlist=new ArrayList<>();
  				try {
                    JSONObject jsonObject= new JSONObject(response);
                    String data=jsonObject.getString("data");
 					alarmTemlist= JsonUtil.JsonToObject(data, List.class,AlarmTemperBean.class);
 					AddAlarmTempforLineChart(alarmTemlist);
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
     * Gets the handler so replies can reach handleMessage, matched by the code passed as the last
     * sendHttpPost argument.
     */
    private static HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);//新建http工具类
  
  //底部属性栏弹出框
  public BottomPopupWindow(Context context,int from) {
	  this.from=from;
	  // Overwrites the shared static context; it is cast to Activity here and throughout, so
	  // context must be an Activity.
	  mContext=context;
      //加载popupWindow的布局文件
      popupWindowView = ((Activity)context).getLayoutInflater().inflate(R.layout.alarm_linechart_layout,  null);//底部
  }
  private PopupWindow popupWindow;

  public void initPopupWindow(int from, String plotName,String plotID)//from为方法调用的布局
  {
  	//view是窗口视图，调用findviewbyid必须view.findviewbyid
	View popupWindowView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.alarm_linechart_layout,  null);//底部
	// 创建PopupWindow实例，后两个参数分别是宽度和高度
	if (BottomPopupWindow.SlideLocation.BOTTOM.ordinal()==from) {
      // BOTTOM starts at full width and content height, other locations at content width and full
      // height; setWidth and setHeight below replace both.
      popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
	}
	else {
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, true);
	}
      if (BottomPopupWindow.SlideLocation.BOTTOM.ordinal()==from) {
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
	}
      if (BottomPopupWindow.SlideLocation.BOTTOM.ordinal()==from) {
	      // BOTTOM is shown here, before the background and size below are applied.
	      popupWindow.showAtLocation(((Activity)mContext).getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//其后坐标为相对widget或者buttom的坐标
		}
      if (BottomPopupWindow.SlideLocation.LEFT.ordinal()==from) {
		popupWindow.setAnimationStyle(R.style.AnimationLeftFade);
	}

      // 设置PopupWindow的背景
      ColorDrawable dw = new ColorDrawable(0xffffffff);
      popupWindow.setBackgroundDrawable(dw);
      WindowManager wm = ((Activity)mContext).getWindowManager();
      int height =wm.getDefaultDisplay().getHeight();
      int width = wm.getDefaultDisplay().getWidth();
      // Width is half the display and height the full display for every location; a 1080 by 1920
      // display gives a 540 by 1920 popup.
      popupWindow.setWidth(width/2);
      popupWindow.setHeight(height);
      if (BottomPopupWindow.SlideLocation.LEFT.ordinal()==from) {
	      // LEFT is shown after sizing, against the left edge with a 500 pixel downward offset.
	      popupWindow.showAtLocation(((Activity)mContext).getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.LEFT, 0, 500);//其后坐标为相对widget或者buttom的坐标
		}
     // Dims the whole Activity window to half opacity; popupDismissListener sets it back to 1.
     backgroundAlpha(0.5f);
      // 设置监听器
      popupWindow.setOnDismissListener(new popupDismissListener());
      // 触摸事件不做处理，交由系统继续传递
      popupWindowView.setOnTouchListener(new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed, so the popup's default touch
				// handling still runs.
				return false;
			}
      });
      
      //获取控件实例
      final TextView plotName_linechart=(TextView) popupWindowView.findViewById(R.id.plotName_linechart);
      // Stored statically so the reply handler can draw into this popup's chart.
      alarmTemChart=(LineChart) popupWindowView.findViewById(R.id.alarmTemp_linechart);
      plotName_linechart.setText(plotName);
      //获取数据，urlpath+params+token
      List<NameValuePair> queryallparcelParams = new ArrayList<NameValuePair>();
      queryallparcelParams.add(new BasicNameValuePair("plotId", plotID));
      queryallparcelParams.add(new BasicNameValuePair("terminalID", "0"));
      queryallparcelParams.add(new BasicNameValuePair("alarmPoint", "airTemperature"));
	  // Terminal 0 and the airTemperature alarm point are always requested; the code
	  // ALARMTEMPERDATA routes the reply to the handler case above.
	  myHttpUtil.sendHttpPost(Constants.ALARMTEMPERDATA, DemoApp.TOKEN_HX, queryallparcelParams, ALARMTEMPERDATA);
	  

  }
  //设置背景透明度
  public void backgroundAlpha(float bgAlpha)
  {
      WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
      lp.alpha = bgAlpha; //0.0-1.0
      ((Activity)mContext).getWindow().setAttributes(lp);
  }
  //为窗口添加数据
  public static void AddAlarmTempforLineChart(List<AlarmTemperBean> alarmTemlist)
  {
  	
      ArrayList<String> xValues = new ArrayList<>();
      ArrayList<Entry> yValues = new ArrayList<>();
      // A null list leaves both lists empty, and they are still passed to the chart calls below.
      if (alarmTemlist!=null) {
			for (int i = 0; i < alarmTemlist.size(); i++) {
				// The label keeps the alarm time from index 11 on, so a 19-character time gives
				// its last 8 characters; a time shorter than 11 characters throws.
				xValues.add(alarmTemlist.get(i).getAlarmTime().substring(11, alarmTemlist.get(i).getAlarmTime().length()));
				// Each value is parsed as a float at x index i, matching its label's position; a
				// non-numeric value throws NumberFormatException, which the handler catches.
				yValues.add(new Entry(Float.parseFloat(alarmTemlist.get(i).getCurrentValue()),i));
			}
	 }
	    //设置第一组折线
	  LineChartManager.setLineSingleName1("空气温度");
	  LineData lineData = LineChartManager.initSingleLineChart(mContext, alarmTemChart,xValues, yValues);//设置行列数据
	  LineChartManager.initDataStyle(alarmTemChart, lineData,"℃",mContext,xValues);
	}

  class popupDismissListener implements PopupWindow.OnDismissListener{
      @Override
      public void onDismiss() {
    	  // Restores the window opacity lowered by backgroundAlpha(0.5f) in initPopupWindow.
    	  backgroundAlpha(1f);
      }
  }
}
