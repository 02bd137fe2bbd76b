package com.velnenor.ygis.gis.arcgisUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.ParcelSaveTool;
import com.velnenor.ygis.gis.entity.parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

/** Selecting parcels for a task (taskSelectMap): a long press toggles the parcel under it in the selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelSelectToolTest {

	@Test
	public void longPressTogglesParcel() {
		// two parcels saved on the feature service, which the select tool reads through its map service
		save(127.500, 46.500, "东地");
		save(127.520, 46.500, "西地");
		MapView map = new MapView(RuntimeEnvironment.getApplication());
		new InitMapView(map, "哈尔滨").InitOnlineTiledMap();
		ParcelSelectTool tool = new ParcelSelectTool(map);
		GraphicsLayer highlights = (GraphicsLayer) map.getLayers()[1];
		map.zoomToScale(new Point(127.515, 46.505), 25000);
		Map<Integer, parcel> result = tool.getResult();

		longPress(map, 127.505, 46.505);
		assertEquals(1, result.size());
		int eastKey = result.keySet().iterator().next();
		assertEquals("东地", result.get(eastKey).getParcelname());
		assertEquals(1000.0, result.get(eastKey).getParcelarea(), 0);
		assertEquals(32, result.get(eastKey).getParcelid().length());

		longPress(map, 127.525, 46.505);
		assertEquals(2, result.size());

		longPress(map, 127.505, 46.505);
		assertEquals(1, result.size());
		assertEquals("西地", result.values().iterator().next().getParcelname());
		assertNull(highlights.getGraphic(eastKey));
		assertNotNull(highlights.getGraphic(result.keySet().iterator().next()));

		// empty ground changes nothing
		longPress(map, 127.540, 46.505);
		assertEquals(1, result.size());
	}

	private static void save(double lon, double lat, String name) {
		Polygon p = new Polygon();
		p.startPath(new Point(lon, lat));
		p.lineTo(new Point(lon + 0.01, lat));
		p.lineTo(new Point(lon + 0.01, lat + 0.01));
		p.lineTo(new Point(lon, lat + 0.01));
		new ParcelSaveTool(p, RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).SaveParcel(
				1000.0, "李四", "示例区域", "大豆", name, 1, 2, 3, 4, "5005", "复合肥", 5, "尿素", 6, "磷肥", 7, "钾肥", 8, "13800000000");
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void longPress(MapView map, double lon, double lat) {
		Point s = map.toScreenPoint(new Point(lon, lat));
		long down = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, (float) s.getX(), (float) s.getY(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, (float) s.getX(), (float) s.getY(), 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
