/*
 * Draws a live vehicle track on an ArcGIS map from positions fed one at a time to runTrack. The
 * constructor adds three graphics layers and calls init, which resets the counter, point history
 * and polyline. Each fix is projected from WGS84 and flagged as an alarm if its speed is outside
 * the set bounds or its state is "1". The first fix gets a start icon, and later ones get a
 * vehicle or alarm icon plus a line from the previous fix. From the third fix on, the previous
 * icon becomes a green or red diamond.
 */
package com.velnenor.ygis.gis.arcgisUtils;

import android.content.Context;
import android.graphics.Color;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.example.firstdesign.R;

import java.util.ArrayList;

public class TraceToolUtils {
	private MapView mapView;
	private Context context;
	public GraphicsLayer vTrackCommonGraphicLayer;		//公共图标 专用层
	private GraphicsLayer vTrackBaseLineGraphicLayer;	//底线 专用层
	private GraphicsLayer vTrackLineGraphicLayer;		//线 专用层

	// 速度上下限
	private Integer speedHigh;
	/**
	 * Both bounds start null, meaning no limit on that side; compareSpeed checks only the ones
	 * that have been set.
	 */
	private Integer speedLow;
	
	// 上一点和当前点坐标
	private Point pointLast;
	/**
	 * point is the latest projected fix and pointLast the one before it; runTrack copies point
	 * into pointLast at its end so the next call can draw the joining segment.
	 */
	private Point point;
	
	// 折线
	private ArrayList<Point> allPoints;
	/**
	 * One polyline that grows by a two-point path per segment; init replaces it with an empty one.
	 */
	private Polyline mLine;
	
	// 图案
	private Graphic gra;
	private PictureMarkerSymbol startMarkerSymbol;
	private PictureMarkerSymbol vehicleMarkerSymbol;
	private PictureMarkerSymbol alarmMarkerSymbol;
	private SimpleMarkerSymbol markerSymbol;
	private SimpleMarkerSymbol alarmSymbol;

	// 线条样式等
	private SimpleLineSymbol lineSymbol;
	
	// 绘制的计数
	private int currentCount = 0;
	
	// 图片id
	int gra_id;
	/**
	 * gra_id is the icon ID of the current fix and graLast_id that of the previous fix, which
	 * runTrack removes when it turns that icon into a diamond.
	 */
	int graLast_id;
	// 上一点的报警状态
	private boolean alarmflagLast;
	
