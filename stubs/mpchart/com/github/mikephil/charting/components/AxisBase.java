// Stand-in for MPAndroidChart 2.x AxisBase: what axes have in common (grid lines).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
	boolean drawGridLines = true;

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}
}
