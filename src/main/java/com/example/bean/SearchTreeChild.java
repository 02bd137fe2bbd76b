/*
 * Plain holder of three string fields with getters and setters and no checks. A new instance has
 * all three null, and typeid stays text even when it holds digits.
 */
package com.example.bean;

/**
 * 角色列表中的一项
 */
public class SearchTreeChild {
    private String roleid; // 角色ID
    private String rolename; // 角色名称
    private String typeid; // 类型

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
