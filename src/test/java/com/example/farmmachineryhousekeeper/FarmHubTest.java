/*
 * Checks the farm machinery hub. With permissions granted and a simulated GPS fix, the hub stores
 * latitude, longitude and the geocoded address in static fields, and the maintenance screen then
 * shows that address. Each tile and the side menu are checked by clicking on a freshly built hub
 * and reading the next started activity; opened() also requires the hub to finish itself. The
 * StreetGeocoder shadow replaces Geocoder for the whole class, so address lookup returns one fixed
 * line without any network. Login state is switched between tile checks because the sell/offer
 * tile leads to the login screen when no one is logged in.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.Screens.idle;
import static com.example.farmmachineryhousekeeper.Screens.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.example.digitalfarm.utils.DemoApp;
import com.example.farmmachineryhousekeeper.activity.ShowMachinery;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.activity.LoginActivity;
import com.example.replacement.ReplacementServer;
import com.example.testsupport.TestSession;

/** The farm machinery hub: its location fix, the six tiles, the side menu and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FarmHubTest.StreetGeocoder.class)
public class FarmHubTest {

	/** A geocoder that knows one street address for every position. */
	@Implements(Geocoder.class)
	public static class StreetGeocoder {
		/**
		 * Returns true so that code checking for a geocoder before using it goes on with the
		 * lookup.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, "黑龙江省哈尔滨市香坊区示例路1号");
			return Arrays.asList(address);
		}
	}

	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	/**
	 * Builds a new hub for every tile, because the click finishes the hub; this way each click
	 * starts from an unfinished screen.
	 */
	private static String opened(int viewId) {
		FarmMainActivity hub = Robolectric.buildActivity(FarmMainActivity.class).setup().get();
		hub.findViewById(viewId).performClick();
		assertTrue(hub.isFinishing());
		return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void hubTakesTheFixAndTilesAndSideMenuOpenTheirScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestSession.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_PHONE_STATE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(45.71);
		fix.setLongitude(126.64);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		FarmMainActivity hub = Robolectric.buildActivity(FarmMainActivity.class).setup().get();
		// The hub applies the fix asynchronously, so the test waits on the static latitude before
		// checking longitude and address.
		TestSession.await(() -> FarmMainActivity.latitude == 45.71);
		assertEquals(126.64, FarmMainActivity.longitude, 1e-9);
		assertEquals("黑龙江省哈尔滨市香坊区示例路1号", FarmMainActivity.addrStr);

		// The maintenance tile's intent is built into a real activity to check that it shows the
		// hub's geocoded address and opens ShowMachinery.
		hub.findViewById(R.id.image_button4).performClick();
		Intent maintenance = shadowOf(hub).getNextStartedActivity();
		FarmMachineryMaintenanceActivity m = Robolectric.buildActivity(FarmMachineryMaintenanceActivity.class, maintenance).setup().get();
		assertEquals("黑龙江省哈尔滨市香坊区示例路1号", ((TextView) m.findViewById(R.id.tv_location_self)).getText().toString());
		m.findViewById(R.id.show_machinery).performClick();
		assertEquals(ShowMachinery.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

		// The six tiles are clicked through different kinds of views (layouts, image buttons, text
		// views), and each must start its own screen.
		assertEquals(IntelligentSchedulingActivity.class.getName(), opened(R.id.RelativeLayout1));
		assertEquals(OperationSupervisionActivity.class.getName(), opened(R.id.text_view2));
		// With DemoApp.ISLOGIN cleared, the sell/offer tile starts LoginActivity; login() then
		// restores a session so the later tiles open their own screens.
		DemoApp.ISLOGIN = false;
		assertEquals("sell/offer needs a login", LoginActivity.class.getName(), opened(R.id.RelativeLayout3));
		TestSession.login();
		assertEquals(SellOfferActivity.class.getName(), opened(R.id.image_button3));
		assertEquals(FarmMachineryMaintenanceActivity.class.getName(), opened(R.id.text_view4));
		assertEquals(TerminalClientActivity.class.getName(), opened(R.id.RelativeLayout5));
		assertEquals(MumuInstrumentActivity.class.getName(), opened(R.id.image_button6));

		// The side menu is opened on a new hub; popup() returns the window that is showing, and
		// quickmark must close it and start the sell/offer screen.
		FarmMainActivity menuHub = Robolectric.buildActivity(FarmMainActivity.class).setup().get();
		menuHub.findViewById(R.id.show_sliding).performClick();
		PopupWindow menu = popup();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.quickmark).performClick();
		// idle() runs the pending main-looper work before the menu's showing state is checked.
		idle();
		assertFalse(menu.isShowing());
		assertEquals(SellOfferActivity.class.getName(), shadowOf(menuHub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutFromTheSideMenuReturnsToTheLoginScreen() {
		FarmMainActivity hub = Robolectric.buildActivity(FarmMainActivity.class).setup().get();
		hub.findViewById(R.id.show_sliding).performClick();
		popup().getContentView().findViewById(R.id.loginout).performClick();
		Intent login = shadowOf(hub).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Logout must start the login screen with FLAG_ACTIVITY_CLEAR_TOP set; the check masks
		// that bit out of getFlags().
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
