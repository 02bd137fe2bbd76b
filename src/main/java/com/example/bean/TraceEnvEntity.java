package com.example.bean;

import java.util.List;

/**
 * 溯源环境曲线（traceSourceManage/findEnvCurveById 的 data 元素）。
 */
public class TraceEnvEntity {
    /**
     * 一条曲线：parameterType 为 airTemperature / airHumidity，data 为 [毫秒时间, 数值] 对。
     */
    public static class RowsBean {
        private String parameterType;
        private String parameterName;
        private List<List<Double>> data;

        public String getParameterType() {
            return parameterType;
        }

        public String getParameterName() {
            return parameterName;
        }

        public List<List<Double>> getData() {
            return data;
        }
    }
}
