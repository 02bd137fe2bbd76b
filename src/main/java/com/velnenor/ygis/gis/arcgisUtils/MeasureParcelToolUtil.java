/*
 * Lets the user tap vertices on an ArcGIS map, draws them as markers joined by lines, then closes
 * them into a polygon whose geodesic area and perimeter can be read. The tap listener converts
 * each tap to spatial reference 4326 and passes it to runDraw, which projects it back into the
 * map's reference. runDraw grows allPoints and the vertex graphics, createParcel turns allPoints
 * into measurePolygon, and showMapTrack rebuilds a polygon from the comma-separated string that
 * getAllClickPoints produces. The vertex, line and result layers are created once and shared
 * through MeasureConstant, along with the finished polygon. Taps are ignored until
 * setMapClickMode(true), and clearMap wipes the layers and resets drawing state for a new shape.
 */
package com.velnenor.ygis.gis.arcgisUtils;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.MeasureConstant;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.AreaUnit;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.LinearUnit;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.geometry.Unit;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.tasks.ags.geoprocessing.GPParameter;
import com.esri.core.tasks.ags.geoprocessing.Geoprocessor;
import com.example.firstdesign.R;

import java.util.ArrayList;
import java.util.List;

public class MeasureParcelToolUtil {
	/**
	 * MapView
	 */
	private MapView measureMap = null;
	/**
	 * Holds vertex markers; createParcel and showMapTrack empty it once the polygon is drawn.
	 */
	private GraphicsLayer vMeasureCommonGraphicLayer;
	/**
	 * Receives one graphic per drawn segment from DrawLine.
	 */
	private GraphicsLayer vMeasureLineGraphicLayer;
	/**
	 * Holds filled polygons; only clearMap empties it, so successive createParcel or showMapTrack
	 * calls stack polygons here.
	 */
	private GraphicsLayer vMeasureResultGraphicsLayer;
	private SimpleMarkerSymbol markerMeasureSymbol;
	private SimpleLineSymbol lineMeasureSymbol;
	private SimpleFillSymbol fillMeasureSymbol;

	/**
	 * Vertices in the map's spatial reference, in tap order; createParcel builds the polygon from
	 * this list.
	 */
	private ArrayList<Point> allPoints;
	private PictureMarkerSymbol startMeasureSymbol;
	private PictureMarkerSymbol MeasureSymbol;
	/**
	 * Every tapped point in spatial reference 4326, including repeats that runDraw skips; neither
	 * init nor clearMap empties it, and getAllClickPoints serialises it.
	 */
	private ArrayList<Point> allClickPoints;
	
	private Context context;

	/**
	 * Geoprocessor
	 */
	private Geoprocessor measureGeoprocessor;
	/**
	 * GPParameter
	 */
	private ArrayList<GPParameter> params;
	/**
	 * 规划点相关标识
	 */
	private Graphic measureGra;//点Graphic
	/**
	 * Newest accepted vertex; with measurePointLast it gives DrawLine the two ends of each
	 * segment.
	 */
	private Point measurePoint;
	private Point measurePointLast;
	private Polyline measureLine;
	/**
	 * Layer id of the previous vertex graphic, which runDraw removes when it swaps that vertex to
	 * a diamond marker.
	 */
	int measureGraLast_id;
	int measureGra_id;
	
	private static final double PI = 3.14159265358979324;
	private static final double RADIUS = 6371229.0;
	/**
	 * 存储上一个点的经纬度
	 */
	private double firstLong = 0;
	private double firstLat = 0;
	/**
	 * Raw map-reference x and y of each tap stored flat as x1,y1,x2,y2; only clearPointslist
	 * empties it.
	 */
	private List<Double> pointslist = new ArrayList<Double>();
	
