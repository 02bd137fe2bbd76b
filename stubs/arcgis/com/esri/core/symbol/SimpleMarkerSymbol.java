// Stand-in for the ArcGIS Runtime SDK's SimpleMarkerSymbol: colour, size and shape of point markers.
package com.esri.core.symbol;

public class SimpleMarkerSymbol extends Symbol {
	public enum STYLE {
		DIAMOND
	}

	private final int size;
	private final STYLE style;

	public SimpleMarkerSymbol(int color, int size, STYLE style) {
		super(color);
		this.size = size;
		this.style = style;
	}

	public int getSize() {
		return size;
	}
}
