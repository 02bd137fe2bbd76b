// Stand-in for the Tianditu Android map SDK's Overlay: something drawn on a MapView that can react to a long press on the map.
package com.tianditu.android.maps;

import android.graphics.Canvas;

public class Overlay {

	/** Called by the MapView with the map point pressed; true when handled (later overlays are then skipped). */
	public boolean onLongPress(GeoPoint p, MapView mapView) {
		return false;
	}

	/** Draws the overlay; a bare Overlay draws nothing. */
	public void draw(Canvas canvas, MapView mapView) {
	}
}
