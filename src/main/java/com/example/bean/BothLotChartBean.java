/*
 * Holds no data itself; only the nested bothLotChartDatasBean describes one named curve.
 */
package com.example.bean;

import java.util.List;

/**
 * 两地块对比曲线。
 */
public class BothLotChartBean {
    /**
     * 一条曲线：data 为 [毫秒时间, 数值] 对。
     */
    public static class bothLotChartDatasBean {
        private String parameterName;
        /**
         * Index 0 of each inner pair is the time as a Double, so convert it to long before
         * building a date from it.
         */
        private List<List<Double>> data;

        public String getParameterName() {
            return parameterName;
        }

        public List<List<Double>> getData() {
            return data;
        }
    }
}
