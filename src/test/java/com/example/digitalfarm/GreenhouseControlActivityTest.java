/*
 * Screen tests for the greenhouse control activity. They cover sensor values and camera playback
 * of a plot, actuator gears and switching between manual and automatic mode, and the second device
 * list (control_listview_yy) with per-device stall, mode and temperature strategy. open loads the
 * department's plots through the main activity, then selects a plot by spinner position. Positions
 * 1 and 2 lead to different controller lists, and position 3 leads to a plot whose controller
 * query fails.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.example.bean.DevicestYYBean;
import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.testsupport.TestSession;

public class GreenhouseControlActivityTest extends FarmScreenTest {

	private GreenhouseControlActivity open(int plot) {
		DemoApp.parcelNamestr = null;
		Robolectric.buildActivity(DigitalMainActivity.class).setup();
		TestSession.await(() -> DemoApp.parcelNamestr != null);
		GreenhouseControlActivity a = Robolectric.buildActivity(GreenhouseControlActivity.class).setup().get();
		((Spinner) a.findViewById(R.id.greenhousecontrol_map_select)).setSelection(plot);
		// Idling after setSelection lets the plot spinner's listener run, so later clicks use the
		// chosen plot.
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static View row(ListView list, int position) {
		// populateItems makes the ListView lay out its rows so that getChildAt can reach them. The
		// position counts visible children, not adapter items.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	private static void choose(View row, int position) {
		((Spinner) row.findViewById(R.id.devicestall)).setSelection(position);
		ShadowLooper.idleMainLooper();
	}

	private static void toast(String text) {
		// Waits until a toast with exactly this text has been shown, because replies arrive
		// asynchronously.
		TestSession.await(() -> ShadowToast.showedToast(text));
	}

	@Test
	public void sensorValuesAndCameraOfAPlot() {
		GreenhouseControlActivity a = open(1);
		a.findViewById(R.id.greenhousecontrol_searchbutton).performClick();
		TextView temp = (TextView) a.findViewById(R.id.greenhouse_control_temp);
		Spinner cameras = (Spinner) a.findViewById(R.id.greenhouse_camera);
		// The wait needs the temperature text to leave its placeholder and the camera spinner to
		// hold three entries.
		TestSession.await(() -> !temp.getText().toString().equals("无") && cameras.getAdapter().getCount() == 3);
		assertEquals(2, temp.getText().toString().trim().split(" ").length); // two air temperature sensors
		// The pH text is a number followed by a space, the separator placed after each sensor
		// value.
		assertTrue(((TextView) a.findViewById(R.id.greenhouse_control_PH)).getText().toString().matches("[0-9.]+ "));
		assertEquals("1号大棚西侧枪机", cameras.getAdapter().getItem(2));

		// Position 1 picks a camera, and idling applies the choice before play is pressed.
		cameras.setSelection(1);
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.greenhouse_cameraplay).performClick();
		toast("播放成功");
		// After a successful play the progress bar is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.Greenlive_progress_bar).getVisibility());
	}

	@Test
	public void actuatorGearAndManualAutoSwitch() {
		GreenhouseControlActivity a = open(1);
		SlidingDrawer drawer = (SlidingDrawer) a.findViewById(R.id.greenhouse_control_slidingdrawer);
		ListView list = (ListView) a.findViewById(R.id.control_listview);
		drawer.open();
		// Opening the drawer triggers the device query. The wait holds until the adapter lists the
		// plot's four actuators.
		TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// The manual mode button is checked at first.
		assertTrue(((RadioButton) a.findViewById(R.id.handGroupID)).isChecked());
		View blind = row(list, 0);
		assertEquals("卷帘_1", ((TextView) blind.findViewById(R.id.devicename)).getText().toString());
		// The gear title shows the blind's stored position as a percentage.
		assertEquals("33%", ((TextView) blind.findViewById(R.id.devicestall_title)).getText().toString());
		choose(blind, 3); // 开启
		toast("档位设置成功");

		// The auto button switches the mode on the server and reports the outcome by toast.
		a.findViewById(R.id.autoGroupID).performClick();
		toast("转换自动模式成功");
		// Closing and reopening the drawer reloads the list, now in automatic mode.
		drawer.close();
		drawer.open();
		TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4
				&& ((RadioButton) a.findViewById(R.id.autoGroupID)).isChecked());
		// In automatic mode the gear view is read as text, and it still shows the gear chosen
		// before the switch.
		assertEquals("开启", ((TextView) row(list, 0).findViewById(R.id.devicestall)).getText().toString());

		// a plot without a controller: the failed query closes the dialog that the drawer opened
		GreenhouseControlActivity none = open(3);
		((SlidingDrawer) none.findViewById(R.id.greenhouse_control_slidingdrawer)).open();
		// The plot at position 3 has no controller, so the query fails with a toast.
		toast("查询执行机构厂商返回异常");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void yunyangStallModeAndStrategy() {
		GreenhouseControlActivity a = open(2);
		((SlidingDrawer) a.findViewById(R.id.greenhouse_control_slidingdrawer)).open();
		// This plot uses the second device list, which holds three devices.
		ListView list = (ListView) a.findViewById(R.id.control_listview_yy);
		TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Row 1 is the top vent, which is used below for the strategy and mode checks.
		View vent = row(list, 1);
		assertEquals("顶通风", ((TextView) vent.findViewById(R.id.devicename)).getText().toString());
		// a list one row high: each row scrolled to shows its own device
		for (int p : new int[] { 2, 1, 0, 2 }) {
			// Each pass scrolls to row p and lays the list out one row high, so child 0 is the
			// only visible row and must match adapter item p. The order 2, 1, 0, 2 scrolls both
			// ways, so a reused row view that still shows an old device fails the check.
			list.setSelection(p);
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(vent.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, vent.getMeasuredHeight());
			assertEquals(((DevicestYYBean) list.getAdapter().getItem(p)).getDevicename(),
					((TextView) list.getChildAt(0).findViewById(R.id.devicename)).getText().toString());
		}

		// temperature strategy of the top vent: the stored one is shown, a changed one is kept
		vent.findViewById(R.id.strategyBtn).performClick();
		// The strategy dialog appears only after a reply, so the wait holds until an alert dialog
		// is showing.
		TestSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The stored opening temperature is 30.
		assertEquals("30", ((EditText) d.findViewById(R.id.temperatureOpen)).getText().toString());
		LinearLayout sensors = (LinearLayout) d.findViewById(R.id.checkbox_ll);
		// There is one checkbox per sensor, and the first is ticked in the stored strategy.
		assertEquals(3, sensors.getChildCount());
		assertTrue(((CheckBox) sensors.getChildAt(0)).isChecked());
		((EditText) d.findViewById(R.id.temperatureOpen)).setText("20");
		// An opening temperature of 20 is refused because it is not above the closing temperature.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("打开温度需高于关闭温度", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.temperatureOpen)).setText("33");
		// 33 passes the check and is saved.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("温控策略设置成功", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();
		vent.findViewById(R.id.strategyBtn).performClick();
		// Reopening builds a new dialog, so the wait looks for one other than d, and that dialog
		// must show the saved 33.
		TestSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != d && ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("33", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.temperatureOpen)).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Resetting the toasts makes the next wait depend only on the toast from this gear change.
		ShadowToast.reset();
		choose(row(list, 0), 0); // roller blind up
		toast("设置成功");
		// Resetting again keeps the gear change's toast from satisfying the wait for the mode
		// switch.
		ShadowToast.reset();
		// The first auto click switches the vent to automatic mode. A second click is refused with
		// a toast because the vent is already automatic.
		vent.findViewById(R.id.autoButton).performClick();
		toast("设置成功");
		vent.findViewById(R.id.autoButton).performClick();
		assertEquals("当前就是自动模式", ShadowToast.getTextOfLatestToast());
	}
}
