// Stand-in for the Tianditu Android map SDK's PolygonOverlay: a polygon of GeoPoints drawn with a PlaneOption.
package com.tianditu.android.maps.overlay;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.renderoption.PlaneOption;

public class PolygonOverlay extends Overlay {
	private PlaneOption option = new PlaneOption();
	private ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void setOption(PlaneOption option) {
		this.option = option;
	}

	public void setPoints(ArrayList<GeoPoint> points) {
		this.points = points == null ? new ArrayList<GeoPoint>() : points;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView) {
		if (points.size() < 2)
			return;
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			PointF p = mapView.toPixels(points.get(i));
			if (i == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		path.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(option.getFillColor());
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(option.getStrokeWidth());
		paint.setColor(option.getStrokeColor());
		canvas.drawPath(path, paint);
	}
}
