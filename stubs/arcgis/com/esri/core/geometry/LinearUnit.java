// Stand-in for the ArcGIS Runtime SDK's LinearUnit: a length unit made by Unit.create.
package com.esri.core.geometry;

public class LinearUnit extends Unit {
	LinearUnit(int wkid, double metres) {
		super(wkid, metres);
	}
}
