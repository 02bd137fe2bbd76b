// Stand-in for MPAndroidChart 2.x Legend: where and how the series' colours and labels are listed.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
	public enum LegendPosition {
		BELOW_CHART_CENTER, LEFT_OF_CHART
	}

	public enum LegendForm {
		CIRCLE
	}

	LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
	/**
	 * The form starts as CIRCLE in this stub, while MPAndroidChart's legend starts as SQUARE.
	 */
	LegendForm form = LegendForm.CIRCLE;
	float formSize = 8f;
	boolean wordWrap;
	float xEntrySpace = 6f;
	float yEntrySpace;

	public void setPosition(LegendPosition pos) {
		position = pos;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public float getFormSize() {
		return formSize;
	}

	public void setWordWrapEnabled(boolean enabled) {
		wordWrap = enabled;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	public float getYEntrySpace() {
		return yEntrySpace;
	}
}
