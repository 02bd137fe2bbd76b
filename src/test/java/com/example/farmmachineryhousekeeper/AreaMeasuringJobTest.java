/*
 * Walks an area-measuring job with simulated GPS fixes: four corners of a square about 40 m on a
 * side are fed to the measuring screen between its start and stop buttons, and the area in mu is
 * checked. The parcel is then saved, found in the parcel manager by a long press on the map,
 * edited and deleted. Selection goes through the shared current parcel of MeasureConstant, which
 * is reset before each press so the wait sees a fresh pick. A second test checks that GPS turned
 * on while the screen is paused takes effect on resume.
 */
package com.example.farmmachineryhousekeeper;

import static com.example.farmmachineryhousekeeper.FarmTest.*;
import static com.example.farmmachineryhousekeeper.Screens.field;
import static com.example.farmmachineryhousekeeper.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.esri.android.map.MapView;
import com.esri.android.map.event.OnLongPressListener;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.example.farmmachineryhousekeeper.activity.EditParcel;
import com.example.farmmachineryhousekeeper.activity.ParcelManager;
import com.example.farmmachineryhousekeeper.activity.ParcelPropertiesSaveActivity;
import com.example.firstdesign.R;
import com.example.replacement.ReplacementServer;
import com.example.testsupport.TestSession;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.MeasureConstant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Area measuring: walk a boundary, area shown, save the parcel, then select, edit and delete it in the parcel manager. */
@RunWith(RobolectricTestRunner.class)
public class AreaMeasuringJobTest {

	/**
	 * 0.000516 degrees of longitude at 45.77 N is about 111320 × 0.000516 × cos 45.77 ≈ 57.4 ×
	 * 0.698 ≈ 40 m, and 0.00036 degrees of latitude about 0.00036 × 111000 ≈ 40 m.
	 */
	private static final double LON = 126.6400, LAT = 45.7700, DLON = 0.000516, DLAT = 0.00036; // about 40 m each way

	@BeforeClass
	public static void server() {
		// Started once for the class and shared by both tests.
		ReplacementServer.startOnce();
	}

