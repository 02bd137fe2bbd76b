/*
 * Screen tests for the main menu activity. It loads the department's plots into static DemoApp
 * fields from the test server, and each of the seven tiles and side-menu entries starts its own
 * screen. Choosing another department reloads the plots and restarts the activity with a
 * rolechange extra. Logging out clears the session.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.example.digitalfarm.activity.EnvironmentTest;
import com.example.digitalfarm.utils.DemoApp;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.testsupport.TestSession;

public class DigitalMainActivityTest extends FarmScreenTest {

	/**
	 * parcelNamestr is cleared first so that the wait can detect the fresh load, which arrives
	 * after setup returns.
	 */
	private DigitalMainActivity open() {
		DemoApp.parcelNamestr = null;
		DigitalMainActivity a = Robolectric.buildActivity(DigitalMainActivity.class).setup().get();
		TestSession.await(() -> DemoApp.parcelNamestr != null);
		return a;
	}

	private static PopupWindow menu() {
		// The side menu is a PopupWindow, so the latest one the application showed is taken as the
		// menu.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void plotsOfTheDepartmentLoadAndEachTileOpensItsScreen() {
		DigitalMainActivity a = open();
		// The logged-in department's plots arrive in this order, and parcelarry maps each plot
		// name to its record.
		assertEquals(Arrays.asList("1号大棚", "2号大棚", "3号露地"), DemoApp.parcelNamestr);
		assertEquals("P002", DemoApp.parcelarry.get("2号大棚").getId());

		int[] tiles = { R.id.RelativeLayout1, R.id.image_button2, R.id.text_view3, R.id.RelativeLayout4, R.id.image_button5,
				R.id.text_view6, R.id.RelativeLayout7 };
		Class<?>[] screens = { QueryStatisticsActivity.class, PictureManagementActivity.class, QuickmarkActivity.class,
				EnvironmentTest.class, GreenhouseControlActivity.class, ProductiveTaskActivity.class, WarningMessageActivity.class };
		// Tiles and screens are parallel arrays, so the i-th click must start the i-th screen.
		// nextStarted consumes each intent, so each check sees only the newest start.
		for (int i = 0; i < tiles.length; i++) {
			a.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(a));
		}
		// Once the tiles have been clicked, the main activity is finishing.
		assertTrue(a.isFinishing());
	}

	@Test
	public void sideMenuOpensScreensSwitchesDepartmentAndLogsOut() {
		DigitalMainActivity a = open();
		a.findViewById(R.id.show_sliding).performClick();
		PopupWindow menu = menu();
		// The menu header shows the current department's name.
		assertEquals("蔬菜一组", ((TextView) menu.getContentView().findViewById(R.id.dept_name)).getText().toString());
		int[] entries = { R.id.query_statistics, R.id.picture_management, R.id.quickmark, R.id.environmental_monitoring,
				R.id.greenhouse_control, R.id.productive_task, R.id.warning_message };
		Class<?>[] screens = { QueryStatisticsActivity.class, PictureManagementActivity.class, QuickmarkActivity.class,
				EnvironmentTest.class, GreenhouseControlActivity.class, ProductiveTaskActivity.class, WarningMessageActivity.class };
		for (int i = 0; i < entries.length; i++) {
			menu.getContentView().findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(a));
		}

		// department 果树二组: its plots replace the list and the screen starts again
		a.findViewById(R.id.show_sliding).performClick();
		// Clicking the department name opens a dialog listing the departments.
		menu().getContentView().findViewById(R.id.dept_name).performClick();
		Dialog depts = ShadowDialog.getLatestDialog();
		ListView list = (ListView) depts.findViewById(R.id.deptName);
		DemoApp.parcelNamestr = null; // as logout leaves it
		// Item 1 picks the second department. The wait holds until its single plot replaces the
		// plot list.
		shadowOf(list).performItemClick(1);
		TestSession.await(() -> Arrays.asList("4号果园").equals(DemoApp.parcelNamestr));
		// Switching departments starts the main activity again, marked by the rolechange value
		// under the mainalarm key.
		Intent restart = shadowOf(a).getNextStartedActivity();
		assertEquals(DigitalMainActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals("rolechange", restart.getStringExtra("mainalarm"));
		// Building the new activity from that exact intent makes it take the department-switch
		// path. The wait holds until parcelids contains the new department's plot id.
		DigitalMainActivity b = Robolectric.buildActivity(DigitalMainActivity.class, restart).setup().get();
		TestSession.await(() -> DigitalMainActivity.parcelids != null && DigitalMainActivity.parcelids.containsKey("P004"));

		b.findViewById(R.id.show_sliding).performClick();
		menu().getContentView().findViewById(R.id.loginout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(b));
		// Logout empties the token and clears the stored user info.
		assertEquals("", DemoApp.TOKEN_HX);
		assertNull(DemoApp.USERINFO0);
	}
}
