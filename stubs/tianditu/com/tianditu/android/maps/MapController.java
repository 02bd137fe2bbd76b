// Stand-in for the Tianditu Android map SDK's MapController: moves and zooms its MapView.
package com.tianditu.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void setZoom(int level) {
		mapView.zoom = Math.max(mapView.getMinZoomLevel(), Math.min(mapView.getMaxZoomLevel(), level));
		mapView.invalidate();
	}

	/** Picks the closest zoom at which the given span (microdegrees) still fits in the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int level = mapView.getMinZoomLevel();
		for (int z = mapView.getMaxZoomLevel(); z >= mapView.getMinZoomLevel(); z--) {
			if (lonSpanE6 / 1E6 / MapView.degreesPerPixel(z) <= mapView.viewWidth()
					&& latSpanE6 / 1E6 / MapView.degreesPerPixel(z) <= mapView.viewHeight()) {
				level = z;
				break;
			}
		}
		setZoom(level);
	}
}
