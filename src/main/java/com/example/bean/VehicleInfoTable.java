/*
 * Holds one record of 35 public fields that mix text, Integer and Date values; each field is also
 * exposed through a getter and setter that only read or assign it. The class implements
 * Serializable and declares a single constructor that sets all 35 fields at once, so Java provides
 * no no-arg form. Several fields have a companion whose name adds "name" (vbrandid and
 * vbrandidname, vusestate and vusestatename, vworktype and vworktypename, among others). Setting
 * one never touches its companion, so callers must keep each pair consistent themselves.
 */
package com.example.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type here (String, Integer, Date) is Serializable, so a whole instance serializes.
 * No serialVersionUID is declared, so any change to the fields alters the computed value and
 * earlier serialized forms stop loading.
 */
public class VehicleInfoTable implements Serializable {

    /**
     * Fields are public, so assignments can skip the setters entirely; no setter adds a check, so
     * the two routes behave the same.
     */
    public String vid;
    public String vname;
    public String vbrandid;
    public String vmodel;
    public String vtype;
    public String vplatenum;
    public String venginenum;
    public String vframenum;
    public String vworkcapability;
    public String gpsstatus;
    public String vifwithtool;
    public String vworktype;
    public String vmanufacturer;
    public String vusestate;
    /**
     * vpurchaseddate and updatetime are stored as text, unlike vproddate, vregdate and
     * vsubsidydate, so no date parsing or format check happens for them in this class.
     */
    public String vpurchaseddate;
    /**
     * vworkinglife, relatestatus and vsubsidyamount are Integer, not int, so they can be null;
     * unboxing a null one, as in int life = getVworkinglife(), throws NullPointerException.
     */
    public Integer vworkinglife;
    /**
     * ownerid and vownerid are two separate fields, and neither setter updates the other.
     */
    public String ownerid;
    public Integer relatestatus;
    public String updatetime;
    public String field1;
    public String field2;
    public String remark;
    public String vbrand;
    public String vfueltype;
    public String vownerid;
    /**
     * The three Date fields hold mutable objects by reference, and the getters return that same
     * reference: getVproddate().setTime(1000L) changes the date stored in this record.
     */
    public Date vproddate;
    public Date vregdate;
    public Integer vsubsidyamount;
    public Date vsubsidydate;
    public String ownername;
    public String vbrandidname;
    public String vmanufacturername;
    public String vusestatename;
    public String vworkcapabilityname;
    public String vworktypename;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVbrandid() {
        return vbrandid;
    }

    public void setVbrandid(String vbrandid) {
        this.vbrandid = vbrandid;
    }

    public String getVmodel() {
        return vmodel;
    }

