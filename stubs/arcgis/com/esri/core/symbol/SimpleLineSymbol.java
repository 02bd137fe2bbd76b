// Stand-in for the ArcGIS Runtime SDK's SimpleLineSymbol: colour and width of lines.
package com.esri.core.symbol;

public class SimpleLineSymbol extends Symbol {
	private final float width;

	public SimpleLineSymbol(int color, float width) {
		super(color);
		this.width = width;
	}

	public float getWidth() {
		return width;
	}
}
