// Stand-in for the Baidu map SDK's MapView: display only, no tiles; draws a plain background, the centre and, when shown,
// "my location" as a dot.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		setVisibility(VISIBLE);
	}

	/**
	 * An empty body in this stub, whereas the Baidu SDK's MapView pauses its map rendering when
	 * onPause is called.
	 */
	public void onPause() {
	}

	public void onDestroy() {
		map.myLocationData = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(235, 235, 225));
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(24f);
		paint.setTextAlign(Paint.Align.CENTER);
		if (map.center != null)
			canvas.drawText(String.format("%.6f, %.6f", map.center.latitude, map.center.longitude), getWidth() / 2f,
					getHeight() - 20f, paint);
		if (map.myLocationEnabled && map.myLocationData != null) {
			paint.setColor(Color.BLUE);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 12f, paint);
		}
	}
}
