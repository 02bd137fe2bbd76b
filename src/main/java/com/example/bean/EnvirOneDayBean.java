/*
 * Carries one plot's environmental readings as a plain mutable holder with no logic of its own.
 * Callers fill it through the no-argument constructor plus setters, or through the 35-argument
 * constructor, and read it back through the getters. Most air and soil measurements can be held
 * three ways at once: as a List of TerminalData and as two separate Strings. Nothing here keeps
 * those forms consistent. Every value passes through unchanged, with no parsing, trimming or null
 * checks, so any format rules belong to the code that fills or reads the bean.
 */
package com.example.bean;

import java.util.List;

/**
 * Declares no superclass or interface, so it is not Serializable and inherits Object's
 * identity-based equals and hashCode; two instances holding identical values still compare
 * unequal.
 */
public class EnvirOneDayBean {
    /**
     * Bookkeeping fields are all Strings, so createTime and updateTime keep whatever text format
     * the caller supplies and are never compared or parsed here.
     */
    private String id;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    /**
     * remove is a String rather than a boolean, so its meaning depends entirely on the values
     * callers agree on; the bean never interprets it.
     */
    private String remove;
    /**
     * The plot is identified three ways, by plotId, plotNo and plotName, and none of them is
     * checked against the others.
     */
    private String plotId;
    private String plotNo;
    private String plotName;
    /**
     * soilEC and soilPH exist both as a single String here and as TerminalData lists in
     * soilEC_upload and soilPH_upload below; setting one form leaves the other untouched.
     */
    private String soilEC;
    private String soilPH;

    /**
     * The underscore is carried into getSoilEC_upload and setSoilEC_upload, so renaming the field
     * without its accessors leaves the names out of step for anything that maps properties by
     * name.
     */
    private List<TerminalData> soilEC_upload;
    private List<TerminalData> soilPH_upload;

    /**
     * leafArea has only a String form, unlike soilEC and soilPH, which also have List forms.
     */
    private String leafArea;
    /**
     * The six measurement lists are stored by reference: the setter keeps the caller's List object
     * and the getter hands back that same object, so adding to a list obtained from a getter
     * changes this bean's contents.
     */
    private List<TerminalData> airTemperature;
    private List<TerminalData> airHumidity;
    private List<TerminalData> soilTemperature;
    private List<TerminalData> soilHumidity;
    private List<TerminalData> co2;
    private List<TerminalData> sunshine;

    /**
     * collectTime is a single String for the whole bean, independent of timestamp below; neither
     * is derived from the other.
     */
    private String collectTime;

    /**
     * These six ...sString fields are text held alongside the lists above, and nothing converts
     * between the two forms. Code that updates a list must also set its matching String if readers
     * rely on it.
     */
    private String airTemperaturesString;
    private String airHumiditysString;
    private String soilTemperaturesString;
    private String soilHumiditysString;
    private String co2sString;
    private String sunshinesString;

    /**
     * Despite the List suffix, these six fields are Strings, not collections. They are a third
     * independent form of each measurement and are never filled from the lists or from the
     * ...sString fields.
     */
    private String airTemperatureList;
    private String airHumidityList;
    private String soilTemperatureList;
    private String soilHumidityList;
    private String co2List;
    private String sunshineList;

    /**
     * alarm is a String, not a flag, and timestamp is text, not a date type; both are passed
     * through untouched.
     */
    private String alarm;
    private String timestamp;

