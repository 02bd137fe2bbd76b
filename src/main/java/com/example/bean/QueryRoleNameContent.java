/*
 * Wraps the list in the field role_list; the getter returns the stored reference itself, or null
 * if it was never set.
 */
package com.example.bean;

import java.util.List;

/**
 * 角色列表
 */
public class QueryRoleNameContent {
    private List<SearchTreeChild> role_list;

    public List<SearchTreeChild> getRole_list() {
        return role_list;
    }

    public void setRole_list(List<SearchTreeChild> role_list) {
        this.role_list = role_list;
    }
}
