/*
 * Collects one work posting through setters alone: ids, work type and area, a time window, speed,
 * vehicle type, contact details and a position. There are no getters.
 */
package com.example.bean;

/**
 * 作业信息发布（WorkPublish 提交到 addWorkData，以 JSON 形式放在 addInfo 参数里）。
 */
public class AndroidWorkBean {
    /**
     * wid and workfarmid are stored as given; this class never generates or checks an id.
     */
    private String wid;
    private String workfarmid;
    private String worktype;
    private String workarea;
    /**
     * Start and end times are plain strings; nothing here checks their format or that the end
     * comes after the start.
     */
    private String workstarttime;
    private String workendtime;
    private String workspeed;
    private String workvehicletype;
    private String contacts;
    private String contactphone;
    /**
     * Primitive doubles start at 0.0, so a position that is never set goes out as 0.0.
     */
    private double latitude;
    private double longitude;

    public void setWid(String wid) {
        this.wid = wid;
    }
    public void setWorkfarmid(String workfarmid) {
        this.workfarmid = workfarmid;
    }
    public void setWorktype(String worktype) {
        this.worktype = worktype;
    }
    public void setWorkarea(String workarea) {
        this.workarea = workarea;
    }
    public void setWorkstarttime(String workstarttime) {
        this.workstarttime = workstarttime;
    }
    public void setWorkendtime(String workendtime) {
        this.workendtime = workendtime;
    }
    public void setWorkspeed(String workspeed) {
        this.workspeed = workspeed;
    }
    public void setWorkvehicletype(String workvehicletype) {
        this.workvehicletype = workvehicletype;
    }
    public void setContacts(String contacts) {
        this.contacts = contacts;
    }
    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
