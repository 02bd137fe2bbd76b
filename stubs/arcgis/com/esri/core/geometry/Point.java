// Stand-in for the ArcGIS Runtime SDK's Point: an x/y pair in some spatial reference.
package com.esri.core.geometry;

import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

public class Point extends Geometry {
	private final double x;
	private final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	@Override
	List<Point> vertices() {
		return Collections.singletonList(this);
	}

	@Override
	Geometry map(UnaryOperator<Point> f) {
		return f.apply(this);
	}

	@Override
	public String toString() {
		return "Point[" + x + ", " + y + "]";
	}
}
