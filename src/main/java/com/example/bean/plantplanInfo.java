/*
 * Holds only a plan name, with a getter and setter; it is null until set.
 */
package com.example.bean;

/**
 * 种植计划。
 */
public class plantplanInfo {
    private String planName;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
