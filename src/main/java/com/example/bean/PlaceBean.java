/*
 * Describes one plot as thirteen String fields plus a canRemove flag, each reached through a plain
 * getter and setter, with no checks or derived values.
 */
package com.example.bean;

public class PlaceBean {

    /**
     * These fields have no access modifier, so any class in com.example.bean can read or change
     * them directly without going through the setters; only canRemove is private.
     */
    String id;
    String plotNo;
    String plotName;
    /**
     * Each role appears as two Strings, plotPrincipal with plotPrincipalName and technician with
     * technicianName; the bean does not keep either pair consistent.
     */
    String plotPrincipal;
    String plotPrincipalName;
    /**
     * plotArea and pointList are stored as text, so any numeric or list structure must be parsed
     * by callers.
     */
    String plotArea;
    String pointList;
    String plotRegion;
    String deptId;
    String technician;
    String technicianName;
    /**
     * creatTime is spelled this way in the field and in getCreatTime and setCreatTime; renaming
     * only some of them breaks name-based property mapping.
     */
    String creatTime;
    String deptName;
    /**
     * canRemove starts true for every new instance, and neither constructor sets it, so it stays
     * true until setCanRemove(false) is called.
     */
    private boolean canRemove = true;

    public PlaceBean() {
    }

    /**
     * All 13 parameters are Strings, so swapped arguments compile without error; check the order
     * against the field list when calling or extending this.
     */
    public PlaceBean(String id, String plotNo, String plotName, String plotPrincipal, String plotPrincipalName, String plotArea, String pointList, String plotRegion, String deptId, String technician, String technicianName, String creatTime, String deptName) {
        this.id = id;
        this.plotNo = plotNo;
        this.plotName = plotName;
        this.plotPrincipal = plotPrincipal;
        this.plotPrincipalName = plotPrincipalName;
        this.plotArea = plotArea;
        this.pointList = pointList;
        this.plotRegion = plotRegion;
        this.deptId = deptId;
        this.technician = technician;
        this.technicianName = technicianName;
        this.creatTime = creatTime;
        this.deptName = deptName;
    }

    /**
     * Because this boolean getter uses the is prefix, JavaBeans-style tools expose it as the
     * property canRemove.
     */
    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPlotArea() {
        return plotArea;
    }

    public void setPlotArea(String plotArea) {
        this.plotArea = plotArea;
    }

    public String getPointList() {
        return pointList;
    }

    public void setPointList(String pointList) {
        this.pointList = pointList;
    }

    public String getPlotRegion() {
        return plotRegion;
    }

    public void setPlotRegion(String plotRegion) {
        this.plotRegion = plotRegion;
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

    public String getTechnicianName() {
        return technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
