/*
 * Holds static state shared by the parcel measure and parcel manage tools: the graphics layers
 * used while measuring, the dynamic map service layer to redraw, and the parcel picked by long
 * press with its attribute bean and highlight layer. ParcelManageTool writes the selection here
 * and reads it back to toggle it, test a location against it and delete it, so each getter returns
 * null until its setter has run. The two clear methods each reset one workflow and then refresh
 * the dynamic layer. The fields carry no synchronization or volatile marker.
 */
package com.velnenor.ygis.gis.arcgisUtils.parcelmanage;

import com.velnenor.ygis.gis.entity.ParcelBean;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;

public class MeasureConstant {

    private static GraphicsLayer  vMeasureCommonGraphicLayer = null;
    private static GraphicsLayer vMeasureLineGraphicLayer = null;
    private static GraphicsLayer vMeasureResultGraphicsLayer = null;
    private static Polygon measurePolygon=null; //当前量测面
    private static ArcGISDynamicMapServiceLayer dynamicMapServiceLayer=null;

    /**
     * Set by ParcelManageTool on each selecting long press and cleared when the same parcel is
     * pressed again; LocationInParcel buffers its geometry.
     */
    private static Graphic curGraphic;      //地块管理中查询到的图形
    private static ParcelBean curParcelBean;  //地块管理中查询到的图形属性
    private static GraphicsLayer parcelSelectLayer;//查到到的图形的显示图层

    public static GraphicsLayer getvMeasureCommonGraphicLayer() {
        return vMeasureCommonGraphicLayer;
    }

    public static void setvMeasureCommonGraphicLayer(GraphicsLayer vMeasureCommonGraphicLayer) {
        MeasureConstant.vMeasureCommonGraphicLayer = vMeasureCommonGraphicLayer;
    }

    public static GraphicsLayer getvMeasureLineGraphicLayer() {
        return vMeasureLineGraphicLayer;
    }

    public static void setvMeasureLineGraphicLayer(GraphicsLayer vMeasureLineGraphicLayer) {
        MeasureConstant.vMeasureLineGraphicLayer = vMeasureLineGraphicLayer;
    }

    public static GraphicsLayer getvMeasureResultGraphicsLayer() {
        return vMeasureResultGraphicsLayer;
    }

    public static void setvMeasureResultGraphicsLayer(GraphicsLayer vMeasureResultGraphicsLayer) {
        MeasureConstant.vMeasureResultGraphicsLayer = vMeasureResultGraphicsLayer;
    }

    public static Polygon getMeasurePolygon() {
        return measurePolygon;
    }

    public static void setMeasurePolygon(Polygon measurePolygon) {
        MeasureConstant.measurePolygon = measurePolygon;
    }

    public static ArcGISDynamicMapServiceLayer getDynamicMapServiceLayer() {
        return dynamicMapServiceLayer;
    }

    public static void setDynamicMapServiceLayer(ArcGISDynamicMapServiceLayer dynamicMapServiceLayer1) {
        dynamicMapServiceLayer = dynamicMapServiceLayer1;
    }

    public static Graphic getCurGraphic() {
        return curGraphic;
    }

    public static void setCurGraphic(Graphic curGraphic1) {
        curGraphic = curGraphic1;
    }

    public static ParcelBean getCurParcelBean() {
        return curParcelBean;
    }

    public static void setCurParcelBean(ParcelBean curParcelBean1) {
        curParcelBean = curParcelBean1;
    }

    public static GraphicsLayer getParcelSelectLayer() {
        return parcelSelectLayer;
    }

    public static void setParcelSelectLayer(GraphicsLayer parcelSelectLayer1) {
        parcelSelectLayer = parcelSelectLayer1;
    }

    /**
     * 地块测量清空数据函数
     */
    public static void parcelSaveClear()
    {
        // Each layer is checked for null so this can be called before the measuring code has
        // registered its layers; a missing layer is simply skipped.
        if(vMeasureCommonGraphicLayer!=null){
            vMeasureCommonGraphicLayer.removeAll();
        }
        if(vMeasureLineGraphicLayer!=null){
            vMeasureLineGraphicLayer.removeAll();
        }
        if(vMeasureResultGraphicsLayer!=null){
            vMeasureResultGraphicsLayer.removeAll();
        }
        // Refreshing asks the dynamic service layer to redraw, which picks up features changed on
        // the server.
        if(dynamicMapServiceLayer!=null){
            dynamicMapServiceLayer.refresh();
        }
    }

    /**
     * 地块管理清空数据函数
     */
    public static void parcelManageClear()
    {
        // After this reset, ParcelManageTool.deleteParcel finds no current bean and does nothing,
        // and LocationInParcel returns false.
        if(curGraphic!=null){
            curGraphic=null;
        }
        if(curParcelBean!=null){
            curParcelBean=null;
        }
        if(parcelSelectLayer!=null){
            parcelSelectLayer.removeAll();
        }
        if(dynamicMapServiceLayer!=null){
            dynamicMapServiceLayer.refresh();
        }
    }
}
