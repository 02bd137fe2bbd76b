// Stand-in for MPAndroidChart 2.x YAxis: a y axis with its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
	YAxisValueFormatter valueFormatter;

	public void setValueFormatter(YAxisValueFormatter f) {
		valueFormatter = f;
	}

	/** Label text of a value: through the formatter when one is set. */
	public String getFormattedLabel(float value) {
		return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
	}
}
