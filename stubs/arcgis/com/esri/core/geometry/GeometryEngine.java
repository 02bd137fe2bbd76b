// Stand-in for the ArcGIS Runtime SDK's GeometryEngine: projection between WGS84 (4326) and web mercator
// (102100/3857), geodesic area and length on the WGS84 ellipsoid, buffer, within, intersects and distance.
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public class GeometryEngine {
	static final double EARTH_A = 6378137.0;
	static final double EARTH_F = 1 / 298.257223563;
	private static final double E2 = EARTH_F * (2 - EARTH_F);
	private static final double E = Math.sqrt(E2);
	private static final double QP = authalicQ(Math.PI / 2);
	/** Radius of the sphere with the ellipsoid's surface area. */
	private static final double RQ = EARTH_A * Math.sqrt(QP / 2);
	private static final double MAX_MERCATOR_LAT = 85.0511287798;
	private static final double EPS = 1e-9;

	private GeometryEngine() {
	}

	// ---------------------------------------------------------------- projection

	public static Geometry project(Geometry geometry, SpatialReference from, SpatialReference to) {
		if (geometry == null) {
			return null;
		}
		if (from == null || to == null || from.equals(to)) {
			return geometry.map(p -> new Point(p.getX(), p.getY()));
		}
		return geometry.map(p -> fromWgs(toWgs(p, from), to));
	}

	/** Projects the WGS84 longitude x / latitude y into the spatial reference to. */
	public static Point project(double x, double y, SpatialReference to) {
		return fromWgs(new Point(x, y), to);
	}

	/**
	 * Only WGS84 and web mercator are handled, and any other spatial reference throws
	 * IllegalArgumentException. The SDK's GeometryEngine projects between many coordinate systems.
	 */
	private static Point toWgs(Point p, SpatialReference sr) {
		if (sr == null || sr.isWGS84()) {
			return p;
		}
		if (sr.isWebMercator()) {
			double lon = Math.toDegrees(p.getX() / EARTH_A);
			double lat = Math.toDegrees(2 * Math.atan(Math.exp(p.getY() / EARTH_A)) - Math.PI / 2);
			return new Point(lon, lat);
		}
		throw new IllegalArgumentException("no projection from " + sr);
	}

	private static Point fromWgs(Point p, SpatialReference sr) {
		if (sr == null || sr.isWGS84()) {
			return new Point(p.getX(), p.getY());
		}
		if (sr.isWebMercator()) {
			double lat = Math.max(-MAX_MERCATOR_LAT, Math.min(MAX_MERCATOR_LAT, p.getY()));
			double x = EARTH_A * Math.toRadians(p.getX());
			double y = EARTH_A * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
			return new Point(x, y);
		}
		throw new IllegalArgumentException("no projection to " + sr);
	}

	// ---------------------------------------------------------------- geodesic measures

	/**
	 * Area of a polygon on the WGS84 ellipsoid (edges as great circles of the equal-area sphere), in unit
	 * (square metres when null). Rings of opposite orientation to the first are holes.
	 */
	public static double geodesicArea(Geometry geometry, SpatialReference sr, AreaUnit unit) {
		// The area is taken on the equal-area sphere with great-circle edges. This approximation
		// can differ slightly from the SDK, which measures along geodesics on the ellipsoid
		// itself.
		MultiPath poly = asPolygon(geometry);
		if (poly == null) {
			return 0;
		}
		MultiPath wgs = (MultiPath) project(poly, sr, SpatialReference.create(4326));
		double total = 0;
		for (int r = 0; r < wgs.getPathCount(); r++) {
			total += ringExcess(wgs.path(r));
		}
		double area = Math.abs(total) * RQ * RQ;
		return unit == null ? area : area / unit.toBase();
	}

	/** Signed spherical excess of a ring on the authalic sphere; positive for a clockwise ring. */
	private static double ringExcess(List<Point> ring) {
		double sum = 0;
		int n = ring.size();
		for (int i = 0; i < n; i++) {
			Point a = ring.get(i);
			Point b = ring.get((i + 1) % n);
			double dLon = Math.toRadians(b.getX() - a.getX());
			dLon = Math.atan2(Math.sin(dLon), Math.cos(dLon));
			double t1 = Math.tan(authalicLat(a.getY()) / 2);
			double t2 = Math.tan(authalicLat(b.getY()) / 2);
			sum += 2 * Math.atan2(Math.tan(dLon / 2) * (t1 + t2), 1 + t1 * t2);
		}
		return -sum;
	}

	private static double authalicQ(double phi) {
		double s = Math.sin(phi);
		return (1 - E2) * (s / (1 - E2 * s * s) - Math.log((1 - E * s) / (1 + E * s)) / (2 * E));
	}

	private static double authalicLat(double latDeg) {
		double ratio = authalicQ(Math.toRadians(latDeg)) / QP;
		return Math.asin(Math.max(-1, Math.min(1, ratio)));
	}

	/** Length on the WGS84 ellipsoid of a polyline's paths or a polygon's closed rings, in unit (metres when null). */
	public static double geodesicLength(Geometry geometry, SpatialReference sr, LinearUnit unit) {
		if (geometry == null || geometry instanceof Point) {
			return 0;
		}
		MultiPath mp = geometry instanceof Envelope ? ((Envelope) geometry).toPolygon() : (MultiPath) geometry;
		MultiPath wgs = (MultiPath) project(mp, sr, SpatialReference.create(4326));
		double length = 0;
		for (int r = 0; r < wgs.getPathCount(); r++) {
			List<Point> path = wgs.path(r);
			int segments = wgs instanceof Polygon ? path.size() : path.size() - 1;
			for (int i = 0; i < segments; i++) {
				Point a = path.get(i);
				Point b = path.get((i + 1) % path.size());
				length += geodesicDistance(a.getX(), a.getY(), b.getX(), b.getY());
			}
		}
		return unit == null ? length : length / unit.toBase();
	}

	/** Vincenty's inverse formula on WGS84, in metres. */
	static double geodesicDistance(double lon1, double lat1, double lon2, double lat2) {
		double a = EARTH_A, f = EARTH_F, b = a * (1 - f);
		double l = Math.toRadians(lon2 - lon1);
		double u1 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat1)));
		double u2 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat2)));
		double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1), sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
		double lambda = l, lambdaP;
		double sinSigma, cosSigma, sigma, cos2Alpha, cos2SigmaM;
		int iterations = 200;
		do {
			double sinLambda = Math.sin(lambda), cosLambda = Math.cos(lambda);
			sinSigma = Math.sqrt(Math.pow(cosU2 * sinLambda, 2)
					+ Math.pow(cosU1 * sinU2 - sinU1 * cosU2 * cosLambda, 2));
			if (sinSigma == 0) {
				return 0;
			}
			cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
			sigma = Math.atan2(sinSigma, cosSigma);
			double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
			cos2Alpha = 1 - sinAlpha * sinAlpha;
			cos2SigmaM = cos2Alpha != 0 ? cosSigma - 2 * sinU1 * sinU2 / cos2Alpha : 0;
			double c = f / 16 * cos2Alpha * (4 + f * (4 - 3 * cos2Alpha));
			lambdaP = lambda;
			lambda = l + (1 - c) * f * sinAlpha
					* (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
		} while (Math.abs(lambda - lambdaP) > 1e-12 && --iterations > 0);
		if (iterations == 0) {
			// nearly antipodal points: the great-circle distance on the mean sphere
			double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
			double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(l / 2), 2);
			return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
		}
		double uSq = cos2Alpha * (a * a - b * b) / (b * b);
		double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
		double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
		double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
				- bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
		return b * bigA * (sigma - deltaSigma);
	}

	// ---------------------------------------------------------------- buffer

	/**
	 * Grows a point (to a circle) or each ring of a polygon outwards by distance, in the units of sr when
	 * unit is null, else in unit (converted to degrees on the equator for WGS84). Convex corners are rounded.
	 */
	public static Polygon buffer(Geometry geometry, SpatialReference sr, double distance, Unit unit) {
		if (geometry == null) {
			return null;
		}
		double d = distance;
		if (unit != null) {
			d = distance * unit.toBase() / (sr == null ? 1 : sr.getUnitToMeters());
		}
		Polygon out = new Polygon();
		if (geometry instanceof Point) {
			Point c = (Point) geometry;
			addArc(out, c, d, 0, -2 * Math.PI, true);
			return out;
		}
		MultiPath poly = asPolygon(geometry);
		// Polylines are rejected here, while the SDK's buffer also accepts them. The output rings
		// are not merged or simplified either, so the buffers of several rings stay as separate
		// rings.
		if (poly == null) {
			throw new IllegalArgumentException("buffer supports points and polygons");
		}
		for (int r = 0; r < poly.getPathCount(); r++) {
			List<Point> ring = cleanRing(poly.path(r));
			int n = ring.size();
			if (n < 3) {
				continue;
			}
			boolean ccw = planarArea(ring) > 0;
			boolean first = true;
			for (int i = 0; i < n; i++) {
				Point prev = ring.get((i + n - 1) % n), v = ring.get(i), next = ring.get((i + 1) % n);
				double[] n1 = outwardNormal(prev, v, ccw), n2 = outwardNormal(v, next, ccw);
				double cross = (v.getX() - prev.getX()) * (next.getY() - v.getY())
						- (v.getY() - prev.getY()) * (next.getX() - v.getX());
				boolean convex = ccw ? cross > EPS * EPS : cross < -EPS * EPS;
				if (convex) {
					double a1 = Math.atan2(n1[1], n1[0]);
					double a2 = Math.atan2(n2[1], n2[0]);
					double sweep = a2 - a1;
					if (ccw && sweep < 0) sweep += 2 * Math.PI;
					if (!ccw && sweep > 0) sweep -= 2 * Math.PI;
					first = addArc(out, v, d, a1, sweep, first);
				} else {
					double k = 1 + n1[0] * n2[0] + n1[1] * n2[1];
					double mx = k > 1e-6 ? (n1[0] + n2[0]) / k : n1[0];
					double my = k > 1e-6 ? (n1[1] + n2[1]) / k : n1[1];
					first = addVertex(out, new Point(v.getX() + d * mx, v.getY() + d * my), first);
				}
			}
		}
		return out;
	}

	private static boolean addArc(Polygon out, Point c, double r, double start, double sweep, boolean first) {
		int steps = Math.max(1, (int) Math.ceil(Math.abs(sweep) / (Math.PI / 18)));
		int last = Math.abs(sweep) >= 2 * Math.PI - 1e-9 ? steps - 1 : steps;
		for (int s = 0; s <= last; s++) {
			double a = start + sweep * s / steps;
			first = addVertex(out, new Point(c.getX() + r * Math.cos(a), c.getY() + r * Math.sin(a)), first);
		}
		return first;
	}

	private static boolean addVertex(Polygon out, Point p, boolean first) {
		if (first) {
			out.startPath(p);
		} else {
			out.lineTo(p);
		}
		return false;
	}

	private static double[] outwardNormal(Point a, Point b, boolean ccw) {
		double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
		double len = Math.hypot(dx, dy);
		dx /= len;
		dy /= len;
		return ccw ? new double[] { dy, -dx } : new double[] { -dy, dx };
	}

	/** The ring without repeated consecutive vertices or a repeated closing vertex. */
	private static List<Point> cleanRing(List<Point> ring) {
		List<Point> out = new ArrayList<Point>();
		for (Point p : ring) {
			if (out.isEmpty() || !same(out.get(out.size() - 1), p)) {
				out.add(p);
			}
		}
		while (out.size() > 1 && same(out.get(0), out.get(out.size() - 1))) {
			out.remove(out.size() - 1);
		}
		return out;
	}

	private static double planarArea(List<Point> ring) {
		double s = 0;
		for (int i = 0; i < ring.size(); i++) {
			Point a = ring.get(i), b = ring.get((i + 1) % ring.size());
			s += a.getX() * b.getY() - b.getX() * a.getY();
		}
		return s / 2;
	}

	// ---------------------------------------------------------------- relations

	/** True when inner lies in the interior of the polygon outer (a point on the boundary is not within). */
	public static boolean within(Geometry inner, Geometry outer, SpatialReference sr) {
		MultiPath poly = asPolygon(outer);
		if (inner == null || poly == null) {
			return false;
		}
		if (inner instanceof Point) {
			Point p = (Point) inner;
			return insideRings(poly, p) && !onBoundary(poly, p);
		}
		boolean strictlyInside = false;
		for (Point p : inner.vertices()) {
			if (onBoundary(poly, p)) {
				continue;
			}
			if (!insideRings(poly, p)) {
				return false;
			}
			strictlyInside = true;
		}
		for (double[] s1 : segments(inner)) {
			for (double[] s2 : segments(poly)) {
				if (properCross(s1, s2)) {
					return false;
				}
			}
		}
		return strictlyInside;
	}

	/** True when the two geometries share at least one point (touching counts). */
	public static boolean intersects(Geometry g1, Geometry g2, SpatialReference sr) {
		// Here, as in within and distance, sr is ignored and a fixed tolerance of 1e-9 map units
		// is used. The SDK's relational operators take their tolerance from the spatial reference.
		if (g1 == null || g2 == null) {
			return false;
		}
		Geometry a = g1 instanceof Envelope ? ((Envelope) g1).toPolygon() : g1;
		Geometry b = g2 instanceof Envelope ? ((Envelope) g2).toPolygon() : g2;
		if (a.vertices().isEmpty() || b.vertices().isEmpty()) {
			return false;
		}
		for (double[] s1 : segments(a)) {
			for (double[] s2 : segments(b)) {
				if (segmentDistance(s1, s2) <= EPS) {
					return true;
				}
			}
		}
		if (b instanceof Polygon && insideRings((MultiPath) b, a.vertices().get(0))) {
			return true;
		}
		return a instanceof Polygon && insideRings((MultiPath) a, b.vertices().get(0));
	}

	/** Planar distance between two geometries in their units; 0 when they intersect. */
	public static double distance(Geometry g1, Geometry g2, SpatialReference sr) {
		if (intersects(g1, g2, sr)) {
			return 0;
		}
		double best = Double.MAX_VALUE;
		for (double[] s1 : segments(g1 instanceof Envelope ? ((Envelope) g1).toPolygon() : g1)) {
			for (double[] s2 : segments(g2 instanceof Envelope ? ((Envelope) g2).toPolygon() : g2)) {
				best = Math.min(best, segmentDistance(s1, s2));
			}
		}
		return best;
	}

	// ---------------------------------------------------------------- planar helpers

	private static MultiPath asPolygon(Geometry g) {
		if (g instanceof Envelope) {
			return ((Envelope) g).toPolygon();
		}
		return g instanceof Polygon ? (Polygon) g : null;
	}

	private static boolean same(Point a, Point b) {
		return Math.abs(a.getX() - b.getX()) <= EPS && Math.abs(a.getY() - b.getY()) <= EPS;
	}

	/** Even-odd test over all rings. */
	private static boolean insideRings(MultiPath poly, Point p) {
		boolean inside = false;
		for (int r = 0; r < poly.getPathCount(); r++) {
			List<Point> ring = poly.path(r);
			for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
				Point a = ring.get(i), b = ring.get(j);
				if ((a.getY() > p.getY()) != (b.getY() > p.getY())
						&& p.getX() < (b.getX() - a.getX()) * (p.getY() - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
					inside = !inside;
				}
			}
		}
		return inside;
	}

	private static boolean onBoundary(MultiPath poly, Point p) {
		double[] ps = { p.getX(), p.getY(), p.getX(), p.getY() };
		for (double[] s : segments(poly)) {
			if (segmentDistance(ps, s) <= EPS) {
				return true;
			}
		}
		return false;
	}

	/** Segments {x1,y1,x2,y2}: a point is one degenerate segment, polygon rings are closed. */
	private static List<double[]> segments(Geometry g) {
		List<double[]> out = new ArrayList<double[]>();
		if (g instanceof Point) {
			Point p = (Point) g;
			out.add(new double[] { p.getX(), p.getY(), p.getX(), p.getY() });
			return out;
		}
		MultiPath mp = (MultiPath) g;
		for (int r = 0; r < mp.getPathCount(); r++) {
			List<Point> path = mp.path(r);
			if (path.size() == 1) {
				out.add(new double[] { path.get(0).getX(), path.get(0).getY(), path.get(0).getX(), path.get(0).getY() });
			}
			int count = g instanceof Polygon && path.size() > 2 ? path.size() : path.size() - 1;
			for (int i = 0; i < count; i++) {
				Point a = path.get(i), b = path.get((i + 1) % path.size());
				out.add(new double[] { a.getX(), a.getY(), b.getX(), b.getY() });
			}
		}
		return out;
	}

	private static double orient(double ax, double ay, double bx, double by, double cx, double cy) {
		return (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
	}

	/** The segments cross at a single point interior to both. */
	private static boolean properCross(double[] s, double[] t) {
		double o1 = orient(s[0], s[1], s[2], s[3], t[0], t[1]);
		double o2 = orient(s[0], s[1], s[2], s[3], t[2], t[3]);
		double o3 = orient(t[0], t[1], t[2], t[3], s[0], s[1]);
		double o4 = orient(t[0], t[1], t[2], t[3], s[2], s[3]);
		return o1 * o2 < 0 && o3 * o4 < 0;
	}

	private static double segmentDistance(double[] s, double[] t) {
		if (properCross(s, t)) {
			return 0;
		}
		return Math.min(Math.min(pointSegment(s[0], s[1], t), pointSegment(s[2], s[3], t)),
				Math.min(pointSegment(t[0], t[1], s), pointSegment(t[2], t[3], s)));
	}

	private static double pointSegment(double px, double py, double[] s) {
		double dx = s[2] - s[0], dy = s[3] - s[1];
		double len2 = dx * dx + dy * dy;
		double k = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - s[0]) * dx + (py - s[1]) * dy) / len2));
		return Math.hypot(px - (s[0] + k * dx), py - (s[1] + k * dy));
	}
}
