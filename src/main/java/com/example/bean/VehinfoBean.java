/*
 * Holds one vehicle record as a flat set of public fields with matching getters and setters.
 * Callers may go through the accessors or touch the fields directly and reach the same storage,
 * because no method validates, converts or links values. Each setter stores what it is given,
 * including null. The fields fall into three blank-line-separated groups: code and identifier
 * values, further vehicle attributes with typed dates and amounts, and display-name strings that
 * sit beside several of the code fields.
 */
package com.example.bean;

import java.util.Date;

public class VehinfoBean {
    /**
     * Every field is public and starts as null. The setters add no logic, so assigning a field
     * directly has the same effect as calling its setter.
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
     * The purchase date, like updatetime below, is kept as a plain String, unlike the Date-typed
     * fields further down. No format is enforced, so whatever text the caller supplies is returned
     * unchanged.
     */
    public String vpurchaseddate;
    /**
     * This is a boxed Integer, so it is null when unset, and assigning getVworkinglife() to an int
     * unboxes it and throws NullPointerException in that case. The same holds for relatestatus and
     * vsubsidyamount.
     */
    public Integer vworkinglife;
    /**
     * ownerid and vownerid below are two separate fields with separate accessors, and setting one
     * leaves the other as it was.
     */
    public String ownerid;
    public Integer relatestatus;
    public String updatetime;
    public String field1;
    public String field2;
    public String remark;

    /**
     * vbrand is independent of vbrandid and vbrandidname, so these three brand-related strings can
     * hold unrelated values.
     */
    public String vbrand;
    public String vfueltype;
    public String vownerid;
    /**
     * Each Date field stores the reference handed to its setter, and the getter returns that same
     * object. Mutating a returned Date therefore changes the value held in this bean.
     */
    public Date vproddate;
    public Date vregdate;
    public Integer vsubsidyamount;
    public Date vsubsidydate;

    /**
     * These name fields parallel code fields by name, such as vbrandid with vbrandidname and
     * vusestate with vusestatename. Nothing in this class fills or checks one from the other, so
     * each must be set on its own.
     */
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
}
