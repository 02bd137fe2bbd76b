/*
 * Write-only: six string fields with setters and no getters, filled before the object is turned
 * into JSON for submission.
 */
package com.example.bean;

/**
 * 注册、登录和修改密码时提交的用户信息，字段名即提交的JSON键名
 */
public class loginUser {
    private String usname; // 账号
    private String uspassword; // 密码（MD5）
    private String telphone; // 电话
    private String rid; // 角色ID
    private String companyname; // 单位名称
    private String companyid; // 单位ID

    public void setUsname(String usname) {
        this.usname = usname;
    }

    /**
     * Stores its argument unchanged; any hashing has to be done by the caller before this call.
     */
    public void setUspassword(String uspassword) {
        this.uspassword = uspassword;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }
}
