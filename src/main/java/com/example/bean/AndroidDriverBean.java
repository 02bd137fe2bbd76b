/*
 * Carries one machine-driver listing: name, address, phone, vehicle type and power, a brand id,
 * and a position with a distance. Every field is a String or a Double, and both types are
 * serializable, so an instance can be passed whole in an Intent.
 */
package com.example.bean;

import java.io.Serializable;

/**
 * 机手资讯：发布时提交（addDriverData），查询时由 querydriverdotask 返回，详情页经 Intent 传递。
 */
public class AndroidDriverBean implements Serializable {
    /**
     * did has a setter but no getter, so it can be assigned but not read back through this class.
     */
    private String did;
    private String dname;
    private String daddr;
    private String dtel;
    /**
     * vehicletype, vehiclepower and dbrandid are free text with no validation; a power figure must
     * be parsed before use as a number.
     */
    private String vehicletype;
    private String vehiclepower;
    private String dbrandid;
    /**
     * These are boxed Doubles, so an unset value reads back as null, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private Double distance;

    public AndroidDriverBean() {
    }

    /**
     * Stores all ten arguments unchanged in field order, with no null checks.
     */
    public AndroidDriverBean(String did, String dname, String daddr, String dtel, String vehicletype,
            String vehiclepower, String dbrandid, Double latitude, Double longitude, Double distance) {
        this.did = did;
        this.dname = dname;
        this.daddr = daddr;
        this.dtel = dtel;
        this.vehicletype = vehicletype;
        this.vehiclepower = vehiclepower;
        this.dbrandid = dbrandid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    public void setDid(String did) {
        this.did = did;
    }
    public String getDname() {
        return dname;
    }
    public void setDname(String dname) {
        this.dname = dname;
    }
    public String getDaddr() {
        return daddr;
    }
    public void setDaddr(String daddr) {
        this.daddr = daddr;
    }
    public String getDtel() {
        return dtel;
    }
    public void setDtel(String dtel) {
        this.dtel = dtel;
    }
    public String getVehicletype() {
        return vehicletype;
    }
    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }
    public String getVehiclepower() {
        return vehiclepower;
    }
    public void setVehiclepower(String vehiclepower) {
        this.vehiclepower = vehiclepower;
    }
    public String getDbrandid() {
        return dbrandid;
    }
    public void setDbrandid(String dbrandid) {
        this.dbrandid = dbrandid;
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
    public Double getDistance() {
        return distance;
    }
    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
