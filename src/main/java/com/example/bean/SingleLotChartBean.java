/*
 * Holds no data itself; the nested singleLotChartDatasBean carries one named curve, readable only
 * through getters.
 */
package com.example.bean;

import java.util.List;

/**
 * 单地块长势曲线（syntheticalAnalysis/findCurveData）。
 */
public class SingleLotChartBean {
    /**
     * 一条曲线：data 为 [毫秒时间, 数值] 对。
     */
    public static class singleLotChartDatasBean {
        private String parameterName;
        /**
         * Read index 0 of each pair as the time and index 1 as the value; unset data reads as
         * null.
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
