/*
 * Sends the attributes of an existing parcel bean to the feature service as an attribute-only
 * update and reports the outcome through the caller's Handler. UpdateParcel builds the attribute
 * map and calls applyEdits on this tool's own selection-mode feature layer. The inner MyUpdate
 * callback turns the update result into message code 1 on success or 2 on any failure.
 */
package com.velnenor.ygis.gis.arcgisUtils.parcelmanage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velnenor.ygis.gis.entity.ParcelBean;
import com.esri.android.map.ags.ArcGISFeatureLayer;
import com.example.utils.Constants;
import com.esri.core.map.CallbackListener;
import com.esri.core.map.FeatureEditResult;
import com.esri.core.map.Graphic;

import java.util.HashMap;
import java.util.Map;

public class ParcelAttrUpdateTool {

    /**
     * Each tool instance gets its own layer, with the service address built from Constants.IP;
     * here it is used only for applyEdits, so no features are selected into it.
     */
    private ArcGISFeatureLayer parcelFeatureLayer=new ArcGISFeatureLayer("http://"+Constants.IP+":6080/arcgis/rest/services/BusiFeatures/FeatureServer/1", ArcGISFeatureLayer.MODE.SELECTION);
    private Handler updateHandler;
    private Context context;

    public ParcelAttrUpdateTool(Context context1,Handler updateHandler1){
        updateHandler=updateHandler1;
        context=context1;
    }

    /**
     * 管理地块
     *
     */
    public void UpdateParcel(ParcelBean parcelBean){

        // An objectId of 0 is treated as no parcel, so the call returns without sending any
        // handler message; a bean filled by ParcelManageTool carries the objectid of the
        // long-pressed feature.
        if(parcelBean.getObjectId()!=0){
            Map<String, Object> attrs = new HashMap<String, Object>();
            attrs.put("parcelarea", parcelBean.getParcelarea());
            attrs.put("ownername",parcelBean.getOwnername());
            attrs.put("adregion",parcelBean.getAdregion());
            attrs.put("crop",parcelBean.getCrop());
            attrs.put("parcelname",parcelBean.getParcelname());
            attrs.put("soil_n",parcelBean.getSoil_n());
            attrs.put("soil_p",parcelBean.getSoil_p());
            attrs.put("soil_k",parcelBean.getSoil_k());
            attrs.put("soil_org",parcelBean.getSoil_org());
            attrs.put("ownerid",parcelBean.getOwnerid());

            attrs.put("com_fer_pro",parcelBean.getCom_fer_pro());
            attrs.put("com_fer_wei",parcelBean.getCom_fer_wei());

            attrs.put("single_fer1",parcelBean.getSingle_fer1());
            attrs.put("single_fer1_wei",parcelBean.getSingle_fer1_wei());
            attrs.put("single_fer2",parcelBean.getSingle_fer2());
            attrs.put("single_fer2_wei",parcelBean.getSingle_fer2_wei());
            attrs.put("single_fer3",parcelBean.getSingle_fer3());
            attrs.put("single_fer3_wei",parcelBean.getSingle_fer3_wei());
            attrs.put("tel",parcelBean.getUpdateUser());
            // The service matches the update by objectid; the other keys overwrite that feature's
            // fields, and tel is filled from the bean's updateUser.
            attrs.put("objectid",parcelBean.getObjectId());
            attrs.put("parcelid",parcelBean.getParcelid());

            // With no geometry and no symbol only the attributes change, and the parcel's shape on
            // the server is kept.
            Graphic newGraphic=new Graphic(null,null,attrs);
            Graphic[] updateGraphic=new Graphic[1];
            updateGraphic[0]=newGraphic;
            parcelFeatureLayer.applyEdits(null,null, updateGraphic, new MyUpdate());
        }
    }




    class MyUpdate implements CallbackListener<FeatureEditResult[][]> {

        @Override
        public void onCallback(FeatureEditResult[][] objs) {

            // applyEdits returns results grouped as adds, deletes and updates in the order its
            // arguments were passed, so index 2 holds the single update; a null group or entry
            // counts as failure.
            if (objs[2] != null && objs[2][0] != null
                    && objs[2][0].isSuccess()) {
                // 修改操作成功
                Log.i("Test", "修改属性成功");
                Message msg=new Message();
                msg.what=1;
                updateHandler.sendMessage(msg);
            } else {
                // 操作失败

                Log.i("Test", "修改属性失败");
                Message msg=new Message();
                msg.what=2;
                updateHandler.sendMessage(msg);
            }
        }

        /**
         * A request error sends what=2 to the handler.
         */
        @Override
        public void onError(Throwable e) {
            Log.i("Test", "修改属性失败");
            Message msg=new Message();
            msg.what=2;
            updateHandler.sendMessage(msg);
        }
    }
}
