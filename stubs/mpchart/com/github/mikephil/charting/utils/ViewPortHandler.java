// Stand-in for MPAndroidChart 2.x ViewPortHandler: the content area of a chart inside its view.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
	private final RectF content = new RectF();

	public void setContent(float left, float top, float right, float bottom) {
		content.set(left, top, right, bottom);
	}

	public RectF getContentRect() {
		return content;
	}
}
