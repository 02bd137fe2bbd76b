/*
 * Describes one production plan. Only planName and createTime have setters, so standardName,
 * endTime and factEndTime stay null unless filled by reflection.
 */
package com.example.bean;

/**
 * 生产计划（某种植计划下的一项任务）。
 */
public class productplanInfo {
    private String planName;
    private String standardName;
    private String createTime;
    private String endTime;
    /**
     * factEndTime is kept apart from endTime so the planned and actual finish can be shown side by
     * side.
     */
    private String factEndTime;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getStandardName() {
        return standardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFactEndTime() {
        return factEndTime;
    }
}
