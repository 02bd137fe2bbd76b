// Stand-in for the ArcGIS Runtime SDK's internal WMS axis-order rule: WMS 1.3.0 gives geographic EPSG
// coordinate systems (EPSG:4xxx, e.g. 4326) latitude first.
package com.esri.core.internal.tasks.e;

public class h {
	public static boolean a(String version, String srs) {
		return "1.3.0".equals(version) && srs != null && srs.toUpperCase().matches("EPSG:4\\d{3}");
	}
}
