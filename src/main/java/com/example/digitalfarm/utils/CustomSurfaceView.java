/*
 * Plain SurfaceView subclass with the three standard constructors, so it can be built in code or
 * inflated from XML; LiveControl takes it as the preview surface.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 显示实时视频的画面
 */
public class CustomSurfaceView extends SurfaceView {

	public CustomSurfaceView(Context context) {
		super(context);
	}

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
