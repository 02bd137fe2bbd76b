/*
 * Holds the same fifteen public fields as TermTable, but with only the implicit no-argument
 * constructor. An instance therefore starts with every field null and is filled through setters or
 * by direct field assignment. Each accessor reads or assigns its field with no check or copy, and
 * the public fields can be changed directly, bypassing the setters.
 */
package com.example.bean;

import java.util.Date;

public class TerminfoBean {
    /**
     * Fields are public here, so a direct write such as bean.termid = x and a call to setTermid(x)
     * have the same effect.
     */
    public String termid;

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getTermnum() {
        return termnum;
    }

    public void setTermnum(String termnum) {
        this.termnum = termnum;
    }

    public String getTermtypeid() {
        return termtypeid;
    }

    public void setTermtypeid(String termtypeid) {
        this.termtypeid = termtypeid;
    }

    public String getTermmanufacturerid() {
        return termmanufacturerid;
    }

    public void setTermmanufacturerid(String termmanufacturerid) {
        this.termmanufacturerid = termmanufacturerid;
    }

    public String getTermpower() {
        return termpower;
    }

    public void setTermpower(String termpower) {
        this.termpower = termpower;
    }

    public String getTermipaddr() {
        return termipaddr;
    }

    public void setTermipaddr(String termipaddr) {
        this.termipaddr = termipaddr;
    }

    public String getTermport() {
        return termport;
    }

    public void setTermport(String termport) {
        this.termport = termport;
    }

    public String getTermsoftversion() {
        return termsoftversion;
    }

    public void setTermsoftversion(String termsoftversion) {
        this.termsoftversion = termsoftversion;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getTermfield1() {
        return termfield1;
    }

    public void setTermfield1(String termfield1) {
        this.termfield1 = termfield1;
    }

    public String getTermfield2() {
        return termfield2;
    }

    public void setTermfield2(String termfield2) {
        this.termfield2 = termfield2;
    }

    public String getTermremark() {
        return termremark;
    }

    public void setTermremark(String termremark) {
        this.termremark = termremark;
    }

    /**
     * The Date getters return the stored object itself, so changing the returned Date alters this
     * bean's value as well.
     */
    public Date getTermproddate() {
        return termproddate;
    }

    public void setTermproddate(Date termproddate) {
        this.termproddate = termproddate;
    }

    public Date getTermupdatetime() {
        return termupdatetime;
    }

    public void setTermupdatetime(Date termupdatetime) {
        this.termupdatetime = termupdatetime;
    }

    /**
     * The getter returns a boxed Integer that is null until set, and unboxing that null into an
     * int throws NullPointerException.
     */
    public Integer getTermrelatestatus() {
        return termrelatestatus;
    }

    public void setTermrelatestatus(Integer termrelatestatus) {
        this.termrelatestatus = termrelatestatus;
    }

    /**
     * Though declared after the accessors, these are ordinary instance fields, each null until
     * assigned.
     */
    public String termnum;
    public String termtypeid;
    public String termmanufacturerid;
    public String termpower;
    public String termipaddr;
    public String termport;
    public String termsoftversion;
    public String ownerid;
    public String termfield1;
    public String termfield2;
    public String termremark;
    public Date termproddate;
    public Date termupdatetime;
    public Integer termrelatestatus;
}
