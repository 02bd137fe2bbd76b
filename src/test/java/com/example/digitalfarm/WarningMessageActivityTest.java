/*
 * Checks the warning screen: current alarms of the user's plots, each with a popup temperature
 * chart and a handling button that opens either the processing or the edit screen, and the alarm
 * log with paging, multi-plot, type and date filters. open() loads the main screen first so
 * DemoApp holds the plot names before the warning screen is built. Rows are read after
 * populateItems so real list children exist, and dates are set through the same touch-opened
 * picker a user sees.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.example.bean.AlarmLogRowsBean;
import com.example.digitalfarm.activity.AlarmEdit;
import com.example.digitalfarm.activity.AlarmProcessing;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.MultiSpinner;
import com.example.firstdesign.R;
import com.example.testsupport.TestSession;
import com.github.mikephil.charting.charts.LineChart;

public class WarningMessageActivityTest extends FarmScreenTest {

	private WarningMessageActivity open() {
		// Cleared so the await waits for this run's plot names, not a value from an earlier test.
		DemoApp.parcelNamestr = null;
		Robolectric.buildActivity(DigitalMainActivity.class).setup();
		TestSession.await(() -> DemoApp.parcelNamestr != null);
		return Robolectric.buildActivity(WarningMessageActivity.class).setup().get();
	}

	/** The row view of a list position, laid out by the list. */
	private static View row(ListView list, int position) {
		// Lays out the list's children so getChildAt returns a bound row; the position is made
		// relative to the first visible one.
		shadowOf(list).populateItems();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void pickDate(EditText field, int daysAgo) {
		long t = SystemClock.uptimeMillis();
		// A touch-down at (1,1) on the field opens its date picker, taken next as the latest
		// dialog.
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		// Calendar months are 0-based, which is also what updateDate takes.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void currentAlarmsWithTemperatureChartAndHandling() {
		WarningMessageActivity a = open();
		View page = a.findViewById(R.id.alarmlistview);
		ListView list = (ListView) page;
		TestSession.await(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount()); // the alarms of the user's three plots
		View first = row(list, 0);
		assertEquals("1号大棚", ((TextView) first.findViewById(R.id.personliable)).getText().toString());
		assertEquals("等待处理", ((Button) first.findViewById(R.id.processingstate)).getText().toString());

		// the plot's air temperature of the last day in a popup chart
		first.findViewById(R.id.shoelinechart).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		LineChart chart = (LineChart) popup.getContentView().findViewById(R.id.alarmTemp_linechart);
		TestSession.await(() -> chart.getData() != null);
		assertEquals("空气温度", chart.getData().getDataSets().get(0).getLabel());
		// Checks only that the day's series has more than 90 x values.
		assertTrue(chart.getData().getXVals().size() > 90);

		// A waiting alarm's handling button opens AlarmProcessing with the alarm's data in the
		// intent.
		first.findViewById(R.id.processingstate).performClick();
		Intent processing = shadowOf(a).getNextStartedActivity();
		assertEquals(AlarmProcessing.class.getName(), processing.getComponent().getClassName());
		AlarmProcessing p = Robolectric.buildActivity(AlarmProcessing.class, processing).setup().get();
		assertEquals("110001001", ((EditText) p.findViewById(R.id.alarmtype)).getText().toString());

		// The second row's handling button opens AlarmEdit instead.
		row(list, 1).findViewById(R.id.processingstate).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(AlarmEdit.class.getName(), edit.getComponent().getClassName());
		AlarmEdit e = Robolectric.buildActivity(AlarmEdit.class, edit).setup().get();
		// The edit screen shows the handling time passed in its intent extra.
		assertEquals(edit.getStringExtra("alarmhandingtime"), ((EditText) e.findViewById(R.id.dealingdate)).getText().toString());
	}

	@Test
	public void alarmHistoryByPlotsTypeAndDatesWithMore() {
		WarningMessageActivity a = open();
		a.findViewById(R.id.alarm_log).performClick();
		ShadowLooper.idleMainLooper();
		ListView log = (ListView) a.findViewById(R.id.alarmloglistview);
		TestSession.await(() -> log.getAdapter() != null && log.getAdapter().getCount() > 0);
		Button more = (Button) a.findViewById(R.id.loadMoreButton);
		assertEquals(11, log.getAdapter().getCount()); // ten rows and the "more" footer
		assertEquals("查看更多...", more.getText().toString());
		// The second page brings the count to 15: 14 log rows plus the footer, which stays in the
		// adapter but is hidden once all is loaded.
		more.performClick();
		TestSession.await(() -> log.getAdapter().getCount() == 15);
		assertEquals("已全部加载！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, more.getVisibility());

		MultiSpinner plots = (MultiSpinner) a.findViewById(R.id.plotIds_alarmlog);
		plots.performClick();
		// MultiSpinner opens an AlertDialog of plots; ticking item 0 and confirming picks the
		// first plot only.
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(0);
		choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		((Spinner) a.findViewById(R.id.alarmTypeSpinner)).setSelection(1);
		ShadowLooper.idleMainLooper();
		EditText start = (EditText) a.findViewById(R.id.starttime_alarmlog);
		EditText end = (EditText) a.findViewById(R.id.endtime_alarmlog);
		// Start 13 days ago and end 20 days ago: the end is earlier, so the search is refused with
		// a toast.
		pickDate(start, 13);
		pickDate(end, 20);
		a.findViewById(R.id.search_alarmlog).performClick();
		assertEquals("开始时间要小于结束时间！", ShadowToast.getTextOfLatestToast());

		// The end moved to today makes the range valid.
		pickDate(end, 0);
		a.findViewById(R.id.search_alarmlog).performClick();
		// Two matching rows plus the footer.
		TestSession.await(() -> log.getAdapter().getCount() == 2 + 1);
		for (int i = 0; i < 2; i++) {
			AlarmLogRowsBean r = (AlarmLogRowsBean) log.getAdapter().getItem(i);
			assertEquals("1号大棚", r.getPlotName());
			assertEquals("空气温度过高", r.getAlarmType());
		}
	}
}
