/*
 * Holds a record of twelve values, eleven Strings and one java.util.Date, each reached through a
 * plain getter and setter, and can be written with Java serialization.
 */
package com.example.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable requires every field to be serializable, and String and Date both are.
 * Since no serialVersionUID is declared, the runtime computes one from the class's structure, so
 * changing fields or methods can make previously serialized instances unreadable.
 */
public class QRHarvestEntity implements Serializable {
    private String id;
    private String plotID;
    private String collectMan;
    private String termID;
    private String cropID;
    private String cropName;
    private String grade;
    /**
     * weight is text and weightType is a separate String; nothing here converts or checks the
     * pair.
     */
    private String weight;
    private String weightType;
    /**
     * timeStamp is a mutable Date stored by reference: the constructor, setter and getter all pass
     * the same object, so calling setTime on it elsewhere changes this entity.
     */
    private Date timeStamp;
    private String principal;
    private String deptID;

    public QRHarvestEntity() {
    }

    /**
     * Parameters follow field order, with weightType before timeStamp. Because 11 of the 12 are
     * Strings, swapped String arguments compile silently.
     */
    public QRHarvestEntity(String id, String plotID, String collectMan, String termID, String cropID, String cropName, String grade, String weight, String weightType, Date timeStamp, String principal, String deptID) {
        this.id = id;
        this.plotID = plotID;
        this.collectMan = collectMan;
        this.termID = termID;
        this.cropID = cropID;
        this.cropName = cropName;
        this.grade = grade;
        this.weight = weight;
        this.weightType = weightType;
        this.timeStamp = timeStamp;
        this.principal = principal;
        this.deptID = deptID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlotID() {
        return plotID;
    }

    public void setPlotID(String plotID) {
        this.plotID = plotID;
    }

    public String getCollectMan() {
        return collectMan;
    }

    public void setCollectMan(String collectMan) {
        this.collectMan = collectMan;
    }

    public String getTermID() {
        return termID;
    }

    public void setTermID(String termID) {
        this.termID = termID;
    }

    public String getCropID() {
        return cropID;
    }

    public void setCropID(String cropID) {
        this.cropID = cropID;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getDeptID() {
        return deptID;
    }

    public void setDeptID(String deptID) {
        this.deptID = deptID;
    }

    /**
     * The weightType accessors come last although the field sits beside weight; method order has
     * no effect.
     */
    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

}
