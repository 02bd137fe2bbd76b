/*
 * Drives the cloud-terminal screen end to end against the replacement server, which is started
 * once for the JVM, and checks the server's stored tables as well as the UI. The first test is one
 * ordered chain in which each step needs the one before: the terminal number appears, the vehicle
 * is bound, the terminal registers, the started service reports a GPS position and heartbeats,
 * stopping ends the socket reader, and a second press of the bind button unbinds. The second test
 * stores the SIM and terminal number through the util setters, then reads and sets parameters
 * through the search and set screens. Server replies arrive on other threads, so checks poll with
 * TestSession.await.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.FarmTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.example.farmmachineryhousekeeper.activity.ClientParaSearch;
import com.example.farmmachineryhousekeeper.activity.ClientParaSet;
import com.example.farmmachineryhousekeeper.utils.CterminalService;
import com.example.farmmachineryhousekeeper.utils.RuntimeManager;
import com.example.farmmachineryhousekeeper.utils.SocketClientHandler;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;
import com.example.replacement.Store;
import com.example.replacement.TerminalPlatform;
import com.example.testsupport.TestSession;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Cloud terminal: records bound and unbound; register, start (auth, heartbeats, location reports), stop; parameters. */
@RunWith(RobolectricTestRunner.class)
public class CloudTerminalJobTest {

	/**
	 * The session phone with a leading "0". Terminal messages, SIM rows and registrations are
	 * looked up by this form, while simTerm is looked up by the bare TestSession.TEL.
	 */
	private static final String PHONE = "0" + TestSession.TEL;

	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	/**
	 * True once at least one message with this id from PHONE is stored; it is used for the
	 * position report 0x0200 and the heartbeat 0x0002.
	 */
	private static boolean received(int msgId) {
		return !Store.find("terminalMessages", "phone", PHONE, "msgId", String.valueOf(msgId)).isEmpty();
	}