	/**
	 * Layer id of the first vertex graphic, which locationPoints removes and re-adds.
	 */
	int measureGra_id_0 = 0;
	private ArrayList<Graphic> allMeasurePointGraphcs;
	private Polygon measurePolygon;
	/**
	 * Count of accepted vertices; runDraw uses it to choose the first-vertex, line and
	 * diamond-swap branches.
	 */
	private int currentCount = 0;
	/**
	 * Read by the tap listener; false after construction and after clearMap.
	 */
	private boolean isMapClickMode=false;
	public MeasureParcelToolUtil(MapView map){
		measureMap = map;
		context=measureMap.getContext();
		//地图中的点
		vMeasureCommonGraphicLayer = new GraphicsLayer();
		measureMap.addLayer(vMeasureCommonGraphicLayer);
		// Publishing each layer lets other code reach the same layer through MeasureConstant.
		MeasureConstant.setvMeasureCommonGraphicLayer(vMeasureCommonGraphicLayer);
		//画线
		vMeasureLineGraphicLayer=new GraphicsLayer();
		measureMap.addLayer(vMeasureLineGraphicLayer);
		MeasureConstant.setvMeasureLineGraphicLayer(vMeasureLineGraphicLayer);
		//结果图层
		vMeasureResultGraphicsLayer=new GraphicsLayer();
		measureMap.addLayer(vMeasureResultGraphicsLayer);
		MeasureConstant.setvMeasureResultGraphicsLayer(vMeasureResultGraphicsLayer);
		//点、线样式
		markerMeasureSymbol=new SimpleMarkerSymbol(Color.RED, 10, SimpleMarkerSymbol.STYLE.DIAMOND);
		
		lineMeasureSymbol=new SimpleLineSymbol(Color.BLUE, 2);
		//区
		fillMeasureSymbol=new SimpleFillSymbol(Color.argb(100, 0, 255, 255));
		fillMeasureSymbol.setOutline(lineMeasureSymbol);
		//保存点
		allPoints=new ArrayList<>();
		//起始点图标
		startMeasureSymbol=new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.icon_st));
		MeasureSymbol=new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.icon_geo_3));
		allClickPoints=new ArrayList<>();
		// init allocates measureLine and the vertex lists, so it must run before any tap reaches
		// runDraw.
		init();
		measureMap.setOnSingleTapListener(new OnSingleTapListener() {
			
			@Override
			public void onSingleTap(float x, float y) {
				if (!measureMap.isLoaded()) {
					return;
				}
				if(isMapClickMode){
				    Point point=measureMap.toMapPoint(x, y);
				    // The tap goes to 4326 because runDraw takes longitude and latitude; that 4326
				    // copy is also what getAllClickPoints reports.
				    Point wgsPoint=(Point) GeometryEngine.project(point,
				    		measureMap.getSpatialReference(), SpatialReference.create(4326));
				    runDraw(wgsPoint.getX(), wgsPoint.getY());
				    allClickPoints.add(wgsPoint);
				    pointslist.add(point.getX());
					pointslist.add(point.getY());
				}
			}
		});

	}
	/**
	 * 初始化变量
	 */
	public void init() {
		// Resets drawing state only; graphics already on the layers stay until clearMap removes
		// them.
		currentCount=0;
		measureGra=null;
		measureLine=new Polyline();
		measurePoint=null;
		measurePointLast=null;
		measureGra_id=0;
		measureGraLast_id=0;
		allMeasurePointGraphcs=new ArrayList<>();
		measurePolygon=null;
		allPoints=new ArrayList<>();
	}
	/**
	 * 清空地图
	 */
	public void clearMap(){
		vMeasureCommonGraphicLayer.removeAll();
		vMeasureLineGraphicLayer.removeAll();
		vMeasureResultGraphicsLayer.removeAll();
		// Clearing the shared polygon and re-registering the layers keeps MeasureConstant in step
		// with this tool after the wipe.
		MeasureConstant.setMeasurePolygon(null);
		MeasureConstant.setvMeasureCommonGraphicLayer(vMeasureCommonGraphicLayer);
		MeasureConstant.setvMeasureLineGraphicLayer(vMeasureLineGraphicLayer);
		MeasureConstant.setvMeasureResultGraphicsLayer(vMeasureResultGraphicsLayer);
		
		init();
		firstLat=0;
		firstLong=0;
		isMapClickMode=false;
	}
	/**
	 * 定位到现有的点
	 */
	public void locationPoints(){
		// Frames all vertex graphics: the first one's envelope seeds the bounds, each vertex
		// widens them, then the map zooms to that box and out one step to leave a margin. Nothing
		// happens when no vertex exists.
		if(allMeasurePointGraphcs.size()>0){
			// The first vertex graphic is removed by its saved id and added back,
			// placing it above later graphics.
			vMeasureCommonGraphicLayer.removeGraphic(measureGra_id_0);
			measureGra_id_0=vMeasureCommonGraphicLayer.addGraphic(allMeasurePointGraphcs.get(0));
			Envelope env=new Envelope();
			allMeasurePointGraphcs.get(0).getGeometry().queryEnvelope(env);
			double xmax=env.getXMax();
			double xmin=env.getXMin();
			double ymin=env.getYMin();
			double ymax=env.getYMax();
			// Example: vertices at (10,5) and (14,2) give the box xmin 10, ymin 2, xmax 14, ymax
			// 5.
			for (int i = 0; i < allMeasurePointGraphcs.size(); i++) {
				allMeasurePointGraphcs.get(i).getGeometry().queryEnvelope(env);
				if (env.getXMax()>xmax) {
					xmax=env.getXMax();
				}
				if (env.getXMin()<xmin) {
					xmin=env.getXMin();
				}
				if (env.getYMax()>ymax) {
					ymax=env.getYMax();
				}
				if (env.getYMin() < ymin) {
					ymin=env.getYMin();
				}
			}
			Envelope envelope=new Envelope(xmin, ymin, xmax, ymax);
			measureMap.setExtent(envelope);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			measureMap.zoomout();
		}
	}
	/**
	 * 创建区域
	 */
	public void createParcel() {
		// Needs only one vertex to run, so callers check isPolygon first for the three vertices an
		// area needs.
		if (allMeasurePointGraphcs.size()>0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			measurePolygon=new Polygon();
			for (int i = 0; i < allPoints.size(); i++) {
				if (i==0) {
					measurePolygon.startPath(allPoints.get(i));
				}else {
					measurePolygon.lineTo(allPoints.get(i));
				}

			}

			vMeasureResultGraphicsLayer.addGraphic(new Graphic(measurePolygon,fillMeasureSymbol));
			//传递区域
			MeasureConstant.setMeasurePolygon(measurePolygon);
			// Vertex markers are removed once the filled polygon replaces them; the line graphics
			// remain.
			vMeasureCommonGraphicLayer.removeAll();
		}
	}
	/**
	 * 判断是否可以生成区域
	 * @return
	 */
	public boolean isPolygon(){
		boolean isPolygonFlag=false;
		// Three vertices are the fewest that enclose an area; two give only a segment.
		if (allPoints.size()>2) {
			isPolygonFlag=true;
		}
		return isPolygonFlag;
	}
	
	/**
	 * 画线
	 * @param lng
	 * @param lat
	 */
	public void runDraw(double lng,double lat){
		// Compares only with the last accepted coordinates, so revisiting an earlier, non-adjacent
		// vertex is still accepted; clearMap resets them to 0, so a first tap exactly at 0,0
		// counts as a repeat.
		if (firstLat!=lat||firstLong!=lng) {//屏蔽相同点
			
			measurePoint=(Point) GeometryEngine.project(
					new Point(lng, lat), SpatialReference.create(4326),
					measureMap.getSpatialReference());
		    
		    currentCount++;
			allPoints.add(measurePoint);
		    
		    // The first vertex has no predecessor, so it gets no line, and its layer id is kept in
		    // measureGra_id_0 for locationPoints.
		    if (currentCount==1) {
		    	measureGra=new Graphic(measurePoint, MeasureSymbol);
	    		measureGra_id_0=vMeasureCommonGraphicLayer.addGraphic(measureGra);
	    		allMeasurePointGraphcs.add(measureGra);
			}else{
				measureGra=new Graphic(measurePoint, MeasureSymbol);
				allMeasurePointGraphcs.add(measureGra);
				measureGra_id=vMeasureCommonGraphicLayer.addGraphic(measureGra);

				DrawLine(measurePointLast, measurePoint);
			}

			//超过两个点就删除上一个点添加花点
		    if (currentCount>=3) {
				vMeasureCommonGraphicLayer.removeGraphic(measureGraLast_id);
				measureGra=new Graphic(measurePointLast, markerMeasureSymbol);
		    	vMeasureCommonGraphicLayer.addGraphic(measureGra);
			}
		        
	    	// Each accepted vertex zooms to one eighth of the map's maximum scale value and
	    	// recentres on it.
	    	measureMap.zoomToScale(measurePoint, measureMap.getMaxScale()/8);
			measureMap.centerAt(measurePoint, true);
	    	// Remembering this vertex and its layer id lets the next call draw the joining segment
	    	// and swap its icon.
	    	measurePointLast=measurePoint;
	    	measureGraLast_id=measureGra_id;
	    	
	    	firstLat=lat;
	    	firstLong=lng;
		}
	}
	
	/**
	 * Appends a path from pointLast to point to the shared measureLine and adds a graphic of the
	 * whole accumulated line; runDraw calls it only from the second vertex on, so pointLast is
	 * non-null.
	 */
	private void DrawLine(Point pointLast,Point point){
		measureLine.startPath(pointLast);
		measureLine.lineTo(point);
		vMeasureLineGraphicLayer.addGraphic(new Graphic(measureLine,lineMeasureSymbol));
	}

	/**
	 * 获取区域面积
	 * @return 
	 */
	public double getAreaByMeter(){
		double area=0;
		if (measurePolygon!=null) {
			// Geodesic area in the unit created from code 109404; stays 0 until createParcel or
			// showMapTrack has built a polygon.
			area=GeometryEngine.geodesicArea(measurePolygon, measureMap.getSpatialReference(), (AreaUnit) Unit.create(109404));
		}
		return area;
	}

	/**
	 * 获取区域周长
	 * @return 
	 */
	public double getLengthByMeter(){
		double length=0;
		if (measurePolygon!=null) {
			// Geodesic boundary length in the unit created from code 9001; 0 without a polygon.
			length=GeometryEngine.geodesicLength(measurePolygon, measureMap.getSpatialReference(), (LinearUnit) Unit.create(9001));
		}
		return length;
	}

	public Polygon getMeasurePolygon() {
		return measurePolygon;
	}

	/**
	 * 计算两点的距离
	 * @param longt1
	 * @param lat1
	 * @param longt2
	 * @param lat2
	 * @return
	 */
	public double PointDistance (double longt1,double lat1,double longt2,double lat2) {
		// Flat approximation on a sphere of radius RADIUS: the longitude difference becomes arc
		// length scaled by the cosine of the mean latitude, the latitude difference becomes arc
		// length directly, and hypot combines the two legs. Example: a 1 degree latitude step with
		// equal longitudes gives x 0 and y about 111,199.
		double x=(longt2-longt1) * PI*RADIUS*Math.cos(((lat1+lat2)/2*PI)/180)/180;  
		double y=(lat2-lat1)* PI*RADIUS/180;  
		double distance= Math.hypot(x, y);
		return distance; 
	}
	/**
	 * 地图点击模式
	 * @return
	 */
	public boolean isMapClickMode() {
		return isMapClickMode;
	}
	/**
	 * 设置是否是地图点击模式
	 */
	public void setMapClickMode(boolean isClickMode) {
		isMapClickMode = isClickMode;
	}
	/**
	 * Returns the live list, so callers see later taps, and clearPointslist empties it for them
	 * too.
	 */
	public List<Double> getPointslist() {
		return pointslist;
	}
	/**
	 * 清空点集合
	 */
	public void clearPointslist(){
		pointslist.clear();
	}
	/**
	 * 获取所有点击点的坐标字符串
	 */
	public String getAllClickPoints() {
		// Joins x,y pairs in spatial reference 4326 with commas; points (120.1,30.2) and
		// (120.3,30.4) give "120.1,30.2,120.3,30.4". With no taps it shows a toast and returns an
		// empty string.
		String resultString="";
		if (allClickPoints.size()>0) {
			for(int num=0;num<allClickPoints.size();num++){
				resultString+=String.valueOf(allClickPoints.get(num).getX())+","+String.valueOf(allClickPoints.get(num).getY())+",";
			}
		}else {
			Toast.makeText(context, "please touch map!", Toast.LENGTH_SHORT).show();
		}
		if (resultString.isEmpty()) {
			return resultString;
		}
		// Drops the comma added after the last pair.
		return resultString.substring(0, resultString.length()-1);
	}

	/**
	 * Parses the format getAllClickPoints builds, projects each pair from 4326 to the map's
	 * reference, draws the polygon, sets measurePolygon for the area and length getters, and
	 * centres at scale 25000 on the first point. It needs at least two values.
	 */
	public void showMapTrack(String pointStr){
		String[] pointArr=pointStr.split(",");
		measurePolygon=new Polygon();
		List<Point> points=new ArrayList<>();
		// Steps two indices at a time, with the bound length-1 keeping n+1 in range; a trailing
		// unpaired value is ignored, so five values yield two points.
		for (int n = 0; n < pointArr.length-1; n++,n++) {
			Point point=(Point) GeometryEngine.project(
					new Point(Double.valueOf(pointArr[n]), Double.valueOf(pointArr[n+1])), SpatialReference.create(4326),
					measureMap.getSpatialReference());
			points.add(point);
		}

		for (int i = 0; i < points.size(); i++) {
			if (i==0) {
				measurePolygon.startPath(points.get(i));
			}else {
				measurePolygon.lineTo(points.get(i));
			}

		}
		vMeasureResultGraphicsLayer.addGraphic(new Graphic(measurePolygon,fillMeasureSymbol));

		Point centerPoint=(Point) GeometryEngine.project(
				new Point(Double.valueOf(pointArr[0]), Double.valueOf(pointArr[1])), SpatialReference.create(4326),
				measureMap.getSpatialReference());
		measureMap.zoomToScale(centerPoint, 25000);
		measureMap.centerAt(centerPoint, true);
		vMeasureCommonGraphicLayer.removeAll();
	}
}
