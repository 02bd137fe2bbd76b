/*
 * The constructor captures the polygon, and SaveParcel first queries the feature service for
 * parcels that both carry the given ownerid and intersect that polygon; only an empty answer leads
 * to an add. The attribute map is built before the query and captured by the query callback. That
 * callback adds a generated parcelid and sends one new graphic through applyEdits, and MyEdit
 * turns the add result into a handler code.
 */
package com.velnenor.ygis.gis.arcgisUtils.parcelmanage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.esri.android.map.ags.ArcGISFeatureLayer;
import com.example.utils.Constants;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.CallbackListener;
import com.esri.core.map.FeatureEditResult;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;
import com.esri.core.tasks.SpatialRelationship;
import com.esri.core.tasks.ags.query.Query;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Saves a drawn polygon as a new parcel unless a parcel with a matching owner id already
 * intersects it. Handler codes: 6 when the check starts, 1 if already saved, 2 if added, 3 if the
 * check or the add failed.
 */
public class ParcelSaveTool {
    private Context context;
    private Handler handler;
    private Polygon parcelPolygon=null;
    /**
     * Points at the same service layer as the other parcel tools; here it is both queried and
     * edited.
     */
    private ArcGISFeatureLayer measureFeatureLayerLayer=new ArcGISFeatureLayer("http://"+Constants.IP+":6080/arcgis/rest/services/BusiFeatures/FeatureServer/1", ArcGISFeatureLayer.MODE.SELECTION);
    public ParcelSaveTool(Polygon parcelPolygon1,Context context1,Handler handler1){
        parcelPolygon=parcelPolygon1;
        context=context1;
        handler=handler1;
    }

    /**
     * 保存地块
     *
     */

    public void SaveParcel(final double parcelarea,final String ownername,final String adregion,final String crop,final String parcelname,final double soil_n,final double soil_p,final double soil_k,final double soil_org,final String ownerid,final String com_fer_pro,final double com_fer_wei,final String single_fer1,final double single_fer1_wei,final String single_fer2,final double single_fer2_wei,final String single_fer3,final double single_fer3_wei,final String tel ){
        // Without a polygon the call does nothing and sends no handler message at all.
        if(parcelPolygon!=null){
            // 在保存之前判断该所有者id的地块是否已保存过了

            Message msg=new Message();
            // Code 6 is queued before the query starts, so the handler receives it ahead of any
            // result code.
            msg.what=6;
            handler.sendMessage(msg);


            final Map<String, Object> attrs = new HashMap<String, Object>();
            attrs.put("parcelarea", parcelarea);
            attrs.put("ownername",ownername);
            attrs.put("adregion",adregion);
            attrs.put("crop",crop);
            attrs.put("parcelname",parcelname);
            attrs.put("soil_n",soil_n);
            attrs.put("soil_p",soil_p);
            attrs.put("soil_k",soil_k);
            attrs.put("soil_org",soil_org);
            attrs.put("ownerid",ownerid);
            attrs.put("com_fer_pro",com_fer_pro);
            attrs.put("com_fer_wei",com_fer_wei);
            attrs.put("single_fer1",single_fer1);
            attrs.put("single_fer1_wei",single_fer1_wei);
            attrs.put("single_fer2",single_fer2);
            attrs.put("single_fer2_wei",single_fer2_wei);
            attrs.put("single_fer3",single_fer3);
            attrs.put("single_fer3_wei",single_fer3_wei);
            attrs.put("tel",tel);
            Query q = new Query();
            // 单引号转义，避免拼接出错误的查询条件
            q.setWhere("ownerid = '"+String.valueOf(ownerid).replace("'","''")+"'");
            q.setReturnGeometry(true);
            // The polygon is read as WGS84 coordinates for the intersects test.
            q.setInSpatialReference(SpatialReference.create(4326));
            q.setGeometry(parcelPolygon);
            q.setSpatialRelationship(SpatialRelationship.INTERSECTS);
            measureFeatureLayerLayer.selectFeatures(q,
                    ArcGISFeatureLayer.SELECTION_METHOD.NEW, new CallbackListener<FeatureSet>() {

                        @Override
                        public void onCallback(FeatureSet featureSet) {
                            // Any parcel of the same owner that intersects the polygon, even one
                            // that only touches its edge, counts as already saved, and nothing is
                            // added.
                            if(featureSet.getGraphics().length>0){
                                // 已经保存过
                                Message msg=new Message();
                                msg.what=1;
                                handler.sendMessage(msg);
                            }else{
                                // The id is a random UUID with its four dashes removed, leaving 32
                                // hex characters, and it is generated only when an add is about to
                                // be attempted.
                                String parcelid=UUID.randomUUID().toString().replaceAll("-","");
                                attrs.put("parcelid", parcelid);
                                // No symbol is set because the graphic is sent to the service
                                // rather than drawn.
                                Graphic newGraphic = new Graphic(parcelPolygon, null, attrs);
                                measureFeatureLayerLayer.applyEdits(new Graphic[] { newGraphic }, null, null, new MyEdit());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Message msg=new Message();
                            msg.what=3;
                            handler.sendMessage(msg);
                        }
                    });

        }
    }


    // 增加图层回调函数
    class MyEdit implements CallbackListener<FeatureEditResult[][]> {

        @Override
        public void onCallback(FeatureEditResult[][] objs) {
            // Index 0 holds the add results because the new graphic was passed as the first
            // argument of applyEdits; a missing group or entry is reported as failure.
            if (objs[0] != null && objs[0][0] != null
                    && objs[0][0].isSuccess()) {
                // 创建操作成功
                Log.i("Test", "添加成功");
                Message msg=new Message();
                msg.what=2;
                handler.sendMessage(msg);
            } else {
                // 操作失败
                Log.i("Test", "添加失败");
                Message msg=new Message();
                msg.what=3;
                handler.sendMessage(msg);
            }
        }

        /**
         * A request error gives the same code 3 as a rejected add, so the handler cannot tell the
         * two apart.
         */
        @Override
        public void onError(Throwable e) {
            Message msg=new Message();
            msg.what=3;
            handler.sendMessage(msg);
        }
    }
}
