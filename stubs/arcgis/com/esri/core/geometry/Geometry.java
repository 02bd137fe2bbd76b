// Stand-in for the ArcGIS Runtime SDK's Geometry: base of the in-memory geometries.
package com.esri.core.geometry;

public abstract class Geometry {

	/** Writes this geometry's bounding box into env (left empty for an empty geometry). */
	public void queryEnvelope(Envelope env) {
		double xmin = Double.NaN, ymin = Double.NaN, xmax = Double.NaN, ymax = Double.NaN;
		for (Point p : vertices()) {
			if (Double.isNaN(xmin) || p.getX() < xmin) xmin = p.getX();
			if (Double.isNaN(xmax) || p.getX() > xmax) xmax = p.getX();
			if (Double.isNaN(ymin) || p.getY() < ymin) ymin = p.getY();
			if (Double.isNaN(ymax) || p.getY() > ymax) ymax = p.getY();
		}
		env.setCoords(xmin, ymin, xmax, ymax);
	}

	/** All vertices, in order. */
	abstract java.util.List<Point> vertices();

	/** A copy with every vertex passed through f. */
	abstract Geometry map(java.util.function.UnaryOperator<Point> f);
}
