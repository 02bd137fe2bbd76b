// Stand-in for MPAndroidChart 2.x LineDataSet: a line series with its line and point styles.
package com.github.mikephil.charting.data;

import java.util.List;

import android.graphics.Color;

public class LineDataSet extends DataSet {
	float lineWidth = 1f;
	float circleSize = 4f;
	int circleColor = Color.rgb(140, 234, 255);
	int circleColorHole = Color.WHITE;
	boolean drawCircleHole = true;
	int highLightColor = Color.rgb(255, 187, 115);
	boolean drawHighlightIndicators = true;

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	/**
	 * The width is stored as given, while MPAndroidChart clamps it to 0.2 to 10 and converts it
	 * from dp to pixels.
	 */
	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColorHole(int color) {
		circleColorHole = color;
	}

	public int getCircleColorHole() {
		return circleColorHole;
	}

	public void setDrawCircleHole(boolean enabled) {
		drawCircleHole = enabled;
	}

	public boolean isDrawCircleHoleEnabled() {
		return drawCircleHole;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public int getHighLightColor() {
		return highLightColor;
	}

	public void setDrawHighlightIndicators(boolean enabled) {
		drawHighlightIndicators = enabled;
	}

	public boolean isDrawHighlightIndicatorsEnabled() {
		return drawHighlightIndicators;
	}
}
