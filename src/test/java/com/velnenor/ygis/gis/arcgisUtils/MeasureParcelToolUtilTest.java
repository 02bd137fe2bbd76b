package com.velnenor.ygis.gis.arcgisUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.esri.android.map.MapView;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.MeasureConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The parcel measuring rules behind 亩亩测: vertices from GPS fixes, the polygon, its geodesic area and perimeter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasureParcelToolUtilTest {
	private MeasureParcelToolUtil tool;

	@Before
	public void setUp() {
		MapView map = new MapView(RuntimeEnvironment.getApplication());
		new InitMapView(map, "哈尔滨").InitOnlineTiledMap();
		tool = new MeasureParcelToolUtil(map);
	}

	/**
	 * A square of 0.01° at 45.70°N: area M·N·cosφ·Δφ·Δλ ≈ 865 534 m², perimeter ≈ 3 780.39 m on WGS84.
	 * A repeated fix adds no vertex, and fewer than three vertices make no polygon.
	 */
	@Test
	public void drawnSquareAreaAndPerimeter() {
		assertEquals(0, tool.getAreaByMeter(), 0);
		tool.runDraw(126.60, 45.70);
		tool.runDraw(126.61, 45.70);
		tool.runDraw(126.61, 45.70);
		assertFalse(tool.isPolygon());
		tool.runDraw(126.61, 45.71);
		tool.runDraw(126.60, 45.71);
		assertTrue(tool.isPolygon());

		tool.locationPoints();
		tool.createParcel();

		assertSame(tool.getMeasurePolygon(), MeasureConstant.getMeasurePolygon());
		assertEquals(865534, tool.getAreaByMeter(), 865534 * 1e-4);
		assertEquals(3780.39, tool.getLengthByMeter(), 0.5);
	}

	/** After clearMap (the reset button) only the vertices drawn since count: a half square has half the area. */
	@Test
	public void clearMapStartsANewParcel() {
		tool.runDraw(126.60, 45.70);
		tool.runDraw(126.61, 45.70);
		tool.runDraw(126.61, 45.71);
		tool.createParcel();
		tool.clearMap();
		assertNull(MeasureConstant.getMeasurePolygon());
		assertEquals(0, tool.getAreaByMeter(), 0);

		tool.runDraw(126.60, 45.70);
		tool.runDraw(126.61, 45.71);
		tool.runDraw(126.60, 45.71);
		tool.createParcel();
		assertEquals(865534 / 2.0, tool.getAreaByMeter(), 865534 * 1e-3);
	}
}
