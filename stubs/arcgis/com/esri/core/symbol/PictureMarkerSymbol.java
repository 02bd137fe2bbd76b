// Stand-in for the ArcGIS Runtime SDK's PictureMarkerSymbol: a drawable shown at a point.
package com.esri.core.symbol;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class PictureMarkerSymbol extends Symbol {
	private final Drawable drawable;

	public PictureMarkerSymbol(Drawable drawable) {
		super(Color.BLACK);
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
