/*
 * Describes one weather history series by type and statistic name plus its points, with plain
 * getters and setters and no validation.
 */
package com.example.bean;

import java.util.List;

/**
 * 气象历史曲线的一条线：parameterType（airTemperature、airHumidity、windSpeed、rain、light），
 * parameterName（min、max、avg），data 为 [毫秒时间, 数值] 对。
 */
public class WeatherHistoryBean {
    private String parameterType;
    private String parameterName;
    /**
     * Each inner list is a [time, value] pair of Doubles; the time must be cast to long before
     * formatting.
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
