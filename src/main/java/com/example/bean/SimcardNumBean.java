/*
 * Carries the same ten fields as SimTable, but with only the implicit no-argument constructor and
 * without Serializable, so instances are built empty and filled through setters. Each accessor
 * only reads or assigns its field, storing any value, null included, unchanged.
 */
package com.example.bean;

public class SimcardNumBean {
    /**
     * All String fields start as null after construction, so a reader must handle values that were
     * never set.
     */
    private String simid;
    private String simnum;
    private String simoperator;
    private String ownerid;
    /**
     * simrelatestatus is the only non-String field and is a boxed Integer; it starts as null until
     * set, and unboxing that null into an int throws NullPointerException.
     */
    private Integer simrelatestatus;
    private String simfield1;
    private String simfield2;
    private String simremark;
    private String simownerid;
    private String simmonthflow;

    public String getSimid() {
        return simid;
    }

    public void setSimid(String simid) {
        this.simid = simid;
    }

    public String getSimnum() {
        return simnum;
    }

    public void setSimnum(String simnum) {
        this.simnum = simnum;
    }

    public String getSimoperator() {
        return simoperator;
    }

    public void setSimoperator(String simoperator) {
        this.simoperator = simoperator;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public Integer getSimrelatestatus() {
        return simrelatestatus;
    }

    public void setSimrelatestatus(Integer simrelatestatus) {
        this.simrelatestatus = simrelatestatus;
    }

    public String getSimfield1() {
        return simfield1;
    }

    public void setSimfield1(String simfield1) {
        this.simfield1 = simfield1;
    }

    public String getSimfield2() {
        return simfield2;
    }

    public void setSimfield2(String simfield2) {
        this.simfield2 = simfield2;
    }

    public String getSimremark() {
        return simremark;
    }

    public void setSimremark(String simremark) {
        this.simremark = simremark;
    }

    public String getSimownerid() {
        return simownerid;
    }

    public void setSimownerid(String simownerid) {
        this.simownerid = simownerid;
    }

    public String getSimmonthflow() {
        return simmonthflow;
    }

    public void setSimmonthflow(String simmonthflow) {
        this.simmonthflow = simmonthflow;
    }


}
