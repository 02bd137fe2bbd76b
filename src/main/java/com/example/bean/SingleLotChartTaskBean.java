/*
 * Holds no data itself; the nested singleLotChartTaskDatasBean gives one statistic's type and its
 * points through getters only.
 */
package com.example.bean;

import java.util.List;

/**
 * 单地块长势统计（syntheticalAnalysis/findHistogramData）。
 */
public class SingleLotChartTaskBean {
    /**
     * 一项统计：parameterType 为统计项名，data 为 [毫秒时间, 数值] 对。
     */
    public static class singleLotChartTaskDatasBean {
        private String parameterType;
        /**
         * Points arrive as two-element Double lists; the time at index 0 must be cast to long
         * before it can be shown as a date.
         */
        private List<List<Double>> data;

        public String getParameterType() {
            return parameterType;
        }

        public List<List<Double>> getData() {
            return data;
        }
    }
}
