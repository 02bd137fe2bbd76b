/*
 * Horizontal scroll view for column tabs. After each scroll it hides the left shadow image when
 * scrolled fully left and the right one when the content's right edge is in view. setParam must be
 * called first; until then, or once the activity is finishing, scrolling changes no images.
 */
package com.example.digitalfarm.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 栏目标签的横向滚动条：滚动时按位置显示左右两侧的阴影图（可为 null）。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View ll_content;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWitdh = 0;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 传入父类布局中的资源文件
	 */
	public void setParam(Activity activity, int mScreenWitdh, View paramView1,
			ImageView paramView2, ImageView paramView3) {
		this.activity = activity;
		this.mScreenWitdh = mScreenWitdh;
		ll_content = paramView1;
		leftImage = paramView2;
		rightImage = paramView3;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (ll_content == null || activity == null || activity.isFinishing()) {
			return;
		}
		if (leftImage != null) {
			leftImage.setVisibility(l == 0 ? View.GONE : View.VISIBLE);
		}
		if (rightImage != null) {
			// Example: content width 1500 and screen width 1080 hide the right image from offset
			// 420 onward, since 1500 <= 420 + 1080.
			rightImage.setVisibility(ll_content.getWidth() <= l + mScreenWitdh ? View.GONE : View.VISIBLE);
		}
	}
}
