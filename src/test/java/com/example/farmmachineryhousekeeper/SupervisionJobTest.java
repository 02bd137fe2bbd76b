/*
 * Plays a vehicle terminal against the supervision screen. After logging in, it saves a map name
 * and creates a matching .tpk file in the map folder, then opens the supervision activity, selects
 * a vehicle and starts tracking. It then opens a socket to the server's terminal port and sends
 * two location reports through LocationDataCommond. After each report it moves the clock on by 10
 * s and waits for a private counter of the activity's trace helper to grow by one. The static
 * report list is cleared in finally so that later tests start without leftover values.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.FarmTest.*;
import static com.example.farmmachineryhousekeeper.Screens.field;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.example.farmmachineryhousekeeper.utils.CterminalService;
import com.example.farmmachineryhousekeeper.utils.LocationDataCommond;
import com.example.farmmachineryhousekeeper.utils.RuntimeManager;
import com.example.farmmachineryhousekeeper.utils.SocketClientHandler;
import com.example.farmmachineryhousekeeper.utils.util;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;
import com.example.testsupport.TestSession;
import com.example.utils.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.util.Arrays;

/** Supervision: pick an online vehicle and follow its track as its terminal's location reports arrive. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionJobTest {

	@BeforeClass
	public static void server() {
		ReplacementServer.startOnce();
	}

	@Test
	public void vehicleTrackFollowsItsReports() throws Exception {
		TestSession.login();
		File maps = new File(Environment.getExternalStorageDirectory(), "map");
		maps.mkdirs();
		new File(maps, "harbin.tpk").createNewFile();
		RuntimeEnvironment.getApplication().getSharedPreferences("machine_steward", Context.MODE_PRIVATE).edit()
				.putString("mapname", "harbin").commit();
		OperationSupervisionActivity a = Robolectric.buildActivity(OperationSupervisionActivity.class).setup().get();
		// Read once; count polls this same helper object after each report.
		Object trace = field(a, "traceToolUtils");

		click(a, a.findViewById(R.id.btn_selectveh));
		pick("黑A00001");
		assertEquals("黑A00001", ((TextView) a.findViewById(R.id.vplatenum)).getText().toString());
		click(a, a.findViewById(R.id.btn_track));

		// the vehicle's terminal (SIM 13900000001) reports two positions, 10 s apart
		util.setSimCard("13900000001");
		try (Socket s = new Socket(Constants.IP, Constants.portyun)) {
			// Counts are compared with the value taken before the first report, so points traced
			// earlier do not matter.
			int before = count(trace);
			for (int i = 1; i <= 2; i++) {
				// Five values make up one report, and i shifts the first two so that the two
				// reports differ.
				CterminalService.listLngLat.addAll(Arrays.asList(45760000 + i * 500, 126660000 + i * 700, 150, 36 * (4 + i), 90));
				// These static counters are zeroed before each send so that the second report
				// starts from the same state as the first.
				SocketClientHandler.receiveNumbersPerSecond = 0L;
				RuntimeManager.lTotalLocationReportCmdSend = 0;
				new LocationDataCommond(s).LocationDataCommondAf(s);
				Thread.sleep(300);
				later(10000);
				// Copied into a final local so the lambda can use it; after report i, the trace
				// must have grown by i.
				final int want = before + i;
				TestSession.await(() -> count(trace) >= want);
			}
			assertEquals("21.6", ((TextView) a.findViewById(R.id.vSpeed)).getText().toString());
		} finally {
			CterminalService.listLngLat.clear();
		}
	}

	/**
	 * Wraps the reflective read so it can be called inside a lambda without a checked exception.
	 */
	private static int count(Object trace) {
		try {
			return (Integer) field(trace, "currentCount");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
