/*
 * Plain holder for one task row. Its five String fields are set either all at once through the
 * constructor or one by one through setters, with no checks or conversions.
 */
package com.example.bean;

public class WorkingTaskInfo {
    private String taskNum;
    /**
     * vIDs is a single String, and any splitting of it into separate identifiers happens outside
     * this class.
     */
    private String vIDs;
    private String vplateNum;
    private String dName;
    /**
     * Kept as text rather than a date type, so sorting or comparing on this field compares
     * strings.
     */
    private String planBeginTime;

    public WorkingTaskInfo() {
    }

    public WorkingTaskInfo(String taskNum, String vIDs, String vplateNum, String dName, String planBeginTime) {
        this.taskNum = taskNum;
        this.vIDs = vIDs;
        this.vplateNum = vplateNum;
        this.dName = dName;
        this.planBeginTime = planBeginTime;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getvIDs() {
        return vIDs;
    }

    public void setvIDs(String vIDs) {
        this.vIDs = vIDs;
    }

    public String getVplateNum() {
        return vplateNum;
    }

    public void setVplateNum(String vplateNum) {
        this.vplateNum = vplateNum;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }
}
