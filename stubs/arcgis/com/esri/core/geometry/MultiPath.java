// Stand-in for the ArcGIS Runtime SDK's MultiPath: vertices grouped in paths (Polyline) or rings (Polygon).
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public abstract class MultiPath extends Geometry {
	final List<Point> points = new ArrayList<Point>();
	final List<Integer> pathStarts = new ArrayList<Integer>();

	public void startPath(Point p) {
		pathStarts.add(points.size());
		points.add(new Point(p.getX(), p.getY()));
	}

	/** Adds p to the current path; starts one when there is none. */
	public void lineTo(Point p) {
		if (pathStarts.isEmpty()) {
			startPath(p);
		} else {
			points.add(new Point(p.getX(), p.getY()));
		}
	}

	public int getPathCount() {
		return pathStarts.size();
	}

	public int getPathStart(int path) {
		return pathStarts.get(path);
	}

	public int getPathSize(int path) {
		int end = path + 1 < pathStarts.size() ? pathStarts.get(path + 1) : points.size();
		return end - pathStarts.get(path);
	}

	public Point getPoint(int index) {
		return points.get(index);
	}

	/** The vertices of one path. */
	List<Point> path(int path) {
		int start = getPathStart(path);
		return points.subList(start, start + getPathSize(path));
	}

	@Override
	List<Point> vertices() {
		return points;
	}

	@Override
	Geometry map(UnaryOperator<Point> f) {
		MultiPath copy = this instanceof Polygon ? new Polygon() : new Polyline();
		for (Point p : points) {
			copy.points.add(f.apply(p));
		}
		copy.pathStarts.addAll(pathStarts);
		return copy;
	}
}
