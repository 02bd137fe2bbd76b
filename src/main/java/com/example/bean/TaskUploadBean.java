/*
 * Holds one task record as a flat set of private fields with getter and setter pairs, mixing
 * String, Integer and Double types. It has only the implicit no-argument constructor, so an
 * instance is built empty and filled through setters. Every accessor stores or returns its value
 * with no checks or conversion. Several fields repeat those of SendDownTask under different types
 * or spellings, so moving data between the two needs explicit conversion.
 */
package com.example.bean;

public class TaskUploadBean {
   private String tID;
   private String  vIDs;
   private String   dIDs;
   private String   farmID;
   private String   planBeginTime;
   private String   planEndTime;
   private String   submitTime;
   private String   farmName;
   private String   diaoduordriver;
   private String   ownerID;
   private String   ownerName;
   /**
    * vplatenum is spelled with a lowercase n here but vplateNum in SendDownTask, so case-sensitive
    * name-based copying between the two types would not match them.
    */
   private String   vplatenum;
   /**
    * tasktype, taskstate, taskArea and sendDownFlag are boxed Integers that start as null.
    * Unboxing an unset one, as in int state = getTaskstate(), throws NullPointerException, so
    * readers must test for null first.
    */
   private Integer tasktype;
   private Integer   taskstate;
   /**
    * The velocities, their up and low limits and the standard bounds are all Strings, so no range
    * such as taskVelocityLow not above taskVelocityUp is enforced. Comparing them as text gives
    * wrong orderings; for example "9".compareTo("10") is positive.
    */
   private String   taskVelocity;
   private String   realVelocity;
   private String taskVelocityUp;
   private String   taskVelocityLow;
   private String   realBeginTime;
   private String   realEndTime;
   /**
    * taskArea is an Integer while taskPlanArea is a Double, so a fractional area fits only the
    * latter. SendDownTask keeps taskPlanArea as a String, so passing "12.5" here needs
    * Double.parseDouble, giving 12.5. A text that is not a number makes that call throw
    * NumberFormatException.
    */
   private Integer   taskArea;
   private String    standardRealName;
   private String   standardUnit;
   private String   standardRealUpper;
   private String   standardRealLower;
   private Integer   sendDownFlag;
   private Double taskPlanArea;

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    /**
     * taskNum is declared after the accessors but is an ordinary instance field, null until
     * setTaskNum is called.
     */
    private String taskNum;

    public Integer getTaskstate() {
        return taskstate;
    }

    public void setTaskstate(Integer taskstate) {
        this.taskstate = taskstate;
    }

    public Integer getTasktype() {
        return tasktype;
    }

    public void setTasktype(Integer tasktype) {
        this.tasktype = tasktype;
    }

    public String getTaskVelocity() {
        return taskVelocity;
    }

    public void setTaskVelocity(String taskVelocity) {
        this.taskVelocity = taskVelocity;
    }

    public String getRealVelocity() {
        return realVelocity;
    }

    public void setRealVelocity(String realVelocity) {
        this.realVelocity = realVelocity;
    }

    public String getTaskVelocityUp() {
        return taskVelocityUp;
    }

    public void setTaskVelocityUp(String taskVelocityUp) {
        this.taskVelocityUp = taskVelocityUp;
    }

    public String getTaskVelocityLow() {
        return taskVelocityLow;
    }

    public void setTaskVelocityLow(String taskVelocityLow) {
        this.taskVelocityLow = taskVelocityLow;
    }

    public String getFarmID() {
        return farmID;
    }

    public void setFarmID(String farmID) {
        this.farmID = farmID;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public Integer getTaskArea() {
        return taskArea;
    }

    public void setTaskArea(Integer taskArea) {
        this.taskArea = taskArea;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(String realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * The tID accessors are named gettID and settID, keeping the lowercase first letter; renaming
     * them changes the property name that bean-introspecting code derives from them.
     */
    public String gettID() {
        return tID;
    }

    public void settID(String tID) {
        this.tID = tID;
    }

    public String getvIDs() {
        return vIDs;
    }

    public void setvIDs(String vIDs) {
        this.vIDs = vIDs;
    }

    public String getdIDs() {
        return dIDs;
    }

    public void setdIDs(String dIDs) {
        this.dIDs = dIDs;
    }

    public String getStandardRealName() {
        return standardRealName;
    }

    public void setStandardRealName(String standardRealName) {
        this.standardRealName = standardRealName;
    }

    public String getStandardRealUpper() {
        return standardRealUpper;
    }

    public void setStandardRealUpper(String standardRealUpper) {
        this.standardRealUpper = standardRealUpper;
    }

    public String getStandardRealLower() {
        return standardRealLower;
    }

    public void setStandardRealLower(String standardRealLower) {
        this.standardRealLower = standardRealLower;
    }

    public Integer getSendDownFlag() {
        return sendDownFlag;
    }

    public void setSendDownFlag(Integer sendDownFlag) {
        this.sendDownFlag = sendDownFlag;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public Double getTaskPlanArea() {
        return taskPlanArea;
    }

    public void setTaskPlanArea(Double taskPlanArea) {
        this.taskPlanArea = taskPlanArea;
    }

    public String getDiaoduordriver() {
        return diaoduordriver;
    }

    public void setDiaoduordriver(String diaoduordriver) {
        this.diaoduordriver = diaoduordriver;
    }

    public String getVplatenum() {
        return vplatenum;
    }

    public void setVplatenum(String vplatenum) {
        this.vplatenum = vplatenum;
    }
}
