/*
 * Holds one record of fifteen public fields, set all at once by its only constructor and also
 * reachable through getter and setter pairs. Because the fields are public, any code can change
 * them directly without going through the setters, so the accessors add no control over state. Two
 * of the fields hold java.util.Date objects. The constructor takes the String, Date and Integer
 * values in the same order as the field list. TerminfoBean declares the same fields but is built
 * empty instead.
 */
package com.example.bean;

import java.util.Date;

public class TermTable {

    public String termid;
    public String termnum;
    public String termtypeid;
    public String termmanufacturerid;
    public String termpower;
    /**
     * The Date fields hold a reference to the caller's object: the constructor and setters assign
     * it and the getters return it without copying. Changing a returned Date, for example with
     * setTime, therefore changes the value stored here too.
     */
    public Date termproddate;
    public String termipaddr;
    /**
     * The port is a String, so any numeric use needs parsing: Integer.parseInt("8080") gives 8080,
     * and a non-numeric value makes that call throw NumberFormatException.
     */
    public String  termport;
    /**
     * termrelatestatus is a boxed Integer and may be null; unboxing a null one into an int throws
     * NullPointerException.
     */
    public Integer termrelatestatus;
    public Date termupdatetime;
    public String termsoftversion;
    public String ownerid;
    public String  termfield1;
    public String termfield2;
    public String termremark;

    /**
     * This is the only constructor, so every instance needs all fifteen arguments. Long runs of
     * adjacent String parameters mean a swapped pair, such as termipaddr and termport, still
     * compiles.
     */
    public TermTable(String termid,
                     String termnum,
                     String termtypeid,
                     String termmanufacturerid,
                     String termpower,
                     Date termproddate,
                     String termipaddr,
                     String termport,
                     Integer  termrelatestatus,
                     Date termupdatetime,
                     String termsoftversion,
                     String ownerid,
                     String termfield1,

                     String termfield2,
                     String termremark) {
        this.termid = termid;
        this.termnum = termnum;
        this.termtypeid = termtypeid;
        this.termmanufacturerid = termmanufacturerid;
        this.termpower = termpower;
        this.termproddate = termproddate;
        this.termipaddr = termipaddr;
        this.termport = termport;
        this.termrelatestatus = termrelatestatus;
        this.termupdatetime=termupdatetime;

        this.termsoftversion = termsoftversion;
        this.ownerid = ownerid;
        this.termfield1 = termfield1;
        this.termfield2 = termfield2;
        this.termremark = termremark;

    }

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

    public Integer getTermrelatestatus() {
        return termrelatestatus;
    }

    public void setTermrelatestatus(Integer termrelatestatus) {
        this.termrelatestatus = termrelatestatus;
    }
}
