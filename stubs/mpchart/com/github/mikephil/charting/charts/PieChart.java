// Stand-in for MPAndroidChart 2.x PieChart: keeps its PieData and styles and draws the entries as plain slices with a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
	private int mHoleColor = Color.WHITE;
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	private float mRotationAngle = 270f;
	private float mCenterTextSize = 12f;
	private boolean mRotationEnabled = true;
	private boolean mUsePercentValues;
	private String mCenterText = "";

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHoleColor(int color) {
		mHoleColor = color;
	}

	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	public void setCenterTextSize(float size) {
		mCenterTextSize = size;
	}

	/**
	 * Only stored: the pie cannot be turned by dragging, unlike MPAndroidChart, where this enables
	 * rotation by touch.
	 */
	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public void setCenterText(String text) {
		mCenterText = text == null ? "" : text;
	}

	private float total(PieDataSet set) {
		float sum = 0;
		for (Entry e : set.getYVals())
			sum += Math.abs(e.getVal());
		return sum;
	}

	private RectF circle() {
		RectF c = mViewPortHandler.getContentRect();
		float r = Math.min(c.width(), c.height()) / 2;
		return new RectF(c.centerX() - r, c.centerY() - r, c.centerX() + r, c.centerY() + r);
	}

	@Override
	protected void drawData(Canvas canvas) {
		PieDataSet set = mData.getDataSet();
		RectF box = circle();
		float sum = total(set);
		float angle = mRotationAngle;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(22f);
		for (int i = 0; i < set.getYVals().size(); i++) {
			Entry e = set.getYVals().get(i);
			float sweep = sum == 0 ? 0 : Math.abs(e.getVal()) / sum * 360f * mPhaseX * mPhaseY;
			RectF b = new RectF(box);
			if (mHighlight != null && mHighlight.getXIndex() == i) {
				double mid = Math.toRadians(angle + sweep / 2);
				b.offset((float) Math.cos(mid) * set.getSelectionShift(), (float) Math.sin(mid) * set.getSelectionShift());
			}
			mPaint.setColor(set.getColor(i));
			canvas.drawArc(b, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
			double mid = Math.toRadians(angle + sweep / 2);
			float lr = box.width() / 2 * (mDrawHole ? (1 + mHoleRadius / 100f) / 2 : 0.6f);
			mPaint.setColor(Color.WHITE);
			String text = mUsePercentValues ? String.format("%.1f %%", sum == 0 ? 0 : e.getVal() / sum * 100) : String.valueOf(e.getVal());
			canvas.drawText(text, box.centerX() + (float) Math.cos(mid) * lr, box.centerY() + (float) Math.sin(mid) * lr, mPaint);
			angle += sweep;
		}
		if (mDrawHole) {
			mPaint.setColor(Color.argb(100, 255, 255, 255));
			canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2 * mTransparentCircleRadius / 100f, mPaint);
			mPaint.setColor(mHoleColor);
			canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2 * mHoleRadius / 100f, mPaint);
		}
		if (mDrawCenterText) {
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(mCenterTextSize * 2);
			canvas.drawText(mCenterText, box.centerX(), box.centerY() + mCenterTextSize, mPaint);
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		RectF box = circle();
		float dx = x - box.centerX(), dy = y - box.centerY();
		if (dx * dx + dy * dy > box.width() * box.width() / 4)
			return null;
		PieDataSet set = mData.getDataSet();
		float sum = total(set);
		if (sum == 0)
			return null;
		float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
		float rel = ((touch - mRotationAngle) % 360 + 360) % 360;
		float acc = 0;
		for (int i = 0; i < set.getYVals().size(); i++) {
			acc += Math.abs(set.getYVals().get(i).getVal()) / sum * 360f;
			if (rel < acc)
				return new Highlight(i, 0);
		}
		return null;
	}

	@Override
	protected Entry getEntryForHighlight(Highlight h) {
		return h.getXIndex() < mData.getDataSet().getYVals().size() ? mData.getDataSet().getYVals().get(h.getXIndex()) : null;
	}

	@Override
	protected float[] getMarkerPosition(Entry e, Highlight h) {
		// The marker points at the pie's centre whatever slice is chosen, unlike MPAndroidChart,
		// which places it on the highlighted slice.
		RectF box = circle();
		return new float[] { box.centerX(), box.centerY() };
	}
}
