/*
 * Exercises the maintenance finders against the replacement server: nearby machinery and stations
 * as lists, a station row opening its details, machinery and stations chosen by brand with their
 * result lists, and the map finders, whose tapped markers show a callout. Activities are built
 * with Robolectric, and the next started intent is read from the shadow and used to build the
 * following screen, so each test walks a chain of screens. The map test first copies a map package
 * from the stub server data into the external map folder and sets the static position before the
 * maintenance screen is built.
 */
package com.example.farmmachineryhousekeeper.activity;

import static com.example.farmmachineryhousekeeper.Screens.nextStarted;
import static com.example.farmmachineryhousekeeper.Screens.row;
import static com.example.farmmachineryhousekeeper.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.example.farmmachineryhousekeeper.Screens.await;
import static com.example.farmmachineryhousekeeper.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.example.farmmachineryhousekeeper.FarmMachineryMaintenanceActivity;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;

/** The maintenance finders: nearby machinery and stations, by brand with their result and detail screens, and on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaintenanceFindersTest {

	@BeforeClass
	public static void startServer() {
		ReplacementServer.startOnce();
	}

	@Test
	public void nearbyMachineryAndStationsAreListedOnceAndAStationOpensItsDetails() throws Exception {
		FindNearMachinery machinery = Robolectric.buildActivity(FindNearMachinery.class).setup().get();
		ListView vehicles = (ListView) machinery.findViewById(R.id.lv_near);
		// No wait is used here, so the list must already be filled when setup returns.
		assertEquals(8, vehicles.getAdapter().getCount());
		assertTrue(row(vehicles, 0), row(vehicles, 0).contains("合作社名称：甲合作社"));

		// A first instance is built and dropped, so the second one shows whether opening the
		// screen again duplicates the stations.
		Robolectric.buildActivity(FindNearStation.class).setup();
		FindNearStation near = Robolectric.buildActivity(FindNearStation.class).setup().get();
		ListView stations = (ListView) near.findViewById(R.id.lv_near);
		assertEquals("opened twice, still eight stations", 8, stations.getAdapter().getCount());
		stations.performItemClick(null, 1, 1);
		// Row 1 is the second station; its intent is read at once and then used to build the
		// details screen.
		Intent details = shadowOf(near).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		DetailsActivity shown = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
		assertEquals("维修站名称：龙华农机维修中心", ((TextView) shown.findViewById(R.id.name)).getText().toString());
		assertEquals("品牌：约翰迪尔", ((TextView) shown.findViewById(R.id.pinpai)).getText().toString());
	}

	/** Taps the map where the WGS84 position is; the callout then shows inside the map. */
	private static View tap(MapView map, double lon, double lat) {
		// The WGS84 position is projected into the map's spatial reference and then into screen
		// pixels, which the touch events need.
		Point at = map.toScreenPoint(GeometryEngine.project(lon, lat, map.getSpatialReference()));
		long t = SystemClock.uptimeMillis();
		// A down event and an up event at the same point, 10 ms apart, make a single tap.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) at.getX(), (float) at.getY(), 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, (float) at.getX(), (float) at.getY(), 0));
		assertTrue(map.getCallout().isShowing());
		// The map itself is returned, and callers look up the callout's views through it.
		return map;
	}

	private static MapView loaded(Activity finder) throws Exception {
		final MapView map = (MapView) finder.findViewById(R.id.map_find);
		// Screens.await stops at the first non-null value, so "not yet" is given as null rather
		// than false.
		await(() -> map.getSpatialReference() != null ? true : null);
		// Runs pending looper work once more before the map is used.
		idle();
		return map;
	}

	@Test
	public void mapFindersMarkTheStationsAndMachineryOfTheWorkingMap() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "map");
		dir.mkdirs();
		// REPLACE_EXISTING lets the copy run again over a package left by an earlier test.
		Files.copy(new File("stubs/server/data/ftp/map/haerbin.tpk").toPath(), new File(dir, "haerbin.tpk").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Set before the maintenance screen is built, so the finders opened from it start from
		// this position.
		FarmMainActivity.latitude = 45.75;
		FarmMainActivity.longitude = 126.63;
		FarmMachineryMaintenanceActivity m = Robolectric.buildActivity(FarmMachineryMaintenanceActivity.class).setup().get();
		// The first click only chooses the working map and stores the first package's name; the
		// second click then opens the station map with that name as an extra.
		m.findViewById(R.id.btn_mapS).performClick();
		assertEquals("the first package becomes the working map", "haerbin",
				m.getSharedPreferences("machine_steward", Context.MODE_PRIVATE).getString("mapname", ""));
		m.findViewById(R.id.btn_mapS).performClick();
		Intent stations = shadowOf(m).getNextStartedActivity();
		assertEquals(FindMapStation.class.getName(), stations.getComponent().getClassName());
		assertEquals("haerbin", stations.getStringExtra("mapname"));
		// The callout's name field tells which station the tap hit.
		View callout = tap(loaded(Robolectric.buildActivity(FindMapStation.class, stations).setup().get()), 126.63, 45.76);
		assertEquals("迅捷农机经销有限公司", ((TextView) callout.findViewById(R.id.name)).getText().toString());

		m.findViewById(R.id.btn_mapV).performClick();
		Intent machinery = shadowOf(m).getNextStartedActivity();
		assertEquals(FindMapMachinery.class.getName(), machinery.getComponent().getClassName());
		callout = tap(loaded(Robolectric.buildActivity(FindMapMachinery.class, machinery).setup().get()), 126.60, 45.74);
		assertEquals("甲合作社", ((TextView) callout.findViewById(R.id.coopname)).getText().toString());
		assertEquals("异常熄火", ((TextView) callout.findViewById(R.id.vehicle_message)).getText().toString());
	}

	@Test
	public void machineryByBrandListsTheMatchesAndABrandWithNoneSaysSo() throws Exception {
		FindBrandMachinery find = Robolectric.buildActivity(FindBrandMachinery.class).setup().get();
		find.findViewById(R.id.btn_dongfanghong).performClick();
		// nextStarted polls the looper until an intent appears, unlike the single reads in the
		// list test.
		Intent result = nextStarted(find);
		assertEquals(VResultActivity.class.getName(), result.getComponent().getClassName());
		VResultActivity list = Robolectric.buildActivity(VResultActivity.class, result).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.brandStationList);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(row(rows, 0), row(rows, 0).contains("丙合作社") && row(rows, 0).contains("农机品牌：东风"));

		// Cleared so that toast can only match a toast from the next click.
		ShadowToast.reset();
		find.findViewById(R.id.btn_yuehandier).performClick();
		assertEquals("很抱歉，没有该品牌信息！！", toast("很抱歉"));
		// A brand with no matches shows the toast and starts no result screen.
		assertEquals(null, shadowOf(find).getNextStartedActivity());
	}

	@Test
	public void stationsByTypedBrandOpenTheResultListAndADetail() throws Exception {
		FindBrandStation find = Robolectric.buildActivity(FindBrandStation.class).setup().get();
		((EditText) find.findViewById(R.id.search_brand_station_et)).setText("雷沃");
		// The typed brand is read when the search button is clicked.
		find.findViewById(R.id.search_brand_station_ib).performClick();
		Intent result = nextStarted(find);
		assertNotNull(result);
		ResultActivity list = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.brandStationList);
		assertEquals(3, rows.getAdapter().getCount());
		// Each of the three rows must name the typed brand.
		for (int i = 0; i < 3; i++) {
			assertTrue(row(rows, i), row(rows, i).contains("主修品牌：雷沃"));
		}
		rows.performItemClick(null, 0, 0);
		DetailsActivity shown = Robolectric.buildActivity(DetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) shown.findViewById(R.id.name)).getText().toString().startsWith("维修站名称："));
		// The details screen is expected to show the distance in kilometres.
		assertTrue(((TextView) shown.findViewById(R.id.distance)).getText().toString().endsWith("公里"));
	}
}
