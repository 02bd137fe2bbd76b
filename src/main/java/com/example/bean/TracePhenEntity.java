/*
 * Holds no data itself; the nested RowsBean carries one phenological stage's name, time span and
 * NDVI, all as strings with getters only.
 */
package com.example.bean;

/**
 * 溯源物候期（traceSourceManage/findPhenophaseInfoById 的 data 元素）。
 */
public class TracePhenEntity {
    /**
     * 一个物候期及其遥感 NDVI。
     */
    public static class RowsBean {
        private String phenophaseName;
        private String startTime;
        private String endTime;
        /**
         * ndvi is text, so parse it before comparing or plotting it; an unset value reads as null.
         */
        private String ndvi;

        public String getPhenophaseName() {
            return phenophaseName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getNdvi() {
            return ndvi;
        }
    }
}
