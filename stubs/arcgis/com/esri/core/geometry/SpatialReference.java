// Stand-in for the ArcGIS Runtime SDK's SpatialReference: a well-known id; WGS84 (4326) and web mercator
// (102100 = 3857) are the ones GeometryEngine converts between.
package com.esri.core.geometry;

public class SpatialReference {
	private final int wkid;

	private SpatialReference(int wkid) {
		this.wkid = wkid;
	}

	public static SpatialReference create(int wkid) {
		return new SpatialReference(wkid);
	}

	public int getID() {
		return wkid;
	}

	boolean isWGS84() {
		return wkid == 4326;
	}

	boolean isWebMercator() {
		return wkid == 102100 || wkid == 3857 || wkid == 102113 || wkid == 900913;
	}

	/** Map units in metres: degrees of the equator for WGS84, 1 for metre-based ones. */
	public double getUnitToMeters() {
		return isWGS84() ? GeometryEngine.EARTH_A * Math.PI / 180 : 1;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SpatialReference)) {
			return false;
		}
		SpatialReference other = (SpatialReference) o;
		return other.wkid == wkid || (isWebMercator() && other.isWebMercator());
	}

	@Override
	public int hashCode() {
		return isWebMercator() ? 102100 : wkid;
	}

	@Override
	public String toString() {
		return "SpatialReference[" + wkid + "]";
	}
}
