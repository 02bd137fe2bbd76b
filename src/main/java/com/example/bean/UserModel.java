/*
 * Read-mostly user profile with seven string fields. Only address has a setter, so the rest are
 * filled by reflection when the object is built from JSON and stay null otherwise.
 */
package com.example.bean;

/**
 * 登录用户信息（农机服务），以JSON保存在SpUtil的USER_INFO和DemoApp.USERINFO
 */
public class UserModel {
    private String loginName; // 登录名
    private String userName; // 用户名
    private String telPhone; // 电话
    private String address; // 地址
    private String gender; // 性别
    private String companyId; // 单位ID
    private String roleId; // 角色ID

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The only mutator, so an edited address can be written back before the object is stored
     * again.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getGender() {
        return gender;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getRoleId() {
        return roleId;
    }
}
