// Stand-in for MPAndroidChart 2.x DataSet: the entries of one series, its label, colours and value formatter.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class DataSet {
	final List<Entry> yVals;
	final String label;
	final List<Integer> colors = new ArrayList<Integer>();
	boolean drawValues = true;
	float valueTextSize = 9f;
	ValueFormatter valueFormatter;

	protected DataSet(List<Entry> yVals, String label) {
		this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	/** Colour of slice/point i (the colours repeat). */
	public int getColor(int i) {
		return colors.get(i % colors.size());
	}

	public void setColor(int color) {
		colors.clear();
		colors.add(color);
	}

	public void setColors(List<Integer> colors) {
		this.colors.clear();
		this.colors.addAll(colors);
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueFormatter(ValueFormatter f) {
		valueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	/** The entry at x index i, or null. */
	public Entry getEntryForXIndex(int i) {
		for (Entry e : yVals)
			if (e.getXIndex() == i)
				return e;
		return null;
	}
}
