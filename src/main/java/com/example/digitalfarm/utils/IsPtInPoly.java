/*
 * Tests whether the touch point lies inside a polygon by counting edge crossings above it in
 * latitude; an odd count means inside.
 */
package com.example.digitalfarm.utils;

import com.tianditu.android.maps.GeoPoint;

import java.util.ArrayList;

public class IsPtInPoly {
	public GeoPoint touchPoint;

	public IsPtInPoly(GeoPoint touchPoint) {
		super();
		this.touchPoint = touchPoint;
	}

	public Boolean isInPolygon(ArrayList<GeoPoint> geoPoint) {
		int nCross = 0;
		int nCount = geoPoint.size();
		for (int i = 0; i < nCount; i++) {
			GeoPoint point1 = geoPoint.get(i);
			// The modulo pairs the last vertex with the first to close the polygon; an empty list
			// returns false.
			GeoPoint point2 = geoPoint.get((i + 1) % nCount);
			// 两个点经度相等时，该边不参与相交计数
			if (point1.getLongitudeE6() == point2.getLongitudeE6())
				continue;//
			if (touchPoint.getLongitudeE6() < Math.min(
					point1.getLongitudeE6(), point2.getLongitudeE6()))
				continue;
			// With the minimum included and the maximum excluded, a vertex shared by two edges is
			// counted once.
			if (touchPoint.getLongitudeE6() >= Math.max(
					point1.getLongitudeE6(), point2.getLongitudeE6()))
				continue;
			// 根据两点坐标求出经过这两点的直线，再求该经度处的交点纬度
			// 这里的point1.x实际代表的经度值。point1.y实际代表的是纬度值。
			double x = (double) (touchPoint.getLongitudeE6() - point1
					.getLongitudeE6())
					* (double) (point2.getLatitudeE6() - point1
							.getLatitudeE6())
					/ (double) (point2.getLongitudeE6() - point1
							.getLongitudeE6()) + point1.getLatitudeE6();
			// 只统计纬度大于该点的交点
			if (x > touchPoint.getLatitudeE6()) {
				nCross++;
			}
		}
		// 交点数为偶数时，点在多边形之外
		return (nCross % 2 == 1);
	}
}
