/*
 * Holds a response envelope made of an integer code, a message and one nested DataBean record,
 * with plain getters and setters and no logic of its own. Both the outer class and DataBean
 * implement Serializable, so a whole envelope, record included, can go through Java object
 * serialization together. Nothing is validated or derived: each setter stores exactly what it is
 * given and each getter hands back the stored value or reference.
 */
package com.example.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a field here or in DataBean changes that value and stops earlier serialized
 * envelopes from being read back.
 */
public class TraceBasicInfoEntity implements Serializable {

    /**
     * Primitive int, so an envelope that was never given a code reads 0, and that cannot be told
     * apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * A single nested record, not a list, so an envelope carries at most one DataBean.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when setData was never called, so a chained call such as getData().getId()
     * throws NullPointerException on such an envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean needs no enclosing envelope and keeps no hidden reference to
     * one. It must stay Serializable because the outer class serializes it through the data field.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String createBy;
        /**
         * createTime and updateTime are primitive long, so an unset value reads 0 rather than
         * null, unlike every other field in this record.
         */
        private long createTime;
        private String updateBy;
        private long updateTime;
        private String remove;
        private String companyInfo;
        private String foundationEnvironment;
        private String userEvaluation;
        private String authenInfo;
        /**
         * The four Object fields (examingReport, basePic, companyPic, publicPic) accept values of
         * any type, so readers must cast them. Serializing the enclosing envelope throws
         * NotSerializableException if a non-null value stored in one of them is not itself
         * Serializable.
         */
        private Object examingReport;
        private Object basePic;
        private Object companyPic;
        private Object publicPic;
        private String baseInfoVisual;
        private String growingInfoVisual;
        private String pictureInfoVisual;
        private String manageInfoVisual;
        private String publicInfoVisual;
        private String deptId;
        private String plotId;
        private String plotName;
        private String producePlanId;
        private String producePlanName;
        private String traceName;
        private String description;
        private String foodSafety;
        private String foodSafetyVisual;
        private String inputInfoVisual;

        /**
         * Leaves every reference field null and both long fields at 0; the record is then filled
         * through the setters.
         */
        public DataBean() {
        }

        /**
         * Takes all 29 fields by position in declaration order. Because most neighbouring
         * parameters are Strings, swapping two of them (plotId and plotName, say) still compiles
         * and silently stores each value in the other field.
         */
        public DataBean(String id, String createBy, long createTime, String updateBy, long updateTime, String remove, String companyInfo, String foundationEnvironment, String userEvaluation, String authenInfo, Object examingReport, Object basePic, Object companyPic, Object publicPic, String baseInfoVisual, String growingInfoVisual, String pictureInfoVisual, String manageInfoVisual, String publicInfoVisual, String deptId, String plotId, String plotName, String producePlanId, String producePlanName, String traceName, String description, String foodSafety, String foodSafetyVisual, String inputInfoVisual) {
            this.id = id;
            this.createBy = createBy;
            this.createTime = createTime;
            this.updateBy = updateBy;
            this.updateTime = updateTime;
            this.remove = remove;
            this.companyInfo = companyInfo;
            this.foundationEnvironment = foundationEnvironment;
            this.userEvaluation = userEvaluation;
            this.authenInfo = authenInfo;
            this.examingReport = examingReport;
            this.basePic = basePic;
            this.companyPic = companyPic;
            this.publicPic = publicPic;
            this.baseInfoVisual = baseInfoVisual;
            this.growingInfoVisual = growingInfoVisual;
            this.pictureInfoVisual = pictureInfoVisual;
            this.manageInfoVisual = manageInfoVisual;
            this.publicInfoVisual = publicInfoVisual;
            this.deptId = deptId;
            this.plotId = plotId;
            this.plotName = plotName;
            this.producePlanId = producePlanId;
            this.producePlanName = producePlanName;
            this.traceName = traceName;
            this.description = description;
            this.foodSafety = foodSafety;
            this.foodSafetyVisual = foodSafetyVisual;
            this.inputInfoVisual = inputInfoVisual;
        }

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

