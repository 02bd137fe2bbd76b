/*
 * Holds one set of task values as strings, with a getter and setter pair per field and no other
 * logic. The accessors only read or assign the field, so any value, including null or an unparsed
 * number or time, is stored as given. Parsing and checking are left to whoever reads the object.
 * It has only the implicit no-argument constructor, so an instance is filled by calling setters
 * one by one.
 */
package com.example.bean;

public class SendDownTask {
    /**
     * Every field here is a String, including the times, the area and the speed values. Rules such
     * as planBeginTime before planEndTime, or speedlow below speedup, are therefore not checked.
     * Comparing the raw values would order them as text, where "9" sorts after "10".
     */
    private String taskNum;
    private String farmID;
    private String planBeginTime;
    private String planEndTime;
    private String taskPlanArea;
    private String speed;
    private String standard;
    private String speedup;
    private String speedlow;
    private String farmName;
    private String dName;
    private String fertilizer;
    private String vplateNum;
    private String mac;
    private String tIDs;

    /**
     * Accessor names keep the field's lowercase first letter, as in getvIDs; renaming one changes
     * the property name that bean-introspecting code derives from it.
     */
    public String getvIDs() {
        return vIDs;
    }

    public void setvIDs(String vIDs) {
        this.vIDs = vIDs;
    }

    private String vIDs;

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getdIDs() {
        return dIDs;
    }

    public void setdIDs(String dIDs) {
        this.dIDs = dIDs;
    }

    private String dIDs;

    public String gettIDs() {
        return tIDs;
    }

    public void settIDs(String tIDs) {
        this.tIDs = tIDs;
    }


    public String getFarmID() {
        return farmID;
    }

    public void setFarmID(String farmID) {
        this.farmID = farmID;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getTaskPlanArea() {
        return taskPlanArea;
    }

    public void setTaskPlanArea(String taskPlanArea) {
        this.taskPlanArea = taskPlanArea;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getSpeedup() {
        return speedup;
    }

    public void setSpeedup(String speedup) {
        this.speedup = speedup;
    }

    public String getSpeedlow() {
        return speedlow;
    }

    public void setSpeedlow(String speedlow) {
        this.speedlow = speedlow;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    public String getFertilizer() {
        return fertilizer;
    }

    public void setFertilizer(String fertilizer) {
        this.fertilizer = fertilizer;
    }

    public String getVplateNum() {
        return vplateNum;
    }

    public void setVplateNum(String vplateNum) {
        this.vplateNum = vplateNum;
    }
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
