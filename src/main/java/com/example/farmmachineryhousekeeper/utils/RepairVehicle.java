/*
 * Holds one repair vehicle's record as plain fields. The text fields are id, cooperative name,
 * phone, fault text, address, model, brand and distance, and latitude and longitude are numbers.
 * There is no logic: values are set through the full constructor or the setters and read back
 * through the getters as stored.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.Serializable;

/**
 * Every field is a String or a Double, and both are serializable, so instances can be written with
 * Java serialization.
 */
public class RepairVehicle implements Serializable {
    /**
     * 维修车id
     */
    private String rvid;
    /**
     * 合作社名称
     */
    private String coopname;
    /**
     * 联系方式
     */
    private String tel;
    /**
     * 故障信息
     */
    private String troubleNews;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 车辆型号
     */
    private String vehicleType;
    /**车辆品牌*/
    private String vehiclePinpai;
    /**
     * 维修车跟机车的距离
     */
    private String rDistance;
    /**
     * 纬度
     */
    private Double latitude;
    /**
     * 经度
     */
    private Double longitude;

    /**
     * Leaves every field null, so callers fill it in through the setters.
     */
    public RepairVehicle() {
    }

    /**
     * Takes the values in field order, from rvid to longitude, and stores them as given without
     * any checks.
     */
    public RepairVehicle(String rvid, String coopname, String tel, String troubleNews, String address, String vehicleType, String vehiclePinpai, String rDistance, Double latitude, Double longitude) {
        this.rvid = rvid;
        this.coopname = coopname;
        this.tel = tel;
        this.troubleNews = troubleNews;
        this.address = address;
        this.vehicleType = vehicleType;
        this.vehiclePinpai = vehiclePinpai;
        this.rDistance = rDistance;
        this.latitude = latitude;
        this.longitude = longitude;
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
     * The distance is kept as a String, so any unit or formatting is up to whoever sets it.
     */
    public String getrDistance() {
        return rDistance;
    }

    public void setrDistance(String rDistance) {
        this.rDistance = rDistance;
    }

    /**
     * Latitude and longitude are boxed Doubles and can be null, so unboxing an unset one into a
     * double throws NullPointerException.
     */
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
