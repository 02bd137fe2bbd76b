// Stand-in for AndBase's AbWheelView: a list of texts with a current item, changed by dragging up or down; draws the
// current item over the centre drawable with its neighbours above and below.
package com.ab.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AbWheelView extends View {

	private final List<String> items = new ArrayList<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable centerSelectDrawable;
	private int current;
	private float lastY;

	public AbWheelView(Context context) {
		this(context, null);
	}

	public AbWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setCenterSelectDrawable(Drawable drawable) {
		centerSelectDrawable = drawable;
		invalidate();
	}

	void setItems(List<String> values, int currentItem) {
		items.clear();
		items.addAll(values);
		setCurrentItem(currentItem);
	}

	void setCurrentItem(int index) {
		current = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, index));
		invalidate();
	}

	int getCurrentItem() {
		return current;
	}

	private float rowHeight() {
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = (int) (rowHeight() * 5);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int steps = (int) ((lastY - event.getY()) / rowHeight());
			if (steps != 0) {
				setCurrentItem(current + steps);
				lastY = event.getY();
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		float centerY = getHeight() / 2f;
		if (centerSelectDrawable != null) {
			centerSelectDrawable.setBounds(0, (int) (centerY - row / 2), getWidth(), (int) (centerY + row / 2));
			centerSelectDrawable.draw(canvas);
		}
		for (int i = -2; i <= 2; i++) {
			int index = current + i;
			if (index < 0 || index >= items.size()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(items.get(index), getWidth() / 2f, centerY + i * row + paint.getTextSize() / 3, paint);
		}
	}
}
