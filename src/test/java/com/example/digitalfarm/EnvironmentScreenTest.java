/*
 * Screen tests for the environment activity: picking plots on a map by long press, real-time
 * values and day curves of chosen plots, history curves over a date range, and weather readings.
 * Each test first builds the main activity so the department's plots are loaded into DemoApp. It
 * then drives the screen through Robolectric shadows and waits for the test server's asynchronous
 * replies.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.example.digitalfarm.activity.EnvironmentTest;
import com.example.digitalfarm.activity.ParcelDisplay;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.MultiSpinner;
import com.example.digitalfarm.utils.ShowMap;
import com.example.firstdesign.R;
import com.example.testsupport.TestSession;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;

public class EnvironmentScreenTest extends FarmScreenTest {

	/**
	 * The main activity is built only to fill DemoApp.parcelNamestr. The wait ends before the
	 * environment screen is built, so the loaded plots are in place when it starts.
	 */
	private EnvironmentTest open() {
		DemoApp.parcelNamestr = null;
		Robolectric.buildActivity(DigitalMainActivity.class).setup();
		TestSession.await(() -> DemoApp.parcelNamestr != null);
		return Robolectric.buildActivity(EnvironmentTest.class).setup().get();
	}

	private static LineData data(View chart) {
		// The cast is needed because callers pass a plain View. The result is null until the chart
		// has data.
		return ((LineChart) chart).getData();
	}

	/** Picks a date and time in the screen's date-time dialog. */
	private static void pickTime(View field, int daysAgo, int hour) {
		// The click opens an AlertDialog holding a date picker and a time picker, both found by
		// type in its decor view.
		field.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls the month and year over, so daysAgo may cross a month boundary.
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		FarmScreenTest.find(d.getWindow().getDecorView(), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		TimePicker t = FarmScreenTest.find(d.getWindow().getDecorView(), TimePicker.class);
		t.setCurrentHour(hour);
		// Minutes are fixed at 0, so the chosen time is exactly the given hour.
		t.setCurrentMinute(0);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the confirm click before the caller
		// checks the field.
		ShadowLooper.idleMainLooper();
	}

	private static void longPress(MapView map, GeoPoint p) {
		// toPixels maps the geo point through the map's current projection, so the touches land on
		// that spot.
		android.graphics.PointF xy = map.toPixels(p);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy.x, xy.y, 0));
		// One second of looper time passes between down and up at the same pixel, which lets a
		// long-press timeout fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, xy.x, xy.y, 0));
	}

	@Test
	public void plotMapDrawsPlotsAndReturnsTheLongPressedOnes() {
		EnvironmentTest env = open();
		env.findViewById(R.id.mapsearch).performClick();
		// The map button starts the plot map for a result. The same request intent is reused for
		// both map screens and for delivering the result back.
		Intent request = shadowOf(env).getNextStartedActivityForResult().intent;
		Activity map = Robolectric.buildActivity(ParcelDisplay.class, request).setup().get();
		MapView view = (MapView) map.findViewById(R.id.parceldis_mapview);
		TestSession.await(() -> view.getOverlays().size() == 4); // the long-press overlay and three plots

		// These two points fall inside the second and third plots' outlines.
		GeoPoint inPlot2 = new GeoPoint(39901500, 116308000);
		GeoPoint inPlot3 = new GeoPoint(39906500, 116302000);
		longPress(view, inPlot2);
		longPress(view, inPlot3);
		longPress(view, inPlot3); // pressed again: no longer selected
		// Confirming finishes the map with only the plots still selected. The second press on plot
		// 3 toggled it off, leaving P002.
		map.findViewById(R.id.display_parcel_bt).performClick();
		assertTrue(map.isFinishing());
		Intent result = shadowOf(map).getResultIntent();
		// The result carries a ShowMap under parcelinfo, with parallel lists of ids and names.
		ShowMap chosen = (ShowMap) result.getSerializableExtra("parcelinfo");
		assertEquals("[P002]", chosen.getId().toString());
		assertEquals("[2号大棚]", chosen.getParcelName_list().toString());

		// Delivering that result back makes the plot spinner select the returned plot.
		shadowOf(env).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals("2号大棚", ((Spinner) env.findViewById(R.id.parcelnumber)).getSelectedItem());

		// clearing the map drops every chosen plot, not only the last one
		Activity again = Robolectric.buildActivity(ParcelDisplay.class, request).setup().get();
		MapView view2 = (MapView) again.findViewById(R.id.parceldis_mapview);
		TestSession.await(() -> view2.getOverlays().size() == 4);
		longPress(view2, inPlot2);
		longPress(view2, inPlot3);
		again.findViewById(R.id.pclearmap).performClick();
		longPress(view2, inPlot3);
		again.findViewById(R.id.display_parcel_bt).performClick();
		// With both earlier picks gone, the single press made after clearing yields exactly
		// [P003].
		assertEquals("[P003]", ((ShowMap) shadowOf(again).getResultIntent().getSerializableExtra("parcelinfo")).getId().toString());
	}

	@Test
	public void realTimeValuesAndDayCurvesOfChosenPlots() {
		EnvironmentTest env = open();
		// Querying before any plot is chosen only shows a toast asking for one.
		env.findViewById(R.id.query_multiplotid_envir).performClick();
		assertEquals("请选择地块后进行查询！", ShadowToast.getTextOfLatestToast());

		MultiSpinner plots = (MultiSpinner) env.findViewById(R.id.plotIds_alarmlog);
		// The multi-select spinner opens a checklist dialog. Items 0 and 2 pick the first and
		// third plots, whose names are joined by a comma in the spinner text.
		plots.performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(0);
		shadowOf(choose).clickOnItem(2);
		choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("1号大棚,3号露地", plots.getText().toString());
		env.findViewById(R.id.query_multiplotid_envir).performClick();
		LinearLayout cards = (LinearLayout) env.findViewById(R.id.add_view);
		// One card per chosen plot appears once the replies arrive, and the first card belongs to
		// the first chosen plot.
		TestSession.await(() -> cards.getChildCount() == 2);
		View card = cards.getChildAt(0);
		assertEquals("1号大棚", ((TextView) card.findViewById(R.id.parcelname)).getText().toString());
		// Each sensor button shows a name, a colon and the latest numeric reading, followed by a
		// unit where one applies.
		assertTrue(((Button) card.findViewById(R.id.btn_envir_realtime_airtemp)).getText().toString().matches("空气温度: [0-9.]+℃"));
		assertTrue(((Button) card.findViewById(R.id.btn_envir_realtime_leafArea)).getText().toString().matches("叶面积指数: [0-9.]+"));
		// The second plot has no pH reading, so its button shows the placeholder instead of a
		// number.
		assertEquals("土壤PH值: 无", ((Button) cards.getChildAt(1).findViewById(R.id.btn_envir_realtime_soilPH)).getText().toString());
		// the deep-soil temperature curves of the plot are drawn at once
		View chart = card.findViewById(R.id.line_chart);
		// There is one line per deep-soil temperature sensor of the plot, three in all.
		assertEquals(3, data(chart).getDataSets().size());
		assertEquals("土壤温度传感器", data(chart).getDataSets().get(0).getLabel());
		assertTrue(data(chart).getXVals().size() >= 23); // hourly over the last day

		// 24-hour curves at 5 and 60 minute steps (the plot reads every 15 minutes)
		card.findViewById(R.id.btn_envir_realtime_airtemp).performClick();
		// More than 90 x labels shows the finer step took effect: 15-minute readings over 24 hours
		// give up to 96.
		TestSession.await(() -> data(chart).getXVals().size() > 90);
		assertEquals(2, data(chart).getDataSets().size());
		((Spinner) env.findViewById(R.id.timestep_envir)).setSelection(3);
		// Spinner position 3 is the 60-minute step. Idling lets the selection listener run before
		// the next button press.
		ShadowLooper.idleMainLooper();
		card.findViewById(R.id.btn_envir_realtime_airhum).performClick();
		TestSession.await(() -> data(chart).getXVals().size() < 30); // one reading an hour: 24 or 25 hours touched
		// The chart title switches to the quantity whose button was pressed.
		assertEquals("空气湿度", ((TextView) card.findViewById(R.id.title_show)).getText().toString());

		card.findViewById(R.id.btn_envir_realtime_Deepdevice_soilHumidity).performClick();
		// After the deep-soil humidity button, the third dataset carries the humidity sensor's
		// label.
		assertEquals("土壤湿度传感器", data(chart).getDataSets().get(2).getLabel());
	}

	@Test
	public void historyCurvesForAPlotAndADateRange() {
		EnvironmentTest env = open();
		// Opens the history tab before querying.
		env.findViewById(R.id.envirhistory).performClick();
		// With no plot selected yet, the query is refused with a toast.
		env.findViewById(R.id.query_history_envir).performClick();
		assertEquals("请选择地块后进行查询！", ShadowToast.getTextOfLatestToast());
		((Spinner) env.findViewById(R.id.parcelnumber)).setSelection(1);
		// Selecting position 1 and idling lets the spinner listener record the plot.
		ShadowLooper.idleMainLooper();
		pickTime(env.findViewById(R.id.envirhistory_starttime), 3, 8);
		// A start 3 days back at 08:00 and an end 5 days back at 08:00 put the end before the
		// start, so the next query is rejected with a toast.
		pickTime(env.findViewById(R.id.envirhistory_endtime), 5, 8);
		env.findViewById(R.id.query_history_envir).performClick();
		assertEquals("开始时间要小于结束时间！", ShadowToast.getTextOfLatestToast());

		// Moving the end to today at 20:00 gives a valid range.
		pickTime(env.findViewById(R.id.envirhistory_endtime), 0, 20);
		env.findViewById(R.id.query_history_envir).performClick();
		LineChart airTemp = (LineChart) env.findViewById(R.id.airtemphistory_linechart);
		TestSession.await(() -> airTemp.getData() != null);
		assertEquals(4, airTemp.getData().getXVals().size()); // three days ago to today
		List<String> labels = new ArrayList<String>();
		// Labels are collected in dataset order to check the sequence of max, min and average
		// lines.
		for (Object s : airTemp.getData().getDataSets()) {
			labels.add(((com.github.mikephil.charting.data.LineDataSet) s).getLabel());
		}
		assertEquals("[最大值, 最小值, 平均值]", labels.toString());
		float max = airTemp.getData().getDataSets().get(0).getYVals().get(0).getVal();
		float min = airTemp.getData().getDataSets().get(1).getYVals().get(0).getVal();
		// The first day's maximum must exceed its minimum, which shows the two lines carry
		// distinct series in the expected order.
		assertTrue(max > min);
	}

	@Test
	public void weatherNowDayAndHistory() {
		EnvironmentTest env = open();
		// The weather tab fills a row of six tabs. Each tab shows a quantity name above its
		// current value in parentheses.
		env.findViewById(R.id.weatherinfo).performClick();
		LinearLayout tabs = (LinearLayout) env.findViewById(R.id.mRadioGroup_weather_content);
		TestSession.await(() -> tabs.getChildCount() == 6);
		assertTrue(((TextView) tabs.getChildAt(0)).getText().toString().matches("空气温度\n\\([0-9.]+℃\\)"));
		LineChart temp = (LineChart) env.findViewById(R.id.airtempweather_linechart);
		// The temperature chart first shows the real-time series, with at least 23 x labels.
		TestSession.await(() -> temp.getData() != null && temp.getData().getXVals().size() >= 23);
		assertEquals("24小时实时值", temp.getData().getDataSets().get(0).getLabel());

		// A range from 6 days back at 00:00 to today at 23:00 touches 7 days, so the history chart
		// gets 7 x labels and three datasets.
		pickTime(env.findViewById(R.id.weatherhistory_starttime), 6, 0);
		pickTime(env.findViewById(R.id.weatherhistory_endtime), 0, 23);
		env.findViewById(R.id.queryweatherhistoryinfo).performClick();
		TestSession.await(() -> temp.getData().getXVals().size() == 7);
		assertEquals(3, temp.getData().getDataSets().size());
	}
}
