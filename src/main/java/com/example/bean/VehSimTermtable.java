/*
 * Holds seven text fields as a record whose fields are public and can also be reached through
 * getters and setters; both routes have the same effect. Unlike the Serializable beans beside it,
 * this class does not implement Serializable.
 */
package com.example.bean;

public class VehSimTermtable {

    /**
     * Public, so code can assign the fields directly and skip the setters; no setter does more
     * than assign, so the two routes give the same result.
     */
    public String relationid;
    public String authentication;
    public String simid;
    public String termid;
    public String vid;
    public String simnum;
    public String termnum;

    /**
     * Declaring this constructor removes Java's implicit no-arg one, so every instance must be
     * built by passing all seven Strings in declaration order, and swapped arguments compile
     * unnoticed.
     */
    public VehSimTermtable(String relationid, String authentication, String simid, String termid, String vid, String simnum, String termnum) {
        this.relationid = relationid;
        this.authentication = authentication;
        this.simid = simid;
        this.termid = termid;
        this.vid = vid;
        this.simnum = simnum;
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
}
