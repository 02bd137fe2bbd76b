// Stand-in for the ArcGIS Runtime SDK's Envelope: an axis-aligned rectangle (empty when built without corners).
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class Envelope extends Geometry {
	private double xmin = Double.NaN, ymin = Double.NaN, xmax = Double.NaN, ymax = Double.NaN;

	public Envelope() {
	}

	public Envelope(double xmin, double ymin, double xmax, double ymax) {
		setCoords(xmin, ymin, xmax, ymax);
	}

	void setCoords(double x1, double y1, double x2, double y2) {
		xmin = Math.min(x1, x2);
		ymin = Math.min(y1, y2);
		xmax = Math.max(x1, x2);
		ymax = Math.max(y1, y2);
	}

	public double getXMin() {
		return xmin;
	}

	public double getYMin() {
		return ymin;
	}

	public double getXMax() {
		return xmax;
	}

	public double getYMax() {
		return ymax;
	}

	/**
	 * This is package-private here, whereas the SDK's Geometry makes isEmpty public.
	 */
	boolean isEmpty() {
		return Double.isNaN(xmin);
	}

	/** The rectangle as a one-ring polygon. */
	Polygon toPolygon() {
		Polygon p = new Polygon();
		if (!isEmpty()) {
			p.startPath(new Point(xmin, ymin));
			p.lineTo(new Point(xmin, ymax));
			p.lineTo(new Point(xmax, ymax));
			p.lineTo(new Point(xmax, ymin));
		}
		return p;
	}

	@Override
	List<Point> vertices() {
		return isEmpty() ? new ArrayList<Point>() : toPolygon().vertices();
	}

	@Override
	Geometry map(UnaryOperator<Point> f) {
		if (isEmpty()) {
			return new Envelope();
		}
		Point a = f.apply(new Point(xmin, ymin));
		Point b = f.apply(new Point(xmax, ymax));
		return new Envelope(a.getX(), a.getY(), b.getX(), b.getY());
	}
}
