/*
 * Carries one alarm log row as eight text fields, with every time kept as a string rather than a
 * parsed date.
 */
package com.example.bean;

/**
 * 告警日志的一行。
 */
public class AlarmLogRowsBean {
    private String plotName;
    private String alarmTime;
    private String alarmType;
    /**
     * handleAlarmTime, sendPerson, removeAlarmTime and handlePerson have getters but no setters.
     * Within Java they can only be filled by reflection, and otherwise they read back as null.
     */
    private String handleAlarmTime;
    private String sendPerson;
    private String removeAlarmTime;
    private String handlePerson;
    private String content;

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getHandleAlarmTime() {
        return handleAlarmTime;
    }

    public String getSendPerson() {
        return sendPerson;
    }

    public String getRemoveAlarmTime() {
        return removeAlarmTime;
    }

    public String getHandlePerson() {
        return handlePerson;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
