// Stand-in for MPAndroidChart 2.x ChartData: the x labels and the data sets of a chart, with the y range over them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet> {
	final List<String> xVals;
	final List<T> dataSets;

	protected ChartData(List<String> xVals, List<T> dataSets) {
		this.xVals = xVals == null ? new ArrayList<String>() : xVals;
		this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<T> getDataSets() {
		return dataSets;
	}

	public int getYValCount() {
		int n = 0;
		for (T set : dataSets)
			n += set.yVals.size();
		return n;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (T set : dataSets)
			for (Entry e : set.yVals)
				min = Math.min(min, e.getVal());
		return min == Float.MAX_VALUE ? 0f : min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (T set : dataSets)
			for (Entry e : set.yVals)
				max = Math.max(max, e.getVal());
		return max == -Float.MAX_VALUE ? 0f : max;
	}
}
