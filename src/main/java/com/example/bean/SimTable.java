/*
 * Holds one record of string fields plus one Integer status, filled in through a single
 * ten-argument constructor and afterwards readable and changeable through getter and setter pairs.
 * It implements Serializable, and String and Integer, the only field types it declares, are
 * themselves serializable. The same ten fields appear in SimcardNumBean, which has no constructor
 * of its own.
 */
package com.example.bean;

import java.io.Serializable;

public class SimTable implements Serializable{

    private String simid;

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

    /**
     * The status is a boxed Integer, so it may be null; unboxing a null value into an int, for
     * example int s = getSimrelatestatus(), throws NullPointerException.
     */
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

    private String simnum;
    private String simoperator;
    private String ownerid;
    private Integer simrelatestatus;
    private String simfield1;
    private String  simfield2;
    private String simremark;
    private String simownerid;
    private String simmonthflow;

    /**
     * This is the only constructor, so no instance exists without passing all ten values in this
     * order. Nine of them are Strings, so swapped arguments among them compile without error.
     */
    public SimTable(String simid,
                    String simnum,
                    String simoperator,
                    String ownerid,
                    Integer simrelatestatus,
                    String simfield1,
                    String simfield2,
                    String simremark,
                    String simownerid,
                    String simmonthflow) {
        this.simid=simid;
        this.simnum=simnum;
        this.simoperator=simoperator;
        this.ownerid=ownerid;
        this.simrelatestatus=simrelatestatus;
        this.simfield1=simfield1;
        this.simfield2=simfield2;
        this.simremark=simremark;
        this.simownerid=simownerid;
        this.simmonthflow=simmonthflow;
    }

}
