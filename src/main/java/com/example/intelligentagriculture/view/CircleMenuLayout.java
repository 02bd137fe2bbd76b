/*
 * Square menu whose children are one center label plus one cell for each icon/text pair.
 * setMenuItemIconsAndTexts rebuilds all children, adding the center first. onMeasure makes the
 * layout as wide as its shorter side and each child a quarter of that. onLayout places the center
 * in the middle and spreads the other cells evenly around a circle, starting at the top. Clicks
 * reach the listener as itemCenterClick, or as itemClick with the item's index.
 */
package com.example.intelligentagriculture.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 圆形菜单：菜单项均匀排列在圆周上，中间为中心项
 */
public class CircleMenuLayout extends ViewGroup {

	private View centerView;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public CircleMenuLayout(Context context) {
		super(context);
	}

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	/**
	 * 设置菜单项的图标和文字，两个数组按下标对应
	 */
	public void setMenuItemIconsAndTexts(int[] imgs, String[] texts) {
		removeAllViews();
		TextView center = new TextView(getContext());
		center.setText("智慧农业");
		center.setTextColor(Color.WHITE);
		center.setGravity(Gravity.CENTER);
		center.setBackgroundColor(Color.rgb(46, 125, 50));
		center.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnMenuItemClickListener != null) {
					mOnMenuItemClickListener.itemCenterClick(v);
				}
			}
		});
		centerView = center;
		addView(center);
		// Uses the longer array, so 3 icons and 5 texts give 5 cells, the last two text only. A
		// null array counts as zero.
		int count = Math.max(imgs == null ? 0 : imgs.length, texts == null ? 0 : texts.length);
		for (int i = 0; i < count; i++) {
			final int pos = i;
			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			if (imgs != null && i < imgs.length) {
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(imgs[i]);
				item.addView(iv);
			}
			if (texts != null && i < texts.length) {
				TextView tv = new TextView(getContext());
				tv.setText(texts[i]);
				tv.setGravity(Gravity.CENTER);
				item.addView(tv);
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemClick(v, pos);
					}
				}
			});
			addView(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int size = Math.min(w, h);
		// If one side measures 0, the other side is used.
		if (size == 0) {
			size = Math.max(w, h);
		}
		setMeasuredDimension(size, size);
		// A 400 px layout gives 100 px cells.
		int itemSize = size / 4;
		int spec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = getMeasuredWidth();
		int itemSize = size / 4;
		int c = size / 2;
		// Keeps cells inside the square: with size 400, the center is at 200 and the radius is
		// 150, so the right cell ends at 200 + 150 + 50 = 400.
		int radius = c - itemSize / 2;
		// Excludes the center, which is child 0, so i - 1 is the menu item's index.
		int items = getChildCount() - 1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int x = c;
			int y = c;
			if (child != centerView && items > 0) {
				// 从正上方开始顺时针排列
				double angle = Math.toRadians(-90 + 360.0 * (i - 1) / items);
				x = (int) (c + radius * Math.cos(angle));
				y = (int) (c + radius * Math.sin(angle));
			}
			// Every child is laid out in an itemSize square centred on its point.
			child.layout(x - itemSize / 2, y - itemSize / 2, x + itemSize / 2, y + itemSize / 2);
		}
	}

	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}
}
