/*
 * Holds one alarm record as nineteen String fields with a getter and setter for each, and no other
 * logic. It can be built empty and filled through setters, or filled all at once through the
 * all-field constructor. Either way no value is checked, converted or trimmed, so null and empty
 * strings pass through as given. Times, readings and flags such as alarmTime, currentValue and
 * ismessage are all kept as text, so any parsing or comparison falls to the code that reads them.
 */
package com.example.bean;

public class AlarmListBean {
    private String controllerID;

    private String terminalID;

    /**
     * alarmTime is plain text with no format imposed here, so sorting alarms by it compares
     * characters, not instants, and gives time order only if every writer uses the same
     * fixed-width format.
     */
    private String alarmTime;

    private String alarmPoint;

    /**
     * currentValue is also text, so a numeric comparison needs a parse first, and that parse fails
     * on any non-numeric or empty value.
     */
    private String currentValue;

    private String terminalNum;

    private String terminalType;

    private String status;

    private String plotID;

    private String plotNo;

    private String plotName;

    private String alarmType;

    private String alarmKind;

    private String sender;

    private String handler;

    private String handleTime;

    private String phoneNumber;

    /**
     * ismessage is held as a String rather than a boolean, so readers must compare its exact text
     * value.
     */
    private String ismessage;

    private String content;

    /**
     * Leaves every field null; code that builds the bean this way must set each field it later
     * reads.
     */
    public AlarmListBean() {
    }

    /**
     * Parameters run in the same order as the field declarations. Since all nineteen are String,
     * swapping two arguments still compiles and silently stores the values in the wrong fields, so
     * callers must follow this order exactly.
     */
    public AlarmListBean(String controllerID, String terminalID, String alarmTime, String alarmPoint, String currentValue, String terminalNum, String terminalType, String status, String plotID, String plotNo, String plotName, String alarmType, String alarmKind, String sender, String handler, String handleTime, String phoneNumber, String ismessage, String content) {
        this.controllerID = controllerID;
        this.terminalID = terminalID;
        this.alarmTime = alarmTime;
        this.alarmPoint = alarmPoint;
        this.currentValue = currentValue;
        this.terminalNum = terminalNum;
        this.terminalType = terminalType;
        this.status = status;
        this.plotID = plotID;
        this.plotNo = plotNo;
        this.plotName = plotName;
        this.alarmType = alarmType;
        this.alarmKind = alarmKind;
        this.sender = sender;
        this.handler = handler;
        this.handleTime = handleTime;
        this.phoneNumber = phoneNumber;
        this.ismessage = ismessage;
        this.content = content;
    }

    public String getControllerID() {
        return controllerID;
    }

    public void setControllerID(String controllerID) {
        this.controllerID = controllerID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmPoint() {
        return alarmPoint;
    }

    public void setAlarmPoint(String alarmPoint) {
        this.alarmPoint = alarmPoint;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getTerminalNum() {
        return terminalNum;
    }

    public void setTerminalNum(String terminalNum) {
        this.terminalNum = terminalNum;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlotID() {
        return plotID;
    }

    public void setPlotID(String plotID) {
        this.plotID = plotID;
    }

    public String getPlotNo() {
        return plotNo;
    }

    public void setPlotNo(String plotNo) {
        this.plotNo = plotNo;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmKind() {
        return alarmKind;
    }

    public void setAlarmKind(String alarmKind) {
        this.alarmKind = alarmKind;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The accessor keeps the field's lower-case m after get and set, so the property name taken
     * from the method is ismessage, matching the field.
     */
    public String getIsmessage() {
        return ismessage;
    }

    public void setIsmessage(String ismessage) {
        this.ismessage = ismessage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
