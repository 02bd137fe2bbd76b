/*
 * Covers the edge cases behind the trace, statistics and scanning jobs: a frame without a code
 * leaves the scanner running until pause releases the camera, the chart helper aligns curves on
 * shared sorted day labels with zero on missing days, trace search refuses a missing plot or a
 * reversed date range, an unknown harvest id opens nothing, hidden detail groups show as GONE, an
 * environment screen without curves shows a hint, and an added norm is stored and listed. The
 * static helpers of TraceJobsTest are reused, so their waiting and dialog-driving rules apply here
 * too.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.example.bean.SingleLotChartBean;
import com.example.digitalfarm.activity.TraceEnvActivity;
import com.example.digitalfarm.activity.TraceSourceInfoActivity;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LineCharts;
import com.example.digitalfarm.zxing.activity.CaptureActivity;
import com.example.firstdesign.R;
import com.example.replacement.Store;
import com.example.testsupport.TestSession;
import com.example.utils.JsonUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

/** The rules and error paths the trace, statistics and picture jobs rest on. */
public class TraceRulesTest extends FarmScreenTest {

	@Test
	public void aFrameWithoutQrCodeKeepsTheScannerWaiting() throws Exception {
		// Built with no launching intent; the frame helper needs only the activity.
		ActivityController<CaptureActivity> screen = Robolectric.buildActivity(CaptureActivity.class).setup();
		Camera camera = TraceJobsTest.previewFrame(screen.get(), null);
		assertTrue(shadowOf(camera).isPreviewing());
		assertFalse(screen.get().isFinishing());
		// With nothing decoded, pausing the screen is what releases the camera.
		screen.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void curvesShareSortedDayLabelsAndADayWithoutReadingPlotsZero() throws Exception {
		// Milliseconds in one day.
		long day = 86400000L;
		// Timestamps come from a parse in the local zone, so the day labels built from them fall
		// on the expected days.
		long d0 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-01 12:00").getTime();
		// 株高 gets readings on day 0 at 12:00 and 13:00 and one on day 2, given out of order; 叶片数
		// has one on day 1. Their union gives three day labels.
		String json = "[{\"parameterName\":\"株高\",\"data\":[[" + (d0 + 2 * day) + ",7.0],[" + d0 + ",5.0],[" + (d0 + 3600000) + ",6.0]]},"
				+ "{\"parameterName\":\"叶片数\",\"data\":[[" + (d0 + day) + ",3.0]]}]";
		// Parses into a list of the nested bean class given as the element type.
		List<SingleLotChartBean.singleLotChartDatasBean> curves = JsonUtil.JsonToObject(json, List.class,
				SingleLotChartBean.singleLotChartDatasBean.class);
		LineChart chart = new LineChart(Robolectric.buildActivity(Activity.class).setup().get());
		LineData data = new LineCharts(chart).getLineData2(curves);
		assertEquals(Arrays.asList("03-01", "03-02", "03-03"), data.getXVals());
		// the later reading of a day wins; 叶片数 has readings on 03-02 only
		assertEquals(6.0f, data.getDataSets().get(0).getEntryForXIndex(0).getVal(), 0.001f);
		// Day 1 has no 株高 reading, so its point is 0 rather than a gap.
		assertEquals(0f, data.getDataSets().get(0).getEntryForXIndex(1).getVal(), 0.001f);
		assertEquals(7.0f, data.getDataSets().get(0).getEntryForXIndex(2).getVal(), 0.001f);
		assertEquals(0f, data.getDataSets().get(1).getEntryForXIndex(0).getVal(), 0.001f);
		assertEquals(3.0f, data.getDataSets().get(1).getEntryForXIndex(1).getVal(), 0.001f);
	}

	@Test
	public void traceSearchNeedsAPlotAndAnOrderedDateRangeAndAnUnknownQrCodeFindsNothing() {
		DemoApp.parcelNamestr = null;
		Robolectric.buildActivity(DigitalMainActivity.class).setup();
		TestSession.await(() -> DemoApp.parcelNamestr != null);
		TestSession.grant(android.Manifest.permission.CAMERA);
		QuickmarkActivity a = Robolectric.buildActivity(QuickmarkActivity.class).setup().get();
		TraceJobsTest.awaitRows(a.findViewById(R.id.trace_listview), 10);
		// Clicked before any plot is chosen, so only the plot check fires.
		a.findViewById(R.id.trace_searchtrace_button).performClick();
		assertEquals("请选择地块后进行查询！", ShadowToast.getTextOfLatestToast());
		((Spinner) a.findViewById(R.id.parcelnumber)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The start date is one day after the end date, so the range check fires once a plot is
		// set.
		TraceJobsTest.pickDate(a, R.id.quickmark_starttime, 2026, 4, 2);
		TraceJobsTest.pickDate(a, R.id.quickmark_endtime, 2026, 4, 1);
		a.findViewById(R.id.trace_searchtrace_button).performClick();
		assertEquals("结束时间不能早于起始时间", ShadowToast.getTextOfLatestToast());

		// a harvest id the picking records don't hold
		a.findViewById(R.id.scanbutton).performClick();
		a.onRequestPermissionsResult(1, new String[0], new int[0]);
		Intent scan = TraceJobsTest.start(CaptureActivity.class, a).getIntent();
		// Skips the camera and returns a hand-made result whose harvest id matches no picking
		// record.
		Intent result = new Intent().putExtra("result", "190408103000;P001;H999");
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, result);
		TestSession.await(() -> "通过该二维码没有查到溯源信息".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every queued start to show the detail screen was never opened.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			assertFalse(String.valueOf(i.getComponent()).contains("TraceSourceInfoActivity"));
		}
	}

	@Test
	public void hiddenGroupsAndAnEmptyEnvironmentCurve() {
		// T002 (second row of the list): the management group (plant protection, growth stage, water and fertiliser) is not public
		TestSession.grant(android.Manifest.permission.CAMERA);
		QuickmarkActivity a = Robolectric.buildActivity(QuickmarkActivity.class).setup().get();
		ListView list = a.findViewById(R.id.trace_listview);
		TraceJobsTest.awaitRows(list, 10);
		shadowOf(list).performItemClick(1);
		// The second row is T002, whose management group is hidden.
		TraceSourceInfoActivity info = TraceJobsTest.start(TraceSourceInfoActivity.class, a);
		assertEquals(View.GONE, info.findViewById(R.id.filemanage_irri).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.visible).getVisibility());

		// a record without environment curves shows the hint and no chart
		TraceEnvActivity env = Robolectric.buildActivity(TraceEnvActivity.class,
				new Intent().putExtra("traceSourceId", "T002")).setup().get();
		// Opened directly with the record id extra; the hint becomes visible only after the
		// asynchronous load finds no curves.
		TestSession.await(() -> env.findViewById(R.id.trace_envi_tv).getVisibility() == View.VISIBLE);
		assertNull(((LineChart) env.findViewById(R.id.line_chart)).getData());
	}

	@Test
	public void anAddedNormIsListedAfterwards() {
		DemoApp.parcelNamestr = null;
		Robolectric.buildActivity(DigitalMainActivity.class).setup();
		TestSession.await(() -> DemoApp.parcelNamestr != null);
		QueryStatisticsActivity a = Robolectric.buildActivity(QueryStatisticsActivity.class).setup().get();
		// The norm-name spinner fills asynchronously; index 2 can be selected only once its three
		// entries exist.
		TestSession.await(() -> ((Spinner) a.findViewById(R.id.statistics_norm_name)).getCount() == 3);
		((Spinner) a.findViewById(R.id.statistics_plot)).setSelection(2); // 2号大棚
		((Spinner) a.findViewById(R.id.statistics_norm_name)).setSelection(2); // 茎粗
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) a.findViewById(R.id.statistics_norm_value)).setText("8.5");
		a.findViewById(R.id.statistics_norm_add).performClick();
		ListView norms = a.findViewById(R.id.statistics_norm_listview);
		TraceJobsTest.awaitRows(norms, 1);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Store.first finds the new norm by plot, so it was saved and not only shown.
		assertEquals("茎粗", Store.str(Store.first("saTargets", "plotId", "P002"), "targetName"));
	}
}
