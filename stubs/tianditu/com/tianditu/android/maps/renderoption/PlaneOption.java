// Stand-in for the Tianditu Android map SDK's PlaneOption: stroke and fill of a polygon.
package com.tianditu.android.maps.renderoption;

import android.graphics.Color;

public class PlaneOption {
	private int strokeColor = Color.BLACK;
	private int strokeWidth = 1;
	private int fillColor = Color.TRANSPARENT;

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeWidth(int width) {
		strokeWidth = width;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public int getFillColor() {
		return fillColor;
	}
}
