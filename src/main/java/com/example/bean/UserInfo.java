/*
 * Keeps one string with a getter and setter; orgId is null until it is set.
 */
package com.example.bean;

/**
 * 登录用户信息（数字农场），登录成功后保存在DemoApp.USERINFO0
 */
public class UserInfo {
    private String orgId; // 所属组织ID

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