	public TraceToolUtils(MapView mapView) {
		this.mapView = mapView;
		context = mapView.getContext();

		vTrackBaseLineGraphicLayer = new GraphicsLayer();
		mapView.addLayer(vTrackBaseLineGraphicLayer);
		
		// 普通图标 和底点属于同一层
		vTrackCommonGraphicLayer = new GraphicsLayer();
		mapView.addLayer(vTrackCommonGraphicLayer);

		vTrackLineGraphicLayer = new GraphicsLayer();
		mapView.addLayer(vTrackLineGraphicLayer);

		// 底点
		markerSymbol = new SimpleMarkerSymbol(Color.GREEN, 10, SimpleMarkerSymbol.STYLE.DIAMOND);
		// 报警点
		alarmSymbol = new SimpleMarkerSymbol(Color.RED, 10, SimpleMarkerSymbol.STYLE.DIAMOND);
		// 线条样式
		// 蓝色线条且宽度为2
		lineSymbol = new SimpleLineSymbol(Color.BLUE, 2);
		// 图片标识
		startMarkerSymbol = new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.icon_st)); // 开始图片
		vehicleMarkerSymbol = new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.online)); // 正在动画的图片
		
		alarmMarkerSymbol = new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.alarmline)); // 正在预警图片
		init();
	}

	// 超速上限
	public void setSpeedHigh(String speedHigh) {
		// An empty string leaves the earlier bound unchanged, while null or non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		if (!("".equals(speedHigh))) {
			this.speedHigh = Integer.valueOf(speedHigh);
		}
	}

	// 超速下限
	public void setSpeedLow(String speedLow) {
		if (!("".equals(speedLow))) {
			this.speedLow = Integer.valueOf(speedLow);
		}
	}

	// 用于比较速度
	private boolean compareSpeed(Integer speed) {
		// A set bound flags speeds strictly beyond it: with low 20 and high 80, speeds 15 and 90
		// alarm while 20, 50 and 80 do not. The speed is unboxed here, so it must be non-null
		// whenever any bound is set.
		boolean speedflag = false;
		if (speedHigh != null && speedLow != null) {
			if (speed > speedHigh)
				speedflag = true;
			if (speed < speedLow)
				speedflag = true;
		} else if (speedHigh != null) {
			if (speed > speedHigh)
				speedflag = true;
		} else if (speedLow != null) {
			if (speed < speedLow)
				speedflag = true;
		}
		return speedflag;
	}

	// 报警标识
	private boolean getAlarmflag(String vstate) {
		boolean speedflag = false;
		// Only the exact state string "1" raises an alarm; null or any other value does not.
		if (vstate != null && "1".equals(vstate))
			speedflag = true;
		return speedflag;
	}

	public void clear() {
		// Unlike init, this also empties the icon layer and detaches all three layers from the
		// map.
		vTrackBaseLineGraphicLayer.removeAll();
		mapView.removeLayer(vTrackBaseLineGraphicLayer);
		vTrackCommonGraphicLayer.removeAll();
		mapView.removeLayer(vTrackCommonGraphicLayer);
		vTrackLineGraphicLayer.removeAll();
		mapView.removeLayer(vTrackLineGraphicLayer);
	}

	/**
	 * 初始化
	 * */
	public void init() {
		// Resets the counter so the next runTrack is treated as a start; the icon layer is not
		// emptied here, so icons from an earlier track stay visible.
		currentCount = 0;
		vTrackBaseLineGraphicLayer.removeAll();
		vTrackLineGraphicLayer.removeAll();
		
		gra = null;
		allPoints = new ArrayList<Point>();
		mLine = new Polyline();
		
		point = null;
		pointLast = null;
		
		gra_id = 0;
		graLast_id = 0;
	}

	/**
	 * 开始追迹
	 * */
	public void runTrack(double lng, double lat, Integer speed, String vstate) {
		// 速度越界或状态报警时均报警
		boolean alarmflag = false;
		if (compareSpeed(speed) || getAlarmflag(vstate)) {	
			alarmflag = true;
		} else {
			alarmflag = false;
		}
		// 坐标转换  4326为WGS84坐标系下投影点     
		point = (Point) GeometryEngine.project(new Point(lng, lat), SpatialReference.create(4326),
				mapView.getSpatialReference());
		// The count decides the drawing: 1 gives the start icon, and 2 or more gives a vehicle or
		// alarm icon plus a line from the previous fix.
		currentCount++;
		
		if (currentCount == 1) {
			// The start icon's ID is not kept, so gra_id and graLast_id stay 0 after the first
			// fix; the start icon survives because icon replacement only begins at the third fix.
			gra = new Graphic(point, startMarkerSymbol);
			vTrackCommonGraphicLayer.addGraphic(gra);
		} else {
			// 是否有报警 以报警图标
			if (alarmflag) {
				gra = new Graphic(point, alarmMarkerSymbol);
				
			} else {
				gra = new Graphic(point, vehicleMarkerSymbol);
			}
			// Saved so that the next fix can remove this icon.
			gra_id = vTrackCommonGraphicLayer.addGraphic(gra);
			// 交通工具的连线
			DrawLine(pointLast, point);
		}
		
		// At fix 3, graLast_id holds fix 2's vehicle icon, which is removed and redrawn at fix 2
		// as a diamond, red if fix 2 was an alarm and green otherwise.
		if (currentCount >= 3) {
			// 先删除上一次的车辆图标，换成底点
			vTrackCommonGraphicLayer.removeGraphic(graLast_id);
			// 是否有报警 以报警图标
			if (alarmflagLast) {
				gra = new Graphic(pointLast, alarmSymbol);
				
			} else {
				gra = new Graphic(pointLast, markerSymbol);
			}
			vTrackCommonGraphicLayer.addGraphic(gra);
		}
		// 缩放并居中到当前点，记录上一次位置
		mapView.zoomToScale(point, mapView.getMaxScale() / 8);
		// Each fix zooms to one eighth of the map's maximum scale value, e.g. 8000 becomes 1000,
		// and pans there with animation; the values saved below become the previous fix for the
		// next call.
		mapView.centerAt(point, true);
		pointLast = point;
		graLast_id = gra_id;	
		alarmflagLast = alarmflag;
	}

	private void DrawLine(Point pointLast, Point point) {
		// Each call adds a new two-point path to the shared polyline and adds another graphic of
		// that polyline, so the line layer gains one graphic per segment.
		mLine.startPath(pointLast);
		mLine.lineTo(point);
		vTrackLineGraphicLayer.addGraphic(new Graphic(mLine, lineSymbol));
	}
	
}
