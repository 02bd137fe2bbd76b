// Stand-in for the ArcGIS Runtime SDK's GraphicsLayer: keeps graphics by id, draws them plainly on the
// stand-in MapView and hit-tests them at a screen point.
package com.esri.android.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.symbol.Symbol;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GraphicsLayer extends Layer {
	public enum RenderingMode {
		STATIC, DYNAMIC
	}

	/** Graphic ids are unique across all layers and never 0. */
	private static int nextId = 1;

	private final Map<Integer, Graphic> graphics = new LinkedHashMap<Integer, Graphic>();
	/**
	 * The rendering mode is stored, but nothing in this stub reads it; in the SDK it chooses how
	 * the layer renders its graphics.
	 */
	private final RenderingMode renderingMode;

	public GraphicsLayer() {
		this(RenderingMode.STATIC);
	}

	public GraphicsLayer(RenderingMode mode) {
		super(null, null, null);
		renderingMode = mode;
	}

	public int addGraphic(Graphic graphic) {
		int id;
		synchronized (GraphicsLayer.class) {
			id = nextId++;
		}
		graphics.put(id, graphic);
		invalidateMap();
		return id;
	}

	public void removeGraphic(int id) {
		if (graphics.remove(id) != null) {
			invalidateMap();
		}
	}

	public void removeAll() {
		graphics.clear();
		invalidateMap();
	}

	public Graphic getGraphic(int id) {
		return graphics.get(id);
	}

	/** Ids of the graphics within tolerance pixels of screen point x/y, nearest first; none when off a map. */
	public int[] getGraphicIDs(float x, float y, int tolerance) {
		if (mapView == null || mapView.getSpatialReference() == null) {
			return new int[0];
		}
		Point at = mapView.toMapPoint(x, y);
		double limit = tolerance * mapView.getResolution();
		final Map<Integer, Double> hits = new LinkedHashMap<Integer, Double>();
		for (Map.Entry<Integer, Graphic> e : graphics.entrySet()) {
			if (e.getValue().getGeometry() == null) {
				continue;
			}
			double d = GeometryEngine.distance(at, e.getValue().getGeometry(), mapView.getSpatialReference());
			if (d <= limit) {
				hits.put(e.getKey(), d);
			}
		}
		List<Integer> ids = new ArrayList<Integer>(hits.keySet());
		ids.sort((a, b) -> Double.compare(hits.get(a), hits.get(b)));
		int[] out = new int[ids.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = ids.get(i);
		}
		return out;
	}

	/** Draws every graphic in order with its symbol's colour. */
	void draw(Canvas canvas, MapView map) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (Graphic g : graphics.values()) {
			Symbol symbol = g.getSymbol();
			if (g.getGeometry() instanceof Point) {
				float[] s = map.toScreen((Point) g.getGeometry());
				if (symbol instanceof PictureMarkerSymbol && ((PictureMarkerSymbol) symbol).getDrawable() != null) {
					Drawable d = ((PictureMarkerSymbol) symbol).getDrawable();
					int w = Math.max(8, d.getIntrinsicWidth()) / 2, h = Math.max(8, d.getIntrinsicHeight()) / 2;
					d.setBounds((int) s[0] - w, (int) s[1] - h, (int) s[0] + w, (int) s[1] + h);
					d.draw(canvas);
				} else {
					// Every simple marker is filled here as a square of its size, whatever its
					// style, while the SDK draws the style the symbol was given.
					int size = symbol instanceof SimpleMarkerSymbol ? ((SimpleMarkerSymbol) symbol).getSize() : 8;
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(symbol == null ? 0xFF000000 : symbol.getColor());
					canvas.drawRect(s[0] - size / 2f, s[1] - size / 2f, s[0] + size / 2f, s[1] + size / 2f, paint);
				}
			} else if (g.getGeometry() instanceof MultiPath) {
				MultiPath mp = (MultiPath) g.getGeometry();
				Path path = new Path();
				for (int p = 0; p < mp.getPathCount(); p++) {
					for (int i = 0; i < mp.getPathSize(p); i++) {
						float[] s = map.toScreen(mp.getPoint(mp.getPathStart(p) + i));
						if (i == 0) {
							path.moveTo(s[0], s[1]);
						} else {
							path.lineTo(s[0], s[1]);
						}
					}
					if (mp instanceof Polygon) {
						path.close();
					}
				}
				SimpleLineSymbol line = symbol instanceof SimpleLineSymbol ? (SimpleLineSymbol) symbol : null;
				if (symbol instanceof SimpleFillSymbol) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(symbol.getColor());
					canvas.drawPath(path, paint);
					line = ((SimpleFillSymbol) symbol).getOutline();
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(line == null ? 1 : line.getWidth());
				paint.setColor(line == null ? 0xFF000000 : line.getColor());
				canvas.drawPath(path, paint);
			}
		}
	}
}
