/*
 * Carries one cooperative listing: name, address, phone, contact, three count fields kept as text,
 * and a position with a distance. Every field is a String or a Double, and both types are
 * serializable, so a whole instance can travel as an Intent extra.
 */
package com.example.bean;

import java.io.Serializable;

/**
 * 合作社资讯：发布时提交（addCoopData），查询时由 querycoopdotask 返回，详情页经 Intent 传递。
 */
public class AndroidCoopBean implements Serializable {
    /**
     * cid has a setter but no getter, so code can assign it but cannot read it back through this
     * class.
     */
    private String cid;
    private String cname;
    private String caddr;
    private String ctel;
    private String contacts;
    /**
     * bozhongnum, shougenum and zhengdinum are plain text and are never checked here. Callers must
     * parse them before doing any arithmetic.
     */
    private String bozhongnum;
    private String shougenum;
    private String zhengdinum;
    /**
     * These are boxed Doubles, so an unset coordinate reads back as null rather than 0.0, and
     * unboxing that null into a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * distance is stored as given; nothing here computes it from latitude and longitude.
     */
    private Double distance;

    /**
     * Leaves every field null, so the fields can then be filled one by one through the setters.
     */
    public AndroidCoopBean() {
    }

    /**
     * Assigns all eleven arguments in field order, storing each one unchanged with no null or
     * range check.
     */
    public AndroidCoopBean(String cid, String cname, String caddr, String ctel, String contacts, String bozhongnum,
            String shougenum, String zhengdinum, Double latitude, Double longitude, Double distance) {
        this.cid = cid;
        this.cname = cname;
        this.caddr = caddr;
        this.ctel = ctel;
        this.contacts = contacts;
        this.bozhongnum = bozhongnum;
        this.shougenum = shougenum;
        this.zhengdinum = zhengdinum;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
    public String getCname() {
        return cname;
    }
    public void setCname(String cname) {
        this.cname = cname;
    }
    public String getCaddr() {
        return caddr;
    }
    public void setCaddr(String caddr) {
        this.caddr = caddr;
    }
    public String getCtel() {
        return ctel;
    }
    public void setCtel(String ctel) {
        this.ctel = ctel;
    }
    public String getContacts() {
        return contacts;
    }
    public void setContacts(String contacts) {
        this.contacts = contacts;
    }
    public String getBozhongnum() {
        return bozhongnum;
    }
    public void setBozhongnum(String bozhongnum) {
        this.bozhongnum = bozhongnum;
    }
    public String getShougenum() {
        return shougenum;
    }
    public void setShougenum(String shougenum) {
        this.shougenum = shougenum;
    }
    public String getZhengdinum() {
        return zhengdinum;
    }
    public void setZhengdinum(String zhengdinum) {
        this.zhengdinum = zhengdinum;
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
