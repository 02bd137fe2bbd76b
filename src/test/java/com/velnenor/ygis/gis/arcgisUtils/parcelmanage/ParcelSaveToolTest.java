package com.velnenor.ygis.gis.arcgisUtils.parcelmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Saving a measured parcel (ParcelPropertiesSaveActivity): 6 on start, then 2 when added or 1 when refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelSaveToolTest {
	private final List<Integer> codes = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			codes.add(msg.what);
		}
	};

	/** A parcel overlapping one of the same owner is refused as already saved; beside it, or another owner's, is added. */
	@Test
	public void saveAndOverlapRefusal() {
		assertEquals(Arrays.asList(6, 2), save(square(125.500, 44.500), "9001001"));
		assertEquals(Arrays.asList(6, 1), save(square(125.505, 44.505), "9001001"));
		assertEquals(Arrays.asList(6, 2), save(square(125.520, 44.500), "9001001"));
		assertEquals(Arrays.asList(6, 2), save(square(125.505, 44.505), "9002002"));
		assertEquals(Arrays.asList(6, 2), save(square(125.505, 44.505), "9001")); // a prefix of 9001001 is another owner
	}

	/** Without a measured polygon nothing is sent. */
	@Test
	public void noPolygonNoSave() {
		assertTrue(save(null, "9001001").isEmpty());
	}

	private List<Integer> save(Polygon polygon, String ownerid) {
		codes.clear();
		new ParcelSaveTool(polygon, RuntimeEnvironment.getApplication(), handler).SaveParcel(1000.0, "张三", "示例区域",
				"玉米", "一号地", 1, 2, 3, 4, ownerid, "复合肥", 5, "尿素", 6, "磷肥", 7, "钾肥", 8, "13800000000");
		shadowOf(Looper.getMainLooper()).idle();
		return new ArrayList<Integer>(codes);
	}

	private static Polygon square(double lon, double lat) {
		Polygon p = new Polygon();
		p.startPath(new Point(lon, lat));
		p.lineTo(new Point(lon + 0.01, lat));
		p.lineTo(new Point(lon + 0.01, lat + 0.01));
		p.lineTo(new Point(lon, lat + 0.01));
		return p;
	}
}
