/*
 * Holds no data itself; the nested RowsBean gives one irrigation's time, water amount and
 * fertiliser amounts as text through getters only.
 */
package com.example.bean;

/**
 * 溯源水肥记录（traceSourceManage/findIrrigFertById 的 data 元素）。
 */
public class TraceIrrigFertEntity {
    /**
     * 一次灌溉：irrWater 灌水量，usageAmout 为逗号分隔的各路施肥量。
     */
    public static class RowsBean {
        private String irrTime;
        private String irrWater;
        /**
         * Splitting on commas gives one entry per channel, for example "1.5,2,0" yields three
         * amounts, of which the third is zero.
         */
        private String usageAmout;

        public String getIrrTime() {
            return irrTime;
        }

        public String getIrrWater() {
            return irrWater;
        }

        public String getUsageAmout() {
            return usageAmout;
        }
    }
}
