// Stand-in for the ArcGIS Runtime SDK's AreaUnit: an area unit made by Unit.create.
package com.esri.core.geometry;

public class AreaUnit extends Unit {
	AreaUnit(int wkid, double squareMetres) {
		super(wkid, squareMetres);
	}
}
