/*
 * Serializable record for one repair station, filled completely by the constructor and changeable
 * later through setters. The distance and coordinates are boxed Double values, so unlike
 * primitives any of them may be null. The distance is stored exactly as given; nothing here
 * computes it from the latitude and longitude.
 */
package com.velnenor.ygis.gis.entity;

import java.io.Serializable;

/**
 * 维修站
 *
 */
public class RepairStation implements Serializable {
    private String rsid;//维修站ID
    private String repairSName;//维修站名
    private String rScontacts;//维修站联系人
    private String rScontactsPhone;//维修站联系人电话
    private String rSbrand;//维修站所拥有的品牌
    /**
     * A Double, unlike the String distance in RepairVehicle, so it can be compared or sorted
     * numerically as long as it is not null.
     */
    private Double rDistance;//当前用户和维修站之间的距离
    private Double latitude;//维修站的纬度
    private Double longitude;//维修站的经度

    /**
     * Arguments are matched by position: the distance comes before latitude, which comes before
     * longitude, and since all three are Double, a swapped pair still compiles and stores the
     * values under the wrong fields.
     */
    public RepairStation(String rsid, String repairSName, String rScontacts,
                         String rScontactsPhone, String rSbrand, Double rDistance,
                         Double latitude, Double longitude) {
        this.rsid = rsid;
        this.repairSName = repairSName;
        this.rScontacts = rScontacts;
        this.rScontactsPhone = rScontactsPhone;
        this.rSbrand = rSbrand;
        this.rDistance = rDistance;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }


    public String getRepairSName() {
        return repairSName;
    }

    public void setRepairSName(String repairSName) {
        this.repairSName = repairSName;
    }

    public String getrScontacts() {
        return rScontacts;
    }

    public void setrScontacts(String rScontacts) {
        this.rScontacts = rScontacts;
    }

    public String getrScontactsPhone() {
        return rScontactsPhone;
    }

    public void setrScontactsPhone(String rScontactsPhone) {
        this.rScontactsPhone = rScontactsPhone;
    }

    public String getrSbrand() {
        return rSbrand;
    }

    public void setrSbrand(String rSbrand) {
        this.rSbrand = rSbrand;
    }

    /**
     * Auto-unboxing a null result to double throws NullPointerException.
     */
    public Double getrDistance() {
        return rDistance;
    }

    public void setrDistance(Double rDistance) {
        this.rDistance = rDistance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