        /**
         * Returns 0 when no time was set; this class fixes no unit or epoch for the value, it only
         * stores and returns it.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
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

        public String getCompanyInfo() {
            return companyInfo;
        }

        public void setCompanyInfo(String companyInfo) {
            this.companyInfo = companyInfo;
        }

        public String getFoundationEnvironment() {
            return foundationEnvironment;
        }

        public void setFoundationEnvironment(String foundationEnvironment) {
            this.foundationEnvironment = foundationEnvironment;
        }

        public String getUserEvaluation() {
            return userEvaluation;
        }

        public void setUserEvaluation(String userEvaluation) {
            this.userEvaluation = userEvaluation;
        }

        public String getAuthenInfo() {
            return authenInfo;
        }

        public void setAuthenInfo(String authenInfo) {
            this.authenInfo = authenInfo;
        }

        /**
         * Returns the stored reference itself rather than a copy. If the object held here is
         * mutable, a caller that changes it also changes what this record holds.
         */
        public Object getExamingReport() {
            return examingReport;
        }

        public void setExamingReport(Object examingReport) {
            this.examingReport = examingReport;
        }

        public Object getBasePic() {
            return basePic;
        }

        public void setBasePic(Object basePic) {
            this.basePic = basePic;
        }

        public Object getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(Object companyPic) {
            this.companyPic = companyPic;
        }

        public Object getPublicPic() {
            return publicPic;
        }

        public void setPublicPic(Object publicPic) {
            this.publicPic = publicPic;
        }

        public String getBaseInfoVisual() {
            return baseInfoVisual;
        }

        public void setBaseInfoVisual(String baseInfoVisual) {
            this.baseInfoVisual = baseInfoVisual;
        }

        public String getGrowingInfoVisual() {
            return growingInfoVisual;
        }

        public void setGrowingInfoVisual(String growingInfoVisual) {
            this.growingInfoVisual = growingInfoVisual;
        }

        public String getPictureInfoVisual() {
            return pictureInfoVisual;
        }

        public void setPictureInfoVisual(String pictureInfoVisual) {
            this.pictureInfoVisual = pictureInfoVisual;
        }

        public String getManageInfoVisual() {
            return manageInfoVisual;
        }

        public void setManageInfoVisual(String manageInfoVisual) {
            this.manageInfoVisual = manageInfoVisual;
        }

        public String getPublicInfoVisual() {
            return publicInfoVisual;
        }

        public void setPublicInfoVisual(String publicInfoVisual) {
            this.publicInfoVisual = publicInfoVisual;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getPlotId() {
            return plotId;
        }

        public void setPlotId(String plotId) {
            this.plotId = plotId;
        }

        public String getPlotName() {
            return plotName;
        }

        public void setPlotName(String plotName) {
            this.plotName = plotName;
        }

        public String getProducePlanId() {
            return producePlanId;
        }

        public void setProducePlanId(String producePlanId) {
            this.producePlanId = producePlanId;
        }

        public String getProducePlanName() {
            return producePlanName;
        }

        public void setProducePlanName(String producePlanName) {
            this.producePlanName = producePlanName;
        }

        public String getTraceName() {
            return traceName;
        }

        public void setTraceName(String traceName) {
            this.traceName = traceName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFoodSafety() {
            return foodSafety;
        }

        public void setFoodSafety(String foodSafety) {
            this.foodSafety = foodSafety;
        }

        public String getFoodSafetyVisual() {
            return foodSafetyVisual;
        }

        public void setFoodSafetyVisual(String foodSafetyVisual) {
            this.foodSafetyVisual = foodSafetyVisual;
        }

        public String getInputInfoVisual() {
            return inputInfoVisual;
        }

        public void setInputInfoVisual(String inputInfoVisual) {
            this.inputInfoVisual = inputInfoVisual;
        }
    }
}
