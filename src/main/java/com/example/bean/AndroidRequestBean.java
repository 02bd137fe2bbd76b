/*
 * Collects a repair request through setters alone: there are no getters, so values are only
 * written into the object before it is sent.
 */
package com.example.bean;

/**
 * 农机报修信息（RepairVehiclePublish 提交到 addRepairVehicle，以 JSON 形式放在 addInfo 参数里）；
 * uploadPicVideoUrl 是经 FTP 上传的照片压缩包文件名。
 */
public class AndroidRequestBean {
    /**
     * Every string field is stored as passed, with no trimming or empty check.
     */
    private String rvid;
    private String coopname;
    private String tel;
    private String troubleNews;
    private String address;
    private String vehicleType;
    private String vehiclePinpai;
    private String uploadPicVideoUrl;
    /**
     * Primitive doubles default to 0.0, so a position that is never set is sent as 0.0 rather than
     * left out or sent as null.
     */
    private double latitude;
    private double longitude;

    public void setRvid(String rvid) {
        this.rvid = rvid;
    }
    public void setCoopname(String coopname) {
        this.coopname = coopname;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public void setTroubleNews(String troubleNews) {
        this.troubleNews = troubleNews;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
    public void setVehiclePinpai(String vehiclePinpai) {
        this.vehiclePinpai = vehiclePinpai;
    }
    public void setUploadPicVideoUrl(String uploadPicVideoUrl) {
        this.uploadPicVideoUrl = uploadPicVideoUrl;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
