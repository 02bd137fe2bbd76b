/*
 * Lets the user pick a parcel by long-pressing the map, highlights it, copies its attributes into
 * a ParcelBean, and can then test a location against it or delete it. The constructor runs init to
 * build the feature layer, highlight layer and symbol, then installs the long-press listener. That
 * listener queries the feature service at the touched point and stores the hit both in this tool
 * and in MeasureConstant. LocationInParcel and deleteParcel read that selection back, and MyDelete
 * reports the deletion result to the caller's Handler as code 1 or 2.
 */
package com.velnenor.ygis.gis.arcgisUtils.parcelmanage;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velnenor.ygis.gis.entity.ParcelBean;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISFeatureLayer;
import com.example.utils.Constants;
import com.esri.android.map.event.OnLongPressListener;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.CallbackListener;
import com.esri.core.map.FeatureEditResult;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.tasks.SpatialRelationship;
import com.esri.core.tasks.ags.query.Query;

public class ParcelManageTool {
    private MapView mapView;
    private Context context;
    private Handler deleteHandler;
    private ParcelBean curParcel;

    /**
     * init must run before any long press arrives, because the listener uses parceLayer,
     * parcelSelectLayer, selectParcelsfs and curParcel, which init creates.
     */
    public ParcelManageTool(MapView map,Handler deleteHandler1){
        mapView=map;
        context=mapView.getContext();
        deleteHandler=deleteHandler1;
        init();
        mapView.setOnLongPressListener(new OnLongPressListener() {

            @Override
            public boolean onLongPress(float x, float y) {
                // 查询，获取长按点处的地块图形和属性
                Point point = mapView.toMapPoint(new Point(x, y));

                Query q = new Query();
                // The where clause matches every row, leaving the intersects test against the
                // touched point as the only filter.
                q.setWhere("1=1");
                q.setReturnGeometry(true);
                q.setInSpatialReference(mapView.getSpatialReference());
                q.setGeometry(point);
                q.setSpatialRelationship(SpatialRelationship.INTERSECTS);

                parceLayer.selectFeatures(q,
                        ArcGISFeatureLayer.SELECTION_METHOD.NEW, new CallbackListener<FeatureSet>() {

                            @Override
                            public void onCallback(FeatureSet fSet) {
                                // An empty result, such as a press outside every parcel, leaves
                                // the previous selection and highlight untouched.
                                if (fSet.getGraphics().length > 0) {

                                    // This tool's curGraphic is replaced on every hit, including
                                    // the deselecting case below, and deleteParcel sends this
                                    // graphic rather than the one held in MeasureConstant.
                                    curGraphic = fSet.getGraphics()[0];
                                    parcelSelectLayer.removeAll();

                                    // The unboxing cast needs the service to return objectid as an
                                    // Integer.
                                    int objectid=(int) fSet.getGraphics()[0].getAttributeValue("objectid");
                                    // Pressing the already selected parcel toggles it off: with
                                    // parcel 7 selected, a second press on 7 clears the stored
                                    // selection, and its highlight is already gone after the
                                    // removeAll above.
                                    if(MeasureConstant.getCurParcelBean()!=null && MeasureConstant.getCurParcelBean().getObjectId()==objectid){
                                        //取消操作
                                        MeasureConstant.setCurGraphic(null);
                                        MeasureConstant.setCurParcelBean(null);
                                    }else {
                                        //选择操作
                                        MeasureConstant.setCurGraphic(curGraphic);
                                        // The highlight copies only the geometry and draws it with
                                        // the translucent black fill and red outline from init.
                                        parcelSelectLayer.addGraphic(new Graphic(curGraphic
                                                .getGeometry(), selectParcelsfs));
                                        // 属性赋值
                                        curParcel.setObjectId((int) fSet.getGraphics()[0].getAttributeValue("objectid"));
                                        curParcel.setAdregion((String) curGraphic.getAttributeValue("adregion"));
                                        curParcel.setCom_fer_pro((String) curGraphic.getAttributeValue("com_fer_pro"));
                                        curParcel.setCom_fer_wei((Double) curGraphic.getAttributeValue("com_fer_wei"));
                                        curParcel.setCrop((String) curGraphic.getAttributeValue("crop"));
                                        curParcel.setOwnerid((String) curGraphic.getAttributeValue("ownerid"));
                                        curParcel.setOwnername((String) curGraphic.getAttributeValue("ownername"));
                                        curParcel.setParcelarea((Double) curGraphic.getAttributeValue("parcelarea"));
                                        curParcel.setParcelid((String) curGraphic.getAttributeValue("parcelid"));
                                        curParcel.setParcelname((String) curGraphic.getAttributeValue("parcelname"));
                                        curParcel.setSingle_fer1((String) curGraphic.getAttributeValue("single_fer1"));
                                        curParcel.setSingle_fer1_wei((Double) curGraphic.getAttributeValue("single_fer1_wei"));
                                        curParcel.setSingle_fer2((String) curGraphic.getAttributeValue("single_fer2"));
                                        curParcel.setSingle_fer2_wei((Double) curGraphic.getAttributeValue("single_fer2_wei"));
                                        curParcel.setSingle_fer3((String) curGraphic.getAttributeValue("single_fer3"));
                                        curParcel.setSingle_fer3_wei((Double) curGraphic.getAttributeValue("single_fer3_wei"));
                                        curParcel.setSoil_k((Double) curGraphic.getAttributeValue("soil_k"));
                                        curParcel.setSoil_n((Double) curGraphic.getAttributeValue("soil_n"));
                                        curParcel.setSoil_org((Double) curGraphic.getAttributeValue("soil_org"));
                                        curParcel.setSoil_p((Double) curGraphic.getAttributeValue("soil_p"));

                                        // The tel field becomes the bean's updateUser, matching
                                        // how ParcelAttrUpdateTool writes it back.
                                        curParcel.setUpdateUser((String) curGraphic.getAttributeValue("tel"));

                                        MeasureConstant.setCurParcelBean(curParcel);
                                    }

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                return false;
            }
        });
    }



    private ArcGISFeatureLayer parceLayer = null;
    private GraphicsLayer parcelSelectLayer = null;
    private SimpleFillSymbol selectParcelsfs;

    private void init() {
        curParcel=new ParcelBean();
        // Selection mode with all out fields means the layer fetches only queried features, each
        // with every attribute that the long-press handler reads.
        ArcGISFeatureLayer.Options o = new ArcGISFeatureLayer.Options();
        o.mode = ArcGISFeatureLayer.MODE.SELECTION;
        o.outFields = new String[] { "*" };
        parceLayer = new ArcGISFeatureLayer(
                "http://"+Constants.IP+":6080/arcgis/rest/services/BusiFeatures/FeatureServer/1",
                o);

        // 选中的图形显示图层
        parcelSelectLayer = new GraphicsLayer(
                GraphicsLayer.RenderingMode.DYNAMIC);
        // The same layer is registered in MeasureConstant so parcelManageClear can empty it.
        mapView.addLayer(parcelSelectLayer);

        MeasureConstant.setParcelSelectLayer(parcelSelectLayer);

        // 为地块选择设置符号
        selectParcelsfs = new SimpleFillSymbol(Color.BLACK);
        selectParcelsfs.setOutline(new SimpleLineSymbol(Color.RED, 2));
        // An alpha of 50 out of 255 keeps the parcel underneath visible through the fill.
        selectParcelsfs.setAlpha(50);

        //清空
        MeasureConstant.setCurGraphic(null);
        MeasureConstant.setCurParcelBean(null);
    }





    private Graphic curGraphic;

    /// <summary>
    /// 判断一个点是否在当前地块
    /// </summary>
    /// <param name="lng"></param>
    /// <param name="lat"></param>
    /// <returns></returns>
    public boolean LocationInParcel(double lng, double lat) {

        Geometry locationGeometry;
        Geometry bufferGeometry;

        // Projecting from 4326 to 4326 leaves the coordinates unchanged, so lng and lat must
        // already be WGS84 degrees.
        locationGeometry = (Point) GeometryEngine
                .project(new Point(lng, lat),
                        SpatialReference.create(4326), SpatialReference
                                .create(4326));

        Geometry ennGeometry = null;
        if (MeasureConstant.getCurGraphic() != null) {
            ennGeometry = MeasureConstant.getCurGraphic().getGeometry();
        }
        // With no selected parcel, or one without geometry, every location counts as outside.
        if (ennGeometry == null) {
            return false;
        }

        // The parcel geometry, treated as WGS84, is grown by 0.0001 degrees before the test, so a
        // point just outside the edge still counts; in latitude that is about 11 metres.
        bufferGeometry = GeometryEngine.buffer(ennGeometry,
                SpatialReference.create(4326), 0.0001, null);

        return GeometryEngine.within(locationGeometry, bufferGeometry,
                SpatialReference.create(4326));
    }






    /**
     * 删除地块
     *
     */
    public void deleteParcel(){
        // Deletion is guarded by MeasureConstant's bean, but the graphic sent is this tool's
        // curGraphic from the last long-press hit.
        if(MeasureConstant.getCurParcelBean()!=null){
            parceLayer.applyEdits(null,new Graphic[]{curGraphic},null, new MyDelete());
        }

    }
    class MyDelete implements CallbackListener<FeatureEditResult[][]> {

        @Override
        public void onCallback(FeatureEditResult[][] objs) {

            // Index 1 holds the delete results because the graphic was passed as the second,
            // deletes, argument of applyEdits.
            if (objs[1] != null && objs[1][0] != null
                    && objs[1][0].isSuccess()) {
                // 删除操作成功
                Log.i("Test", "删除成功");
                Message msg=new Message();
                msg.what=1;
                deleteHandler.sendMessage(msg);
            } else {
                // 操作失败
                Log.i("Test", "删除失败");
                Message msg=new Message();
                msg.what=2;
                deleteHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.i("Test", "删除失败", e);
            Message msg=new Message();
            msg.what=2;
            deleteHandler.sendMessage(msg);
        }
    }

}