	@Test
	public void terminalIsBoundRunAndUnbound() throws Exception {
		TestSession.login();
		// setup() runs create, start and resume, so the screen's chain of startup requests begins
		// here.
		TerminalClientActivity a = Robolectric.buildActivity(TerminalClientActivity.class).setup().get();
		// the chain creates this phone's SIM and terminal records and lists the company's free vehicles (the static list and
		// the SIM row may be left from an earlier screen in this JVM, so this screen's terminal number is awaited too)
		TestSession.await(() -> TerminalClientActivity.VplatenumList.contains("黑A00004")
				&& Store.first("simInfo", "simnum", PHONE) != null && ((TextView) a.findViewById(R.id.terminalIDs)).length() > 0);
		// Read only after the await above, so the field holds this screen's number; later lookups
		// in simTerm, terminalInfo and the registration all use this exact string.
		String termnum = ((TextView) a.findViewById(R.id.terminalIDs)).getText().toString();
		assertEquals(7, termnum.length());
		assertNotNull(Store.first("simTerm", "simnumber", TestSession.TEL, "termnumber", termnum));
		TestSession.await(() -> Store.first("terminalInfo", "termnum", termnum) != null);

		// The plate field opens a popup list; pick waits until the list holds the plate, because
		// the vehicle list fills asynchronously.
		click(a, a.findViewById(R.id.textViewVplatenum));
		pick("黑A00004");
		click(a, a.findViewById(R.id.bindings));
		// Binding counts as done only when all three records have turned their relate status to
		// "1"; checking one alone could pass before the others are written.
		TestSession.await(() -> "1".equals(Store.str(Store.first("vehicleInfo", "vid", "V004"), "relatestatus"))
				&& "1".equals(Store.str(Store.first("simInfo", "simnum", PHONE), "simrelatestatus"))
				&& "1".equals(Store.str(Store.first("terminalInfo", "termnum", termnum), "termrelatestatus")));
		JsonObject rel = Store.first("vehicleTerminalSim", "vid", "V004");
		assertEquals(PHONE, Store.str(rel, "simnum"));

		// register: the platform answers 0x8100 and keeps the terminal
		click(a, a.findViewById(R.id.lbuttonlogin));
		// Waits until at least two messages with id 256 (0x0100) from PHONE are stored, and only
		// then reads the registration row.
		TestSession.await(() -> Store.find("terminalMessages", "phone", PHONE, "msgId", "256").size() >= 2);
		JsonObject reg = Store.first("terminalRegistrations", "phone", PHONE);
		assertEquals(termnum, Store.str(reg, "terminalId"));
		assertEquals("黑A00004", Store.str(reg, "plate"));

		// start: the service reports a GPS fix after the auth reply, then heartbeats
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The provider, the permission and the simulated fix are all set before the service is
		// created, so a GPS fix is already available when the service asks for location.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		TestSession.grant(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(45.7612);
		fix.setLongitude(126.6533);
		fix.setSpeed(7.5f);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		click(a, a.findViewById(R.id.lbuttononline));
		// Robolectric does not run started services by itself, so the intent recorded by the click
		// is taken and the service is built and started by hand from it.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CterminalService.class.getName(), start.getComponent().getClassName());
		CterminalService service = Robolectric.buildService(CterminalService.class, start).create().startCommand(0, 1).get();
		// startCommand must have posted a notification with id 124.
		assertNotNull(shadowOf((android.app.NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(124));
		TestSession.await(() -> received(0x0200) && TerminalPlatform.online(PHONE));
		JsonObject p = Store.first("terminalPositions", "phone", PHONE);
		// Coordinates are stored as degrees times 10^6: 45.7612 becomes 45761200 and 126.6533
		// becomes 126653300.
		assertEquals(45761200, p.get("lat").getAsInt());
		assertEquals(126653300, p.get("lon").getAsInt());
		// The fix speed of 7.5 m/s times 3.6 is 27 km/h, stored in tenths as 270.
		assertEquals(270, p.get("speed").getAsInt()); // 1/10 km/h
		// Heartbeats run on the service's own timer in real time, so this loop polls for up to 15
		// seconds of wall-clock time instead of using await.
		long end = System.currentTimeMillis() + 15000;
		while (!received(0x0002) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue("heartbeat", received(0x0002));

		// stop: the connection and its reader end
		SocketClientHandler reader = RuntimeManager.getInstance().recvThreads.get(0);
		click(a, a.findViewById(R.id.lbuttonoffline));
		// Waits up to 5 seconds for the reader to end; a reader still alive after that fails the
		// next assertion.
		reader.join(5000);
		assertFalse(reader.isAlive());
		TestSession.await(() -> !TerminalPlatform.online(PHONE));
		service.onDestroy(); // the destroyed service lets go of the GPS
		assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

		// unbind: the vehicle has no open task
		click(a, a.findViewById(R.id.bindings));
		// Unbinding is complete when the vehicleTerminalSim row for V004 is gone and the vehicle's
		// relatestatus is back to "0"; the button text must then read "绑定" again.
		TestSession.await(() -> Store.first("vehicleTerminalSim", "vid", "V004") == null
				&& "0".equals(Store.str(Store.first("vehicleInfo", "vid", "V004"), "relatestatus")));
		assertEquals("绑定", ((TextView) a.findViewById(R.id.bindings)).getText().toString());
	}

	@Test
	public void parametersAreShownAndSet() {
		// Both values are stored before the search screen is built, because that screen shows them
		// when it is created.
		com.example.farmmachineryhousekeeper.utils.util.setSimCard(TestSession.TEL);
		com.example.farmmachineryhousekeeper.utils.util.setTerminalId("1234567");
		ClientParaSearch s = Robolectric.buildActivity(ClientParaSearch.class).setup().get();
		assertEquals(TestSession.TEL, text(s, R.id.SIMcard_inquireWrite));
		assertEquals("1234567", text(s, R.id.termnum_inquireWrite));
		assertEquals("9999", text(s, R.id.POPnum_inquireWrite));

		ClientParaSet set = Robolectric.buildActivity(ClientParaSet.class).setup().get();
		((TextView) set.findViewById(R.id.terminalHeartInterval_setWrite)).setText("20");
		((TextView) set.findViewById(R.id.location_setWrite)).setText("15");
		// Submitting the set screen stores the two typed values, and the success toast is checked.
		set.findViewById(R.id.submit_btn).performClick();
		assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());

		// A fresh search screen is built so the values are read again from storage instead of from
		// the old views.
		s = Robolectric.buildActivity(ClientParaSearch.class).setup().get();
		assertEquals("20", text(s, R.id.terminalHeartInterval_inquireWrite));
		assertEquals("15", text(s, R.id.location_inquireWrite));
	}

	private static String text(android.app.Activity x, int id) {
		return ((TextView) x.findViewById(id)).getText().toString();
	}
}
