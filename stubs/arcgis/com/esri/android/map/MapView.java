// Stand-in for the ArcGIS Runtime SDK's MapView: a plain View that keeps its layers, spatial reference,
// centre and resolution (hence extent and scale), turns taps and long presses into the listeners' calls,
// reports INITIALIZED once a layer with a spatial reference is added, and draws graphics layers plainly.
package com.esri.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.esri.android.map.event.OnLongPressListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	/** Scale bounds of the usual 256-pixel tiling scheme at 96 dpi (levels 0 to 19). */
	private static final double MIN_SCALE = 591657527.591555;
	private static final double MAX_SCALE = 1128.497176;
	private static final double INCHES_PER_METRE = 1 / 0.0254;
	private static final int DPI = 96;

	private final List<Layer> layers = new ArrayList<Layer>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GestureDetector gestures;
	private SpatialReference spatialReference;
	private double centerX, centerY;
	private double resolution = 1;
	private boolean loaded;
	private boolean paused;
	private Callout callout;
	private OnLongPressListener onLongPressListener;
	private OnSingleTapListener onSingleTapListener;
	private OnStatusChangedListener onStatusChangedListener;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(0xFFE8E4D8);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (onSingleTapListener != null && !paused) {
					onSingleTapListener.onSingleTap(e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (onLongPressListener != null && !paused) {
					onLongPressListener.onLongPress(e.getX(), e.getY());
				}
			}

			// Panning is the only gesture handled here. The SDK's MapView also zooms on pinch and
			// double tap, which this stub does not.
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				centerX += dx * resolution;
				centerY -= dy * resolution;
				invalidate();
				return true;
			}
		});
	}

	// ---------------------------------------------------------------- layers

	/**
	 * The first layer with a spatial reference gives the map its spatial reference and extent; the status
	 * listener then hears INITIALIZED from the main looper, as the real map reports it after layout.
	 */
	public void addLayer(Layer layer) {
		layers.add(layer);
		layer.mapView = this;
		if (spatialReference == null && layer.getSpatialReference() != null) {
			spatialReference = layer.getSpatialReference();
			if (layer.getFullExtent() != null) {
				setExtent(layer.getFullExtent());
			}
			loaded = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (onStatusChangedListener != null && loaded) {
						onStatusChangedListener.onStatusChanged(MapView.this, OnStatusChangedListener.STATUS.INITIALIZED);
					}
				}
			});
		}
		invalidate();
	}

	public void removeLayer(Layer layer) {
		if (layers.remove(layer)) {
			layer.mapView = null;
			invalidate();
		}
	}

	/** Removes every layer; the next layer added initialises the map again. */
	public void removeAll() {
		for (Layer layer : layers) {
			layer.mapView = null;
		}
		layers.clear();
		spatialReference = null;
		loaded = false;
		invalidate();
	}

	public Layer[] getLayers() {
		return layers.toArray(new Layer[0]);
	}

	public SpatialReference getSpatialReference() {
		return spatialReference;
	}

	public boolean isLoaded() {
		return loaded;
	}

	// ---------------------------------------------------------------- extent and scale

	private int widthPx() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	private int heightPx() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	/** Shows env whole in the view; a zero-size envelope only moves the centre. */
	public void setExtent(Envelope env) {
		centerX = (env.getXMin() + env.getXMax()) / 2;
		centerY = (env.getYMin() + env.getYMax()) / 2;
		double res = Math.max((env.getXMax() - env.getXMin()) / widthPx(), (env.getYMax() - env.getYMin()) / heightPx());
		if (res > 0) {
			setResolution(res);
		}
		invalidate();
	}

	/**
	 * The animated flag is ignored and the centre jumps at once, whereas the SDK's MapView
	 * animates the move when the flag is true.
	 */
	public void centerAt(Point point, boolean animated) {
		centerX = point.getX();
		centerY = point.getY();
		invalidate();
	}

	public double getResolution() {
		return resolution;
	}

	public void zoomToResolution(Point center, double res) {
		centerAt(center, false);
		setResolution(res);
	}

	/**
	 * This stub returns a fixed constant whatever layers are added, unlike the SDK's MapView,
	 * which takes its scale range from its layers.
	 */
	public double getMaxScale() {
		return MAX_SCALE;
	}

	public void zoomToScale(Point center, double scale) {
		centerAt(center, false);
		setResolution(scale / (metresPerUnit() * INCHES_PER_METRE * DPI));
	}

	public void zoomout() {
		setResolution(resolution * 2);
	}

	/** Sets map units per pixel, kept within the map's scale range. */
	private void setResolution(double res) {
		double perScale = metresPerUnit() * INCHES_PER_METRE * DPI;
		resolution = Math.max(MAX_SCALE / perScale, Math.min(MIN_SCALE / perScale, res));
		invalidate();
	}

	private double metresPerUnit() {
		return spatialReference == null ? 1 : spatialReference.getUnitToMeters();
	}

	// ---------------------------------------------------------------- screen <-> map

	public Point toMapPoint(float x, float y) {
		return new Point(centerX + (x - widthPx() / 2.0) * resolution, centerY - (y - heightPx() / 2.0) * resolution);
	}

	public Point toMapPoint(Point screenPoint) {
		return toMapPoint((float) screenPoint.getX(), (float) screenPoint.getY());
	}

	public Point toScreenPoint(Point mapPoint) {
		float[] s = toScreen(mapPoint);
		return new Point(s[0], s[1]);
	}

	float[] toScreen(Point p) {
		return new float[] { (float) (widthPx() / 2.0 + (p.getX() - centerX) / resolution),
				(float) (heightPx() / 2.0 - (p.getY() - centerY) / resolution) };
	}

	// ---------------------------------------------------------------- listeners and life cycle

	public void setOnLongPressListener(OnLongPressListener listener) {
		onLongPressListener = listener;
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		onSingleTapListener = listener;
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		onStatusChangedListener = listener;
	}

	public Callout getCallout() {
		if (callout == null) {
			callout = new Callout(this);
		}
		return callout;
	}

	public void pause() {
		paused = true;
	}

	public void unpause() {
		paused = false;
	}

	public void recycle() {
		handler.removeCallbacksAndMessages(null);
		removeAll();
		removeAllViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	// ---------------------------------------------------------------- view

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		View content = callout == null ? null : callout.getContent();
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(Math.min(callout.getMaxWidth(), getMeasuredWidth()), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(Math.min(callout.getMaxHeight(), getMeasuredHeight()), MeasureSpec.AT_MOST));
		}
	}

	/** The callout's content sits above its anchor point, centred, moved by the callout's offset. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View content = callout == null ? null : callout.getContent();
		if (content != null && callout.getAnchor() != null) {
			float[] s = toScreen(callout.getAnchor());
			int left = (int) s[0] - content.getMeasuredWidth() / 2 + callout.getOffsetX();
			int top = (int) s[1] - content.getMeasuredHeight() + callout.getOffsetY();
			content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only graphics layers are drawn, so tiled, local tiled and dynamic layers show nothing
		// here. The SDK's MapView renders their images.
		for (Layer layer : layers) {
			if (layer instanceof GraphicsLayer) {
				((GraphicsLayer) layer).draw(canvas, this);
			}
		}
	}
}
