/*
 * Describes one named series of a multi-depth device, together with its parameter type and its
 * time–value pairs, through plain getters and setters.
 */
package com.example.bean;

import java.util.List;

/**
 * 多深度设备的一条曲线：parameterType 如 soilTemperature_1..3 / soilHumidity_1..3，
 * data 为 [毫秒时间, 数值] 对。
 */
public class DeepdeviceBean {
    private String parameterType;
    private String parameterName;
    /**
     * The setter stores the list reference unchanged. A null list means there are no points, and
     * each inner list is read as index 0 for the time and index 1 for the value.
     */
    private List<List<Double>> data;

    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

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
