// Stand-in for the ArcGIS Runtime SDK's Symbol: base of the symbols graphics are drawn with.
package com.esri.core.symbol;

public abstract class Symbol {
	int color;

	Symbol(int color) {
		this.color = color;
	}

	/** ARGB colour the stand-in map draws with. */
	public int getColor() {
		return color;
	}
}
