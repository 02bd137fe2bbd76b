/*
 * Holds the same seven public text fields as VehSimTermtable, read and written directly or through
 * getters and setters. Neither class extends the other, so moving data between them means copying
 * each field.
 */
package com.example.bean;

/**
 * No constructor is declared, so Java supplies a no-arg one and every field starts null until it
 * is assigned.
 */
public class VehTermSimBean {

    public String relationid;
    public String authentication;
    public String simid;
    public String termid;
    public String vid;
    public String simnum;
    public String termnum;

    public String getSimnum() {
        return simnum;
    }

    public void setSimnum(String simnum) {
        this.simnum = simnum;
    }

    public String getTermnum() {
        return termnum;
    }

    public void setTermnum(String termnum) {
        this.termnum = termnum;
    }

    public String getRelationid() {
        return relationid;
    }

    public void setRelationid(String relationid) {
        this.relationid = relationid;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getSimid() {
        return simid;
    }

    public void setSimid(String simid) {
        this.simid = simid;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
