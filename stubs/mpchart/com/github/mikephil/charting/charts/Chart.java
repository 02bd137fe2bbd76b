// Stand-in for MPAndroidChart 2.x Chart: a View that keeps its data, legend, description and marker and draws them plainly.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet>> extends View {
	protected T mData;
	protected final Legend mLegend = new Legend();
	protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected String mDescription = "Description";
	protected float mDescriptionTextSize = 12f;
	protected String mNoDataText = "No chart data available.";
	protected String mNoDataTextDescription;
	protected boolean mTouchEnabled = true;
	protected MarkerView mMarkerView;
	protected Highlight mHighlight;
	/** Share of the data drawn so far (0..1), moved by the animations. */
	protected float mPhaseX = 1f, mPhaseY = 1f;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(T data) {
		mData = data;
		mHighlight = null;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public void clear() {
		mData = null;
		mHighlight = null;
		invalidate();
	}

	public void setDescription(String desc) {
		mDescription = desc == null ? "" : desc;
		invalidate();
	}

	public void setDescriptionTextSize(float size) {
		// The size is kept as raw pixels with no limits, unlike MPAndroidChart, which clamps it to
		// 6..16 and converts it from dp.
		mDescriptionTextSize = size;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setMarkerView(MarkerView v) {
		mMarkerView = v;
	}

	public void animateX(int durationMillis) {
		startPhaseAnimations(durationMillis, 0);
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		startPhaseAnimations(durationMillisX, durationMillisY);
	}

	private void startPhaseAnimations(int durationX, int durationY) {
		if (durationX > 0)
			phaseAnimator(durationX, true).start();
		if (durationY > 0)
			phaseAnimator(durationY, false).start();
	}

	private ValueAnimator phaseAnimator(int duration, final boolean x) {
		ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
		a.setDuration(duration);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (x)
					mPhaseX = (Float) animation.getAnimatedValue();
				else
					mPhaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		return a;
	}

	protected boolean hasData() {
		return mData != null && mData.getYValCount() > 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The content area keeps fixed pixel margins (40 left and right, 20 top, 50 bottom) inside
		// the padding, whereas MPAndroidChart computes its offsets from the legend and axis
		// labels.
		mViewPortHandler.setContent(getPaddingLeft() + 40, getPaddingTop() + 20,
				getWidth() - getPaddingRight() - 40, getHeight() - getPaddingBottom() - 50);
		if (!hasData()) {
			mPaint.setColor(Color.rgb(247, 189, 51));
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setTextSize(30f);
			canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
			if (mNoDataTextDescription != null)
				canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + 36f, mPaint);
			return;
		}
		drawData(canvas);
		drawLegend(canvas);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.RIGHT);
		mPaint.setTextSize(mDescriptionTextSize);
		canvas.drawText(mDescription, getWidth() - getPaddingRight() - 10, getHeight() - getPaddingBottom() - 10, mPaint);
		if (mMarkerView != null && mHighlight != null) {
			Entry e = getEntryForHighlight(mHighlight);
			if (e != null) {
				float[] pos = getMarkerPosition(e, mHighlight);
				mMarkerView.refreshContent(e, mHighlight);
				mMarkerView.draw(canvas, pos[0], pos[1]);
			}
		}
	}

	private void drawLegend(Canvas canvas) {
		if (!mLegend.isEnabled())
			return;
		mPaint.setTextAlign(Paint.Align.LEFT);
		// Legend text is fixed at 24 px, whereas MPAndroidChart draws it with the legend's own
		// text size.
		mPaint.setTextSize(24f);
		float form = mLegend.getFormSize() * 2;
		boolean left = mLegend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART;
		float x = getPaddingLeft() + 10, y = left ? getPaddingTop() + 30 : getHeight() - getPaddingBottom() - 15;
		int n = 0;
		for (DataSet set : mData.getDataSets()) {
			int count = left || mData.getDataSets().size() == 1 && mData.getXVals().size() > 1 ? set.getYVals().size() : 1;
			for (int i = 0; i < count; i++, n++) {
				String label = count > 1 && i < mData.getXVals().size() ? mData.getXVals().get(i) : set.getLabel();
				mPaint.setColor(set.getColor(i));
				canvas.drawCircle(x + form / 2, y - form / 2, form / 2, mPaint);
				mPaint.setColor(mLegend.getTextColor());
				canvas.drawText(label == null ? "" : label, x + form + 6, y, mPaint);
				if (left)
					y += form + mLegend.getYEntrySpace() + 20;
				else
					x += form + 12 + mPaint.measureText(label == null ? "" : label) + mLegend.getXEntrySpace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled || !hasData())
			return super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
			mHighlight = h == null || mHighlight != null && mHighlight.getXIndex() == h.getXIndex()
					&& mHighlight.getDataSetIndex() == h.getDataSetIndex() ? null : h;
			invalidate();
		}
		return true;
	}

	/** The highlighted entry, or null. */
	protected Entry getEntryForHighlight(Highlight h) {
		if (h.getDataSetIndex() >= mData.getDataSets().size())
			return null;
		return mData.getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
	}

	/** Draws the data sets inside the content area. */
	protected abstract void drawData(Canvas canvas);

	/** The value under a touch point, or null. */
	protected abstract Highlight getHighlightByTouchPoint(float x, float y);

	/** Where the marker of a highlighted value points to. */
	protected abstract float[] getMarkerPosition(Entry e, Highlight h);
}
