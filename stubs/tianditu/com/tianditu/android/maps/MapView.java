// Stand-in for the Tianditu Android map SDK's MapView: keeps centre, zoom, map type and overlays, draws the overlays on a
// plain background (no tiles) and hands long presses on to the overlays with the map point pressed.
package com.tianditu.android.maps;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
	private static final int MIN_ZOOM = 3, MAX_ZOOM = 18;

	GeoPoint center = new GeoPoint(39915000, 116404000);
	int zoom = 12;
	private int mapType = 2;
	private boolean builtInZoomControls;
	private boolean rotate;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final GestureDetector gestures;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(true);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				GeoPoint p = fromPixels(e.getX(), e.getY());
				for (Overlay o : new ArrayList<Overlay>(overlays))
					if (o.onLongPress(p, MapView.this))
						break;
				invalidate();
			}
		});
	}

	/** Degrees of longitude per pixel at a zoom level (256-pixel tiles, the whole world at level 0). */
	static double degreesPerPixel(int zoom) {
		return 360.0 / (256.0 * (1 << zoom));
	}

	int viewWidth() {
		return getWidth() > 0 ? getWidth() : 480;
	}

	int viewHeight() {
		return getHeight() > 0 ? getHeight() : 800;
	}

	/** Screen position of a map point (plate carrée around the centre). */
	public PointF toPixels(GeoPoint p) {
		double dpp = degreesPerPixel(zoom);
		float x = (float) (viewWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1E6 / dpp);
		float y = (float) (viewHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1E6 / dpp);
		return new PointF(x, y);
	}

	/** Map point under a screen position. */
	public GeoPoint fromPixels(float x, float y) {
		double dpp = degreesPerPixel(zoom);
		int lon = (int) Math.round(center.getLongitudeE6() + (x - viewWidth() / 2.0) * dpp * 1E6);
		int lat = (int) Math.round(center.getLatitudeE6() - (y - viewHeight() / 2.0) * dpp * 1E6);
		return new GeoPoint(lat, lon);
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void enableRotate(boolean on) {
		rotate = on;
	}

	public MapController getController() {
		return controller;
	}

	public void setMapType(int type) {
		mapType = type;
		invalidate();
	}

	public int getZoomLevel() {
		return zoom;
	}

	public int getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
		invalidate();
	}

	public void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		invalidate();
	}

	public void removeAllOverlay() {
		overlays.clear();
		invalidate();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void onDestroy() {
		overlays.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// vector map light, image map dark: no tiles, only the kind of map shows
		canvas.drawColor(mapType == 1 ? Color.rgb(60, 80, 60) : Color.rgb(235, 235, 225));
		for (Overlay o : overlays)
			o.draw(canvas, this);
	}
}
