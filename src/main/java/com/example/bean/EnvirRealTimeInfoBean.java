/*
 * Holds the same 35 fields as EnvirOneDayBean, with the same types, names and constructor
 * parameter order. The two classes share no supertype, so one cannot be passed where the other is
 * expected, and moving data between them means copying field by field. Values go in through the
 * setters or the all-arguments constructor and come out unchanged through the getters, with no
 * checks. Each measurement may exist as a TerminalData list and as two Strings, and the class does
 * nothing to keep these forms in agreement.
 */
package com.example.bean;

import java.util.List;

/**
 * 实时环境信息
 */
public class EnvirRealTimeInfoBean {
    /**
     * Bookkeeping values are kept as text, so createTime and updateTime carry whatever format the
     * caller used and are never parsed here.
     */
    private String id;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    /**
     * remove is a String, not a boolean; the bean attaches no meaning to its value.
     */
    private String remove;
    /**
     * plotId, plotNo and plotName are stored independently and never checked against one another.
     */
    private String plotId;
    private String plotNo;
    private String plotName;
    /**
     * The single-String soilEC and soilPH are separate from the soilEC_upload and soilPH_upload
     * lists below; changing one does not change the other.
     */
    private String soilEC;
    private String soilPH;

    /**
     * These lists are stored by reference, so changes made through a list returned by the getter
     * show up in this bean.
     */
    private List<TerminalData> soilEC_upload;
    private List<TerminalData> soilPH_upload;

    /**
     * leafArea has no List counterpart, unlike the soil EC and pH values.
     */
    private String leafArea;
    /**
     * Like the upload lists, these six lists are kept and returned as the very objects passed in,
     * never copied.
     */
    private List<TerminalData> airTemperature;
    private List<TerminalData> airHumidity;
    private List<TerminalData> soilTemperature;
    private List<TerminalData> soilHumidity;
    private List<TerminalData> co2;
    private List<TerminalData> sunshine;

    /**
     * collectTime and timestamp are two unrelated Strings; setting one does not derive or update
     * the other.
     */
    private String collectTime;

    /**
     * These ...sString values are text kept beside the lists, and nothing here converts between
     * the two forms.
     */
    private String airTemperaturesString;
    private String airHumiditysString;
    private String soilTemperaturesString;
    private String soilHumiditysString;
    private String co2sString;
    private String sunshinesString;

    /**
     * These ...List fields are Strings despite their suffix, forming a third independent
     * representation of each measurement.
     */
    private String airTemperatureList;
    private String airHumidityList;
    private String soilTemperatureList;
    private String soilHumidityList;
    private String co2List;
    private String sunshineList;

    /**
     * alarm and timestamp are plain text and are never interpreted by the bean.
     */
    private String alarm;
    private String timestamp;

    /**
     * Leaves every field null, so list getters return null, not empty lists, until a setter has
     * run.
     */
    public EnvirRealTimeInfoBean() {
    }

    /**
     * Fields are assigned in declaration order. With 27 String and 8 List parameters, two swapped
     * arguments of the same type compile silently and land in the wrong fields.
     */
    public EnvirRealTimeInfoBean(String id, String createBy, String createTime, String updateBy, String updateTime, String remove, String plotId, String plotNo, String plotName, String soilEC, String soilPH, List<TerminalData> soilEC_upload, List<TerminalData> soilPH_upload, String leafArea, List<TerminalData> airTemperature, List<TerminalData> airHumidity, List<TerminalData> soilTemperature, List<TerminalData> soilHumidity, List<TerminalData> co2, List<TerminalData> sunshine, String collectTime, String airTemperaturesString, String airHumiditysString, String soilTemperaturesString, String soilHumiditysString, String co2sString, String sunshinesString, String airTemperatureList, String airHumidityList, String soilTemperatureList, String soilHumidityList, String co2List, String sunshineList, String alarm, String timestamp) {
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
     * The accessors below read and write fields directly; a setter given null simply clears that
     * field.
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
     * Returns the leafArea text unchanged; callers must parse it if they need a number.
     */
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

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The soilEC_upload and soilPH_upload accessors sit after timestamp here rather than beside
     * soilEC and soilPH; method order has no effect on behaviour.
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

    /**
     * Stores the caller's list object as is, so later changes to that list are visible through
     * getSoilPH_upload.
     */
    public void setSoilPH_upload(List<TerminalData> soilPH_upload) {
        this.soilPH_upload = soilPH_upload;
    }
}
