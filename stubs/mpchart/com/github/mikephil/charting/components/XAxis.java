// Stand-in for MPAndroidChart 2.x XAxis: its position and the x labels of the chart's data.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
	public enum XAxisPosition {
		BOTTOM
	}

	List<String> values = new ArrayList<String>();
	XAxisPosition position = XAxisPosition.BOTTOM;

	public void setPosition(XAxisPosition pos) {
		position = pos;
	}

	public XAxisPosition getPosition() {
		return position;
	}

	/** The x labels, set by the chart from its data. */
	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values == null ? new ArrayList<String>() : values;
	}
}