	@Test
	public void parcelIsMeasuredSavedEditedAndDeleted() throws Exception {
		TestSession.login();
		TestSession.grant(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MumuInstrumentActivity m = Robolectric.buildActivity(MumuInstrumentActivity.class).setup().get();

		long t = System.currentTimeMillis();
		fix(lm, LON, LAT, t);
		// The first fix shows up as the current longitude, formatted with String.valueOf like the
		// expected value.
		assertEquals(String.valueOf(LON), ((TextView) m.findViewById(R.id.longitude_now)).getText().toString());
		click(m, m.findViewById(R.id.imageButton1));
		fix(lm, LON + DLON, LAT, t + 5000);
		fix(lm, LON + DLON, LAT + DLAT, t + 10000);
		fix(lm, LON, LAT + DLAT, t + 15000);
		click(m, m.findViewById(R.id.imageButton2));
		double mu = Double.parseDouble(((TextView) m.findViewById(R.id.arearesult)).getText().toString());
		// 40 m × 40 m ≈ 1600 m²; at about 666.7 m² per mu that is about 2.4 mu, hence the window
		// from 2.2 to 2.6.
		assertTrue("area " + mu, mu > 2.2 && mu < 2.6);

		click(m, m.findViewById(R.id.save_btn));
		Intent save = shadowOf(m).getNextStartedActivity();
		assertEquals(ParcelPropertiesSaveActivity.class.getName(), save.getComponent().getClassName());
		ParcelPropertiesSaveActivity s = Robolectric.buildActivity(ParcelPropertiesSaveActivity.class, save).setup().get();
		((TextView) s.findViewById(R.id.parcel_name_edit)).setText("测亩地块");
		click(s, s.findViewById(R.id.crop_categories_edit));
		pick("玉米");
		click(s, s.findViewById(R.id.btn_submit));
		TestSession.await(() -> "添加地块成功".equals(ShadowToast.getTextOfLatestToast()));

		// parcel manager at the current position: long press inside the parcel selects it
		click(m, m.findViewById(R.id.editpracel));
		Intent manage = shadowOf(m).getNextStartedActivity();
		// The manager is opened at the current position, passed as a longitude string extra.
		assertEquals(String.valueOf(LON), manage.getStringExtra("longitude"));
		ParcelManager pm = Robolectric.buildActivity(ParcelManager.class, manage).setup().get();
		select(pm);
		click(pm, pm.findViewById(R.id.btn_edit_parcel));
		EditParcel e = Robolectric.buildActivity(EditParcel.class, shadowOf(pm).getNextStartedActivity()).setup().get();
		assertEquals("测亩地块", ((TextView) e.findViewById(R.id.parcel_name_edit)).getText().toString());
		((TextView) e.findViewById(R.id.crop_categories_edit)).setText("大豆");
		android.widget.EditText nitrogen = (android.widget.EditText) e.findViewById(R.id.n_content_edit);
		// Empties the nitrogen field so the first save is refused.
		nitrogen.getText().clear();
		click(e, e.findViewById(R.id.btn_ok)); // an emptied number field is refused
		assertEquals("请输入有效的数字", ShadowToast.getTextOfLatestToast());
		// Typed with append: the field takes digits only, so the text becomes 125, which is read
		// back as 125.0 below.
		nitrogen.getText().append("12,5"); // typed: the number field takes no comma
		click(e, e.findViewById(R.id.btn_ok));
		TestSession.await(() -> "地块修改成功".equals(ShadowToast.getTextOfLatestToast()));

		// Selecting again refreshes the current parcel so the edited crop and nitrogen can be
		// read.
		select(pm);
		assertEquals("大豆", MeasureConstant.getCurParcelBean().getCrop());
		assertEquals(125.0, MeasureConstant.getCurParcelBean().getSoil_n(), 0.001);
		click(pm, pm.findViewById(R.id.btn_delete_parcel));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSession.await(() -> "地块删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the delete a press at the same spot must leave the current parcel null; the 500 ms
		// wait gives any lookup time to finish.
		MeasureConstant.setCurParcelBean(null);
		press(pm);
		later(500);
		assertEquals(null, MeasureConstant.getCurParcelBean());
	}

	@Test
	public void gpsSwitchedOnInTheSettingsIsUsedOnReturn() {
		TestSession.login();
		TestSession.grant(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is off when the screen is built and turned on while it runs; pause and resume stand
		// for coming back from the settings.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ActivityController<MumuInstrumentActivity> c = Robolectric.buildActivity(MumuInstrumentActivity.class).setup();
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		c.pause().resume();
		fix(lm, LON, LAT, System.currentTimeMillis());
		assertEquals(String.valueOf(LON), ((TextView) c.get().findViewById(R.id.longitude_now)).getText().toString());
	}

	private static void fix(LocationManager lm, double lon, double lat, long time) {
		later(6000);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lon);
		l.setLatitude(lat);
		// Speed and accuracy make the reading a precise, moving fix.
		l.setSpeed(2f);
		l.setAccuracy(3f);
		l.setTime(time);
		// Stamps the fix with the current elapsed realtime so it counts as fresh.
		l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		idle();
	}

	private static void select(ParcelManager pm) throws Exception {
		MeasureConstant.setCurParcelBean(null);
		press(pm);
		TestSession.await(() -> MeasureConstant.getCurParcelBean() != null);
	}

	private static void press(ParcelManager pm) throws Exception {
		MapView map = (MapView) pm.findViewById(R.id.map_parcel_manage);
		// The centre of the square in WGS 84 (wkid 4326) is projected to the map's reference, then
		// turned into screen pixels.
		Point inside = (Point) GeometryEngine.project(new Point(LON + DLON / 2, LAT + DLAT / 2), SpatialReference.create(4326),
				map.getSpatialReference());
		Point screen = map.toScreenPoint(inside);
		// No real gesture reaches the map, so its long-press listener is read from the map's field
		// by name and called directly.
		OnLongPressListener l = field(map, "onLongPressListener");
		l.onLongPress((float) screen.getX(), (float) screen.getY());
		idle();
	}
}
