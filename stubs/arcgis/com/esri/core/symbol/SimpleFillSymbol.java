// Stand-in for the ArcGIS Runtime SDK's SimpleFillSymbol: fill colour, alpha and outline of polygons.
package com.esri.core.symbol;

public class SimpleFillSymbol extends Symbol {
	private SimpleLineSymbol outline;

	public SimpleFillSymbol(int color) {
		super(color);
	}

	public void setOutline(SimpleLineSymbol outline) {
		this.outline = outline;
	}

	public SimpleLineSymbol getOutline() {
		return outline;
	}

	/** Sets the fill's alpha, 0 (clear) to 255 (opaque). */
	public void setAlpha(int alpha) {
		color = (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
	}
}
