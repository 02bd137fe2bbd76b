/*
 * Serializable holder for one parcel's full attribute set, with a plain getter and setter for each
 * field and no validation or derived values. Since no field is transient, Java serialization
 * writes all of them. When unset, numeric fields read as 0 and text fields as null, so a soil or
 * fertilizer value of 0 cannot be told apart from a missing one.
 */
package com.velnenor.ygis.gis.entity;

import java.io.Serializable;

public class ParcelBean implements Serializable {
    /**
     * An int, separate from the text code in parcelid; the two are not linked here, and an unset
     * objectId reads as 0.
     */
    private int objectId;//地块ID
    private String parcelid;//地块编码
    /**
     * Stored as given; nothing here derives it from a geometry.
     */
    private double parcelarea;//地块面积
    private String ownername;//户主名
    private String adregion;//行政区划
    private String crop;//作物
    private String parcelname;//地块名
    /**
     * The four soil figures are independent doubles with no range checks, so negative or
     * out-of-scale values are kept as passed.
     */
    private double soil_n;//土壤全氮
    private double soil_p;//土壤全磷
    private double soil_k;//土壤全钾
    private double soil_org;//土壤有机质
    private String ownerid;//户主id
    /**
     * Each product-name field has a matching double amount field; the pairs are set separately and
     * nothing keeps them consistent.
     */
    private String com_fer_pro;//复合肥
    private double com_fer_wei;//复合肥施用量
    private String single_fer1;//单一肥料1
    private double single_fer1_wei;//单一肥料1施用量
    private String single_fer2;//单一肥料2
    private double single_fer2_wei;//单一肥料2施用量
    private String single_fer3;//单一肥料3
    private double single_fer3_wei;//单一肥料3施用量

    /**
     * Plain text that nothing here fills automatically; it changes only through setUpdateUser.
     */
    private String updateUser;//最新修改人

    /**
     * The accessor uses ObjectId while the other accessors follow their field names' lowercase
     * form.
     */
    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getParcelid() {
        return parcelid;
    }

    public void setParcelid(String parcelid) {
        this.parcelid = parcelid;
    }

    public double getParcelarea() {
        return parcelarea;
    }

    public void setParcelarea(double parcelarea) {
        this.parcelarea = parcelarea;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getAdregion() {
        return adregion;
    }

    public void setAdregion(String adregion) {
        this.adregion = adregion;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getParcelname() {
        return parcelname;
    }

    public void setParcelname(String parcelname) {
        this.parcelname = parcelname;
    }

    public double getSoil_n() {
        return soil_n;
    }

    public void setSoil_n(double soil_n) {
        this.soil_n = soil_n;
    }

    public double getSoil_p() {
        return soil_p;
    }

    public void setSoil_p(double soil_p) {
        this.soil_p = soil_p;
    }

    public double getSoil_k() {
        return soil_k;
    }

    public void setSoil_k(double soil_k) {
        this.soil_k = soil_k;
    }

    public double getSoil_org() {
        return soil_org;
    }

    public void setSoil_org(double soil_org) {
        this.soil_org = soil_org;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getCom_fer_pro() {
        return com_fer_pro;
    }

    public void setCom_fer_pro(String com_fer_pro) {
        this.com_fer_pro = com_fer_pro;
    }

    public double getCom_fer_wei() {
        return com_fer_wei;
    }

    public void setCom_fer_wei(double com_fer_wei) {
        this.com_fer_wei = com_fer_wei;
    }

    public String getSingle_fer1() {
        return single_fer1;
    }

    public void setSingle_fer1(String single_fer1) {
        this.single_fer1 = single_fer1;
    }

    public double getSingle_fer1_wei() {
        return single_fer1_wei;
    }

    public void setSingle_fer1_wei(double single_fer1_wei) {
        this.single_fer1_wei = single_fer1_wei;
    }

    public String getSingle_fer2() {
        return single_fer2;
    }

    public void setSingle_fer2(String single_fer2) {
        this.single_fer2 = single_fer2;
    }

    public double getSingle_fer2_wei() {
        return single_fer2_wei;
    }

    public void setSingle_fer2_wei(double single_fer2_wei) {
        this.single_fer2_wei = single_fer2_wei;
    }

    public String getSingle_fer3() {
        return single_fer3;
    }

    public void setSingle_fer3(String single_fer3) {
        this.single_fer3 = single_fer3;
    }

    public double getSingle_fer3_wei() {
        return single_fer3_wei;
    }

    public void setSingle_fer3_wei(double single_fer3_wei) {
        this.single_fer3_wei = single_fer3_wei;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
