// Stand-in for the ArcGIS Runtime SDK's Unit: a unit by well-known id (metre 9001, kilometre 9036,
// square metre 109404) with its size in metres or square metres.
package com.esri.core.geometry;

public abstract class Unit {
	private final int wkid;
	private final double toBase;

	Unit(int wkid, double toBase) {
		this.wkid = wkid;
		this.toBase = toBase;
	}

	public static Unit create(int wkid) {
		switch (wkid) {
		case 9001:
			return new LinearUnit(wkid, 1.0);
		case 9036:
			return new LinearUnit(wkid, 1000.0);
		case 109404:
			return new AreaUnit(wkid, 1.0);
		default:
			throw new IllegalArgumentException("unknown unit " + wkid);
		}
	}

	public int getID() {
		return wkid;
	}

	/** Size of this unit in metres (linear) or square metres (area). */
	double toBase() {
		return toBase;
	}
}
