// Stand-in for MPAndroidChart 2.x LineChart: keeps its LineData, axes and styles and draws each series as a plain polyline.
package com.github.mikephil.charting.charts;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends Chart<LineData> {
	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private boolean mDrawBorders;
	private boolean mDrawGridBackground = true;
	private int mGridBackgroundColor = Color.rgb(240, 240, 240);
	private boolean mDragEnabled = true, mScaleEnabled = true, mPinchZoom;

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setData(LineData data) {
		mXAxis.setValues(data == null ? null : data.getXVals());
		super.setData(data);
	}

	@Override
	public void clear() {
		mXAxis.setValues(null);
		super.clear();
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setGridBackgroundColor(int color) {
		mGridBackgroundColor = color;
	}

	/**
	 * Drag, scale and pinch-zoom flags are only stored; a tap is the only gesture here, unlike
	 * MPAndroidChart, where they enable dragging and zooming.
	 */
	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	/**
	 * The range is the data's own, widened by 1 on each side when flat (all values 5 give 4 to 6),
	 * unlike MPAndroidChart 2.x, whose y axis starts at zero by default and adds space on top.
	 */
	private float yMin() {
		float min = mData.getYMin(), max = mData.getYMax();
		return min == max ? min - 1 : min;
	}

	private float yMax() {
		float min = mData.getYMin(), max = mData.getYMax();
		return min == max ? max + 1 : max;
	}

	private float px(int xIndex) {
		RectF c = mViewPortHandler.getContentRect();
		int n = Math.max(1, mData.getXVals().size() - 1);
		return c.left + c.width() * xIndex / n;
	}

	private float py(float val) {
		RectF c = mViewPortHandler.getContentRect();
		return c.bottom - c.height() * (val - yMin()) / (yMax() - yMin()) * mPhaseY;
	}

	@Override
	protected void drawData(Canvas canvas) {
		RectF c = mViewPortHandler.getContentRect();
		mPaint.setStyle(Paint.Style.FILL);
		if (mDrawGridBackground) {
			mPaint.setColor(mGridBackgroundColor);
			canvas.drawRect(c, mPaint);
		}
		mPaint.setStrokeWidth(1f);
		mPaint.setTextSize(20f);
		mPaint.setColor(Color.GRAY);
		if (mDrawBorders) {
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(c, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
		}
		// y axes: five labels each, through their formatters
		for (int i = 0; i <= 4; i++) {
			float v = yMin() + (yMax() - yMin()) * i / 4f;
			float y = c.bottom - c.height() * i / 4f;
			if (mAxisLeft.isDrawGridLinesEnabled() || mAxisRight.isDrawGridLinesEnabled()) {
				mPaint.setColor(Color.LTGRAY);
				canvas.drawLine(c.left, y, c.right, y, mPaint);
			}
			// Both axes' labels take the left axis's text colour, unlike MPAndroidChart, where
			// each axis uses its own.
			mPaint.setColor(mAxisLeft.getTextColor());
			if (mAxisLeft.isEnabled()) {
				mPaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(mAxisLeft.getFormattedLabel(v), c.left - 4, y, mPaint);
			}
			if (mAxisRight.isEnabled()) {
				mPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(mAxisRight.getFormattedLabel(v), c.right + 4, y, mPaint);
			}
		}
		// x axis labels
		if (mXAxis.isEnabled()) {
			mPaint.setTextAlign(Paint.Align.CENTER);
			List<String> xs = mXAxis.getValues();
			for (int i = 0; i < xs.size(); i++) {
				if (mXAxis.isDrawGridLinesEnabled()) {
					mPaint.setColor(Color.LTGRAY);
					canvas.drawLine(px(i), c.top, px(i), c.bottom, mPaint);
				}
				mPaint.setColor(mXAxis.getTextColor());
				canvas.drawText(xs.get(i), px(i), c.bottom + 22, mPaint);
			}
		}
		int maxX = (int) Math.ceil((mData.getXVals().size() - 1) * mPhaseX);
		for (int s = 0; s < mData.getDataSets().size(); s++) {
			LineDataSet set = mData.getDataSets().get(s);
			Entry prev = null;
			for (Entry e : set.getYVals()) {
				if (e.getXIndex() > maxX)
					break;
				if (prev != null) {
					mPaint.setColor(set.getColor(0));
					// Line width is doubled rather than converted from dp by screen density as in
					// MPAndroidChart.
					mPaint.setStrokeWidth(set.getLineWidth() * 2);
					canvas.drawLine(px(prev.getXIndex()), py(prev.getVal()), px(e.getXIndex()), py(e.getVal()), mPaint);
				}
				mPaint.setStrokeWidth(1f);
				mPaint.setColor(set.getCircleColor());
				canvas.drawCircle(px(e.getXIndex()), py(e.getVal()), set.getCircleSize(), mPaint);
				if (set.isDrawCircleHoleEnabled()) {
					mPaint.setColor(set.getCircleColorHole());
					canvas.drawCircle(px(e.getXIndex()), py(e.getVal()), set.getCircleSize() / 2, mPaint);
				}
				if (set.isDrawValuesEnabled()) {
					ValueFormatter f = set.getValueFormatter();
					mPaint.setColor(Color.DKGRAY);
					mPaint.setTextSize(set.getValueTextSize() * 2);
					mPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(f != null ? f.getFormattedValue(e.getVal(), e, s, mViewPortHandler) : String.valueOf(e.getVal()),
							px(e.getXIndex()), py(e.getVal()) - set.getCircleSize() - 4, mPaint);
				}
				prev = e;
			}
		}
		if (mHighlight != null && mHighlight.getDataSetIndex() < mData.getDataSets().size()) {
			LineDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
			Entry e = set.getEntryForXIndex(mHighlight.getXIndex());
			if (e != null && set.isDrawHighlightIndicatorsEnabled()) {
				mPaint.setColor(set.getHighLightColor());
				mPaint.setStrokeWidth(1f);
				canvas.drawLine(px(e.getXIndex()), c.top, px(e.getXIndex()), c.bottom, mPaint);
				canvas.drawLine(c.left, py(e.getVal()), c.right, py(e.getVal()), mPaint);
			}
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		RectF c = mViewPortHandler.getContentRect();
		if (mData.getXVals().isEmpty() || c.width() <= 0)
			return null;
		int n = Math.max(1, mData.getXVals().size() - 1);
		int xIndex = Math.round((x - c.left) / c.width() * n);
		xIndex = Math.max(0, Math.min(mData.getXVals().size() - 1, xIndex));
		int best = -1;
		float bestDist = Float.MAX_VALUE;
		for (int s = 0; s < mData.getDataSets().size(); s++) {
			Entry e = mData.getDataSets().get(s).getEntryForXIndex(xIndex);
			if (e != null && Math.abs(py(e.getVal()) - y) < bestDist) {
				bestDist = Math.abs(py(e.getVal()) - y);
				best = s;
			}
		}
		return best < 0 ? null : new Highlight(xIndex, best);
	}

	@Override
	protected float[] getMarkerPosition(Entry e, Highlight h) {
		return new float[] { px(e.getXIndex()), py(e.getVal()) };
	}
}
