/*
 * Serializable record for one repair vehicle, filled by the constructor and changeable later
 * through setters. Every one of its eight fields is a String, including the distance, which must
 * be parsed before any numeric comparison.
 */
package com.velnenor.ygis.gis.entity;

import java.io.Serializable;

/**
 * 维修车
 *
 */
public class RepairVehicle implements Serializable {
    private String rvid;//维修车ID
    private String coopname;//维修车所属合作社
    private String tel;//维修车负责人电话
    private String troubleNews;//维修车发布的故障信息
    private String address;//维修车所在地址
    private String vehicleType;//农机型号
    private String vehiclePinpai;//农机品牌
    /**
     * Text rather than a number, unlike RepairStation's Double distance.
     */
    private String rDistance;//当前用户和维修车之间的距离

    /**
     * All eight parameters are String, so arguments passed in the wrong order still compile; the
     * expected order is rvid, coopname, tel, troubleNews, address, vehicleType, vehiclePinpai,
     * rDistance.
     */
    public RepairVehicle(String rvid, String coopname, String tel,
                         String troubleNews, String address, String vehicleType,
                         String vehiclePinpai, String rDistance) {
        this.rvid = rvid;
        this.coopname = coopname;
        this.tel = tel;
        this.troubleNews = troubleNews;
        this.address = address;
        this.vehicleType = vehicleType;
        this.vehiclePinpai = vehiclePinpai;
        this.rDistance = rDistance;
    }

    public String getRvid() {
        return rvid;
    }

    public void setRvid(String rvid) {
        this.rvid = rvid;
    }

    public String getCoopname() {
        return coopname;
    }

    public void setCoopname(String coopname) {
        this.coopname = coopname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTroubleNews() {
        return troubleNews;
    }

    public void setTroubleNews(String troubleNews) {
        this.troubleNews = troubleNews;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehiclePinpai() {
        return vehiclePinpai;
    }

    public void setVehiclePinpai(String vehiclePinpai) {
        this.vehiclePinpai = vehiclePinpai;
    }

    /**
     * Returns the stored text unchanged, or null if none was given.
     */
    public String getrDistance() {
        return rDistance;
    }

    public void setrDistance(String rDistance) {
        this.rDistance = rDistance;
    }
}
