/*
 * Unit tests for two helpers the screens rely on: the point-in-polygon check used on plot
 * outlines, and the LineChartManager builders that turn x labels and y entries into LineData. The
 * builders take their dataset labels from static names, so each setter call must come before the
 * build it should affect.
 */
package com.example.digitalfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.example.digitalfarm.utils.IsPtInPoly;
import com.example.digitalfarm.utils.LineChartManager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.tianditu.android.maps.GeoPoint;

/** Rules the digital farm's screens rest on: plot hit-testing on the map and chart data building. */
public class DigitalFarmRulesTest {

	/**
	 * Builds a polygon from flat (latitude, longitude) pairs in GeoPoint's integer units. An odd
	 * number of values would throw on the last index.
	 */
	private static ArrayList<GeoPoint> polygon(int... latLon) {
		ArrayList<GeoPoint> pts = new ArrayList<GeoPoint>();
		for (int i = 0; i < latLon.length; i += 2) {
			pts.add(new GeoPoint(latLon[i], latLon[i + 1]));
		}
		return pts;
	}

	@Test
	public void longPressPointIsInsidePlotOnlyWithinItsOutline() {
		// an L-shaped plot: the notch at the upper right is outside
		ArrayList<GeoPoint> plot = polygon(0, 0, 0, 4000, 2000, 4000, 2000, 2000, 4000, 2000, 4000, 0);
		// (1000,1000) lies in the lower strip and (3000,1000) in the arm that rises to 4000 while
		// staying west of 2000, so both are inside.
		assertTrue(new IsPtInPoly(new GeoPoint(1000, 1000)).isInPolygon(plot));
		assertTrue(new IsPtInPoly(new GeoPoint(3000, 1000)).isInPolygon(plot));
		// (3000,3000) falls in the notch, (1000,5000) lies past the east edge at 4000, and
		// (-1,1000) is one unit below the bottom edge, so all three are outside.
		assertFalse(new IsPtInPoly(new GeoPoint(3000, 3000)).isInPolygon(plot));
		assertFalse(new IsPtInPoly(new GeoPoint(1000, 5000)).isInPolygon(plot));
		assertFalse(new IsPtInPoly(new GeoPoint(-1, 1000)).isInPolygon(plot));
	}

	@Test
	public void chartsTakeTheirLabelsFromTheNamesSetBeforeBuilding() {
		ArrayList<String> x = new ArrayList<String>(Arrays.asList("08:00", "09:00"));
		ArrayList<Entry> y = new ArrayList<Entry>(Arrays.asList(new Entry(1f, 0), new Entry(2f, 1)));
		LineChartManager.setLineSingleName1("空气温度");
		// The builder is called with its first two arguments null and still returns data, labelled
		// with the single-line name set just before.
		LineData single = LineChartManager.initSingleLineChart(null, null, x, y);
		assertEquals("空气温度", single.getDataSets().get(0).getLabel());

		LineChartManager.setLineName1("最大值");
		LineChartManager.setLineName2("最小值");
		LineChartManager.setLineName3("平均值");
		// With null x labels the three-line builder yields an empty x list, and the second dataset
		// carries the second name set.
		LineData three = LineChartManager.initDoubleLineChart(null, null, null, y, y, y);
		assertEquals(0, three.getXVals().size());
		assertEquals("最小值", three.getDataSets().get(1).getLabel());

		// multi-depth curves: x labels from the first sensor, one line per sensor
		ArrayList<ArrayList<String>> xs = new ArrayList<ArrayList<String>>();
		xs.add(x);
		xs.add(new ArrayList<String>(Arrays.asList("only")));
		ArrayList<ArrayList<Entry>> ys = new ArrayList<ArrayList<Entry>>();
		ys.add(y);
		ys.add(y);
		// The second sensor's one-label x list is ignored: the x labels come from the first
		// sensor, and each y list becomes one dataset named by its position in the names list.
		LineData deep = LineChartManager.initMultiChangeLineChart_2(null, null, xs, ys,
				new ArrayList<String>(Arrays.asList("土壤温度传感器", "土壤湿度传感器")));
		assertEquals(x, deep.getXVals());
		assertEquals(2, deep.getDataSets().size());
		assertEquals("土壤湿度传感器", deep.getDataSets().get(1).getLabel());
	}
}
