/*
 * Read-only curve: the name and data are never assigned in Java here, so they stay null unless
 * filled by reflection.
 */
package com.example.bean;

import java.util.List;

/**
 * 一条历史曲线：data 为 [毫秒时间, 数值] 对。
 */
public class HistoryInfo {
    private String parameterName;
    private List<List<Double>> data;

    public String getParameterName() {
        return parameterName;
    }

    public List<List<Double>> getData() {
        return data;
    }
}
