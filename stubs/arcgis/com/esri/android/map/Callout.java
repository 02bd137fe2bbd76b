// Stand-in for the ArcGIS Runtime SDK's Callout: a content view shown on the MapView at a map point.
package com.esri.android.map;

import android.view.View;

import com.esri.core.geometry.Point;

public class Callout {
	private final MapView mapView;
	private int styleResId;
	private int maxWidth = Integer.MAX_VALUE;
	private int maxHeight = Integer.MAX_VALUE;
	private int offsetX, offsetY;
	private Point anchor;
	private View content;

	Callout(MapView mapView) {
		this.mapView = mapView;
	}

	public void setStyle(int xmlResId) {
		styleResId = xmlResId;
	}

	public void setMaxWidth(int px) {
		maxWidth = px;
	}

	public void setMaxHeight(int px) {
		maxHeight = px;
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	/** Shows content at the map point, replacing what the callout showed before. */
	public void show(Point point, View content) {
		if (this.content != null && this.content != content) {
			mapView.removeView(this.content);
		}
		if (content.getParent() != mapView) {
			mapView.addView(content);
		}
		this.content = content;
		anchor = point;
		mapView.requestLayout();
	}

	public void hide() {
		if (content != null) {
			mapView.removeView(content);
			content = null;
		}
	}

	public boolean isShowing() {
		return content != null;
	}

	View getContent() {
		return content;
	}

	Point getAnchor() {
		return anchor;
	}

	int getMaxWidth() {
		return maxWidth;
	}

	int getMaxHeight() {
		return maxHeight;
	}

	int getOffsetX() {
		return offsetX;
	}

	int getOffsetY() {
		return offsetY;
	}
}
