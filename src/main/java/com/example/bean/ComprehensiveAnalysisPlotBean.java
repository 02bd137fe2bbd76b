/*
 * Models a response with an int code, a text message and a list of plot records, each record being
 * the nested plotDatasBean. The outer class only holds and returns these three values. It checks
 * neither the code nor whether the list is present, so datas is null until setDatas runs and
 * readers must test for that. Each plotDatasBean is a flat holder of twenty-three fields with one
 * getter and setter apiece, mixing String, primitive and Object types.
 */
package com.example.bean;

import java.io.Serializable;
import java.util.List;

public class ComprehensiveAnalysisPlotBean {

    /**
     * code is a primitive int, so an instance that never had it set reports 0 rather than null.
     */
    private int code;
    private String msg;
    /**
     * The list is stored and returned by reference, so changes a caller makes through getDatas
     * show in this bean.
     */
    private List<plotDatasBean> datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<plotDatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<plotDatasBean> datas) {
        this.datas = datas;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The class is static, so its instances hold no reference to an enclosing
     * ComprehensiveAnalysisPlotBean. That lets them be Serializable on their own even though the
     * outer class is not. Every field is a String, a primitive or an Object, and serialization
     * succeeds only if whatever sits in the Object fields is itself serializable.
     */
    public static class plotDatasBean implements Serializable {

        private String id;
        private String createBy;
        /**
         * createTime is kept as a String while updateTime is a primitive long, so the two times
         * arrive in different forms and cannot be compared without converting one of them.
         */
        private String createTime;
        private String updateBy;
        /**
         * As a primitive, updateTime defaults to 0 when never set, and plotArea likewise defaults
         * to 0.0.
         */
        private long updateTime;
        private String remove;
        private String plotNo;
        private String plotName;
        private double plotArea;
        private String plotPrincipal;
        private String plotPrincipalName;
        private String deptId;
        private String technician;
        private String plotRegion;
        private String pointList;
        private String deptName;
        /**
         * technicianName, cropName, colorValue, videoIp and startTime are typed Object and accept
         * any value. Readers must check the runtime type before casting, or a ClassCastException
         * follows.
         */
        private Object technicianName;
        private Object cropName;
        private Object colorValue;
        /**
         * hasDevice defaults to false, and its getter uses the boolean form isHasDevice, so the
         * property name derived from it is hasDevice.
         */
        private boolean hasDevice;
        private Object videoIp;
        /**
         * isRelatedWithValve is a String rather than a boolean, so its value must be compared as
         * text.
         */
        private String isRelatedWithValve;
        private Object startTime;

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

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemove() {
            return remove;
        }

        public void setRemove(String remove) {
            this.remove = remove;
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

        public double getPlotArea() {
            return plotArea;
        }

        public void setPlotArea(double plotArea) {
            this.plotArea = plotArea;
        }

        public String getPlotPrincipal() {
            return plotPrincipal;
        }

        public void setPlotPrincipal(String plotPrincipal) {
            this.plotPrincipal = plotPrincipal;
        }

        public String getPlotPrincipalName() {
            return plotPrincipalName;
        }

        public void setPlotPrincipalName(String plotPrincipalName) {
            this.plotPrincipalName = plotPrincipalName;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getTechnician() {
            return technician;
        }

        public void setTechnician(String technician) {
            this.technician = technician;
        }

        public String getPlotRegion() {
            return plotRegion;
        }

        public void setPlotRegion(String plotRegion) {
            this.plotRegion = plotRegion;
        }

        public String getPointList() {
            return pointList;
        }

        public void setPointList(String pointList) {
            this.pointList = pointList;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public Object getTechnicianName() {
            return technicianName;
        }

        public void setTechnicianName(Object technicianName) {
            this.technicianName = technicianName;
        }

        public Object getCropName() {
            return cropName;
        }

        public void setCropName(Object cropName) {
            this.cropName = cropName;
        }

        public Object getColorValue() {
            return colorValue;
        }

        public void setColorValue(Object colorValue) {
            this.colorValue = colorValue;
        }

        public boolean isHasDevice() {
            return hasDevice;
        }

        public void setHasDevice(boolean hasDevice) {
            this.hasDevice = hasDevice;
        }

        public Object getVideoIp() {
            return videoIp;
        }

        public void setVideoIp(Object videoIp) {
            this.videoIp = videoIp;
        }

        public String getIsRelatedWithValve() {
            return isRelatedWithValve;
        }

        public void setIsRelatedWithValve(String isRelatedWithValve) {
            this.isRelatedWithValve = isRelatedWithValve;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }
    }
}