    /**
     * Leaves every field null, including all eight lists, so a getter called before its setter
     * returns null rather than an empty list.
     */
    public EnvirOneDayBean() {
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order. Because 27
     * parameters are Strings and 8 are Lists of TerminalData, swapping two arguments of the same
     * type still compiles and silently stores values in the wrong fields. Adding a field means
     * updating this parameter list and body together.
     */
    public EnvirOneDayBean(String id, String createBy, String createTime, String updateBy, String updateTime, String remove, String plotId, String plotNo, String plotName, String soilEC, String soilPH, List<TerminalData> soilEC_upload, List<TerminalData> soilPH_upload, String leafArea, List<TerminalData> airTemperature, List<TerminalData> airHumidity, List<TerminalData> soilTemperature, List<TerminalData> soilHumidity, List<TerminalData> co2, List<TerminalData> sunshine, String collectTime, String airTemperaturesString, String airHumiditysString, String soilTemperaturesString, String soilHumiditysString, String co2sString, String sunshinesString, String airTemperatureList, String airHumidityList, String soilTemperatureList, String soilHumidityList, String co2List, String sunshineList, String alarm, String timestamp) {
        this.id = id;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.remove = remove;
        this.plotId = plotId;
        this.plotNo = plotNo;
        this.plotName = plotName;
        this.soilEC = soilEC;
        this.soilPH = soilPH;
        this.soilEC_upload = soilEC_upload;
        this.soilPH_upload = soilPH_upload;
        this.leafArea = leafArea;
        this.airTemperature = airTemperature;
        this.airHumidity = airHumidity;
        this.soilTemperature = soilTemperature;
        this.soilHumidity = soilHumidity;
        this.co2 = co2;
        this.sunshine = sunshine;
        this.collectTime = collectTime;
        this.airTemperaturesString = airTemperaturesString;
        this.airHumiditysString = airHumiditysString;
        this.soilTemperaturesString = soilTemperaturesString;
        this.soilHumiditysString = soilHumiditysString;
        this.co2sString = co2sString;
        this.sunshinesString = sunshinesString;
        this.airTemperatureList = airTemperatureList;
        this.airHumidityList = airHumidityList;
        this.soilTemperatureList = soilTemperatureList;
        this.soilHumidityList = soilHumidityList;
        this.co2List = co2List;
        this.sunshineList = sunshineList;
        this.alarm = alarm;
        this.timestamp = timestamp;
    }

    /**
     * The accessors from here on are direct field reads and writes with no validation; passing
     * null to any setter simply clears that field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemove() {
        return remove;
    }

    public void setRemove(String remove) {
        this.remove = remove;
    }

    public String getPlotId() {
        return plotId;
    }

    public void setPlotId(String plotId) {
        this.plotId = plotId;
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

    public String getSoilEC() {
        return soilEC;
    }

    public void setSoilEC(String soilEC) {
        this.soilEC = soilEC;
    }

    public String getSoilPH() {
        return soilPH;
    }

    public void setSoilPH(String soilPH) {
        this.soilPH = soilPH;
    }

    /**
     * Returns the stored list itself, so callers that only want to read it should not modify it.
     */
    public List<TerminalData> getSoilEC_upload() {
        return soilEC_upload;
    }

    public void setSoilEC_upload(List<TerminalData> soilEC_upload) {
        this.soilEC_upload = soilEC_upload;
    }

    public List<TerminalData> getSoilPH_upload() {
        return soilPH_upload;
    }

    public void setSoilPH_upload(List<TerminalData> soilPH_upload) {
        this.soilPH_upload = soilPH_upload;
    }

    public String getLeafArea() {
        return leafArea;
    }

    public void setLeafArea(String leafArea) {
        this.leafArea = leafArea;
    }

    public List<TerminalData> getAirTemperature() {
        return airTemperature;
    }

    public void setAirTemperature(List<TerminalData> airTemperature) {
        this.airTemperature = airTemperature;
    }

    public List<TerminalData> getAirHumidity() {
        return airHumidity;
    }

    public void setAirHumidity(List<TerminalData> airHumidity) {
        this.airHumidity = airHumidity;
    }

    public List<TerminalData> getSoilTemperature() {
        return soilTemperature;
    }

    public void setSoilTemperature(List<TerminalData> soilTemperature) {
        this.soilTemperature = soilTemperature;
    }

    public List<TerminalData> getSoilHumidity() {
        return soilHumidity;
    }

    public void setSoilHumidity(List<TerminalData> soilHumidity) {
        this.soilHumidity = soilHumidity;
    }

    public List<TerminalData> getCo2() {
        return co2;
    }

    public void setCo2(List<TerminalData> co2) {
        this.co2 = co2;
    }

    public List<TerminalData> getSunshine() {
        return sunshine;
    }

    public void setSunshine(List<TerminalData> sunshine) {
        this.sunshine = sunshine;
    }

    /**
     * Returned exactly as stored; a caller that needs a date value must parse this text itself.
     */
    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getAirTemperaturesString() {
        return airTemperaturesString;
    }

    public void setAirTemperaturesString(String airTemperaturesString) {
        this.airTemperaturesString = airTemperaturesString;
    }

    public String getAirHumiditysString() {
        return airHumiditysString;
    }

    public void setAirHumiditysString(String airHumiditysString) {
        this.airHumiditysString = airHumiditysString;
    }

    public String getSoilTemperaturesString() {
        return soilTemperaturesString;
    }

    public void setSoilTemperaturesString(String soilTemperaturesString) {
        this.soilTemperaturesString = soilTemperaturesString;
    }

    public String getSoilHumiditysString() {
        return soilHumiditysString;
    }

    public void setSoilHumiditysString(String soilHumiditysString) {
        this.soilHumiditysString = soilHumiditysString;
    }

    public String getCo2sString() {
        return co2sString;
    }

    public void setCo2sString(String co2sString) {
        this.co2sString = co2sString;
    }

    public String getSunshinesString() {
        return sunshinesString;
    }

    public void setSunshinesString(String sunshinesString) {
        this.sunshinesString = sunshinesString;
    }

    public String getAirTemperatureList() {
        return airTemperatureList;
    }

    public void setAirTemperatureList(String airTemperatureList) {
        this.airTemperatureList = airTemperatureList;
    }

    public String getAirHumidityList() {
        return airHumidityList;
    }

    public void setAirHumidityList(String airHumidityList) {
        this.airHumidityList = airHumidityList;
    }

    public String getSoilTemperatureList() {
        return soilTemperatureList;
    }

    public void setSoilTemperatureList(String soilTemperatureList) {
        this.soilTemperatureList = soilTemperatureList;
    }

    public String getSoilHumidityList() {
        return soilHumidityList;
    }

    public void setSoilHumidityList(String soilHumidityList) {
        this.soilHumidityList = soilHumidityList;
    }

    public String getCo2List() {
        return co2List;
    }

    public void setCo2List(String co2List) {
        this.co2List = co2List;
    }

    public String getSunshineList() {
        return sunshineList;
    }

    public void setSunshineList(String sunshineList) {
        this.sunshineList = sunshineList;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces only the timestamp text; collectTime, createTime and updateTime are not touched.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