    public void setVmodel(String vmodel) {
        this.vmodel = vmodel;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getVplatenum() {
        return vplatenum;
    }

    public void setVplatenum(String vplatenum) {
        this.vplatenum = vplatenum;
    }

    public String getVenginenum() {
        return venginenum;
    }

    public void setVenginenum(String venginenum) {
        this.venginenum = venginenum;
    }

    public String getVframenum() {
        return vframenum;
    }

    public void setVframenum(String vframenum) {
        this.vframenum = vframenum;
    }

    public String getVworkcapability() {
        return vworkcapability;
    }

    public void setVworkcapability(String vworkcapability) {
        this.vworkcapability = vworkcapability;
    }

    public String getGpsstatus() {
        return gpsstatus;
    }

    public void setGpsstatus(String gpsstatus) {
        this.gpsstatus = gpsstatus;
    }

    public String getVifwithtool() {
        return vifwithtool;
    }

    public void setVifwithtool(String vifwithtool) {
        this.vifwithtool = vifwithtool;
    }

    public String getVworktype() {
        return vworktype;
    }

    public void setVworktype(String vworktype) {
        this.vworktype = vworktype;
    }

    public String getVmanufacturer() {
        return vmanufacturer;
    }

    public void setVmanufacturer(String vmanufacturer) {
        this.vmanufacturer = vmanufacturer;
    }

    public String getVusestate() {
        return vusestate;
    }

    public void setVusestate(String vusestate) {
        this.vusestate = vusestate;
    }

    public String getVpurchaseddate() {
        return vpurchaseddate;
    }

    public void setVpurchaseddate(String vpurchaseddate) {
        this.vpurchaseddate = vpurchaseddate;
    }

    public Integer getVworkinglife() {
        return vworkinglife;
    }

    public void setVworkinglife(Integer vworkinglife) {
        this.vworkinglife = vworkinglife;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    /**
     * Returns the boxed value as stored, null included. Compare two of these with equals, because
     * == on Integer compares identity and can fail for equal values outside the small cached range
     * of -128 to 127.
     */
    public Integer getRelatestatus() {
        return relatestatus;
    }

    public void setRelatestatus(Integer relatestatus) {
        this.relatestatus = relatestatus;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVbrand() {
        return vbrand;
    }

    public void setVbrand(String vbrand) {
        this.vbrand = vbrand;
    }

    public String getVfueltype() {
        return vfueltype;
    }

    public void setVfueltype(String vfueltype) {
        this.vfueltype = vfueltype;
    }

    public String getVownerid() {
        return vownerid;
    }

    public void setVownerid(String vownerid) {
        this.vownerid = vownerid;
    }

    public Date getVproddate() {
        return vproddate;
    }

    /**
     * Stores the caller's Date object itself, so later changes the caller makes to that object
     * show up here too; the constructor shares Date arguments the same way.
     */
    public void setVproddate(Date vproddate) {
        this.vproddate = vproddate;
    }

    public Date getVregdate() {
        return vregdate;
    }

    public void setVregdate(Date vregdate) {
        this.vregdate = vregdate;
    }

    public Integer getVsubsidyamount() {
        return vsubsidyamount;
    }

    public void setVsubsidyamount(Integer vsubsidyamount) {
        this.vsubsidyamount = vsubsidyamount;
    }

    public Date getVsubsidydate() {
        return vsubsidydate;
    }

    public void setVsubsidydate(Date vsubsidydate) {
        this.vsubsidydate = vsubsidydate;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getVbrandidname() {
        return vbrandidname;
    }

    public void setVbrandidname(String vbrandidname) {
        this.vbrandidname = vbrandidname;
    }

    public String getVmanufacturername() {
        return vmanufacturername;
    }

    public void setVmanufacturername(String vmanufacturername) {
        this.vmanufacturername = vmanufacturername;
    }

    public String getVusestatename() {
        return vusestatename;
    }

    public void setVusestatename(String vusestatename) {
        this.vusestatename = vusestatename;
    }

    public String getVworkcapabilityname() {
        return vworkcapabilityname;
    }

    public void setVworkcapabilityname(String vworkcapabilityname) {
        this.vworkcapabilityname = vworkcapabilityname;
    }

    public String getVworktypename() {
        return vworktypename;
    }

    public void setVworktypename(String vworktypename) {
        this.vworktypename = vworktypename;
    }

    /**
     * Sets all 35 fields by position in declaration order. With long runs of adjacent String
     * parameters, swapping two of them (vplatenum and venginenum, say) compiles and silently
     * stores each value in the wrong field. It is the only constructor, so every instance starts
     * from a full argument list, and null is accepted in any position.
     */
    public VehicleInfoTable(String vid, String vname, String vbrandid, String vmodel, String vtype, String vplatenum, String venginenum, String vframenum, String vworkcapability, String gpsstatus, String vifwithtool, String vworktype, String vmanufacturer, String vusestate, String vpurchaseddate, Integer vworkinglife, String ownerid, Integer relatestatus, String updatetime, String field1, String field2, String remark, String vbrand, String vfueltype, String vownerid, Date vproddate, Date vregdate, Integer vsubsidyamount, Date vsubsidydate, String ownername, String vbrandidname, String vmanufacturername, String vusestatename, String vworkcapabilityname, String vworktypename) {
        this.vid = vid;
        this.vname = vname;
        this.vbrandid = vbrandid;
        this.vmodel = vmodel;
        this.vtype = vtype;
        this.vplatenum = vplatenum;
        this.venginenum = venginenum;
        this.vframenum = vframenum;
        this.vworkcapability = vworkcapability;
        this.gpsstatus = gpsstatus;
        this.vifwithtool = vifwithtool;
        this.vworktype = vworktype;
        this.vmanufacturer = vmanufacturer;
        this.vusestate = vusestate;
        this.vpurchaseddate = vpurchaseddate;
        this.vworkinglife = vworkinglife;
        this.ownerid = ownerid;
        this.relatestatus = relatestatus;
        this.updatetime = updatetime;
        this.field1 = field1;
        this.field2 = field2;
        this.remark = remark;
        this.vbrand = vbrand;
        this.vfueltype = vfueltype;
        this.vownerid = vownerid;
        this.vproddate = vproddate;
        this.vregdate = vregdate;
        this.vsubsidyamount = vsubsidyamount;
        this.vsubsidydate = vsubsidydate;
        this.ownername = ownername;
        this.vbrandidname = vbrandidname;
        this.vmanufacturername = vmanufacturername;
        this.vusestatename = vusestatename;
        this.vworkcapabilityname = vworkcapabilityname;
        this.vworktypename = vworktypename;
    }
}
