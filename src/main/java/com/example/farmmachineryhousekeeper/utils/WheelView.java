/*
 * Vertical wheel built from a LinearLayout whose children are rebuilt on every change. It shows
 * visibleItems rows of equal height, with the current item highlighted in the middle row. Each
 * drag of one row height moves the current item by one. A tap without a drag reports the tapped
 * item to the click listeners. Every change of the current item notifies the changing listeners
 * with the old and new index.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直显示 visibleItems 行，中间一行是当前项；上下拖动一行高换一项，点一行选中它。
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private float lastY;
	private boolean moved;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	/**
	 * A change or invalidation reported by the adapter triggers a full rebuild of the rows.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Moves the observer to the new adapter, then resets to item 0 without notifying the changing
	 * listeners.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		currentItem = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Clamps into range: with 10 items, -3 becomes 0 and 12 becomes 9. Listeners fire only
		// when the clamped index differs from the current one.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// The rows are redrawn before the listeners are called.
			rebuild();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		for (int row = 0; row < visibleItems; row++) {
			// With 5 visible rows and current item 7, the rows show indexes 5 to 9. Near either
			// end, out-of-range rows are filled with blank items from getEmptyItem.
			int index = currentItem - visibleItems / 2 + row;
			View item = index >= 0 && index < viewAdapter.getItemsCount()
					? viewAdapter.getItem(index, null, this) : viewAdapter.getEmptyItem(null, this);
			if (item == null) {
				// A null from the adapter becomes a plain View, so the row still takes its share
				// of the height.
				item = new View(getContext());
			}
			if (index == currentItem) {
				item.setBackgroundColor(0xFFDDEEFF);
			}
			// Height 0 with weight 1 splits the wheel's height equally among the rows.
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Takes every touch away from the rows, so drags and taps are handled here.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both guards prevent division by zero before layout gives a height. A 250 px wheel with 5
		// rows has 50 px rows.
		int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A 120 px upward drag with 50 px rows gives 2 steps forward, and lastY moves by 100
			// so the leftover 20 px carries into the next move. Downward drags give negative
			// steps, and the cast truncates toward zero.
			int steps = (int) ((lastY - event.getY()) / rowHeight);
			if (steps != 0) {
				moved = true;
				lastY -= steps * rowHeight;
				setCurrentItem(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				// With 50 px rows, a tap at y = 130 lands in row 2, which is the middle of 5 rows
				// and so the current item.
				int index = currentItem - visibleItems / 2 + (int) (event.getY() / rowHeight);
				if (viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
