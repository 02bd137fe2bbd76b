/*
 * Holds one named curve as a list of pairs, with plain getters and setters and no checks.
 */
package com.example.bean;

import java.util.List;

/**
 * 环境历史曲线的一条线：parameterName 如 "空气温度传感器1_最小值"，data 为 [毫秒时间, 数值] 对。
 */
public class EnvirHistoryBean {
    private String parameterName;
    /**
     * Each inner list holds two Doubles; the time at index 0 must be cast to long before
     * formatting.
     */
    private List<List<Double>> data;

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public List<List<Double>> getData() {
        return data;
    }

    public void setData(List<List<Double>> data) {
        this.data = data;
    }
}
