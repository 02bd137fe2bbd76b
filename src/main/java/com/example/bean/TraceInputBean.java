/*
 * Holds no data itself; the nested RowsBean exposes one input record's name, type, amount, unit
 * and use time through getters only.
 */
package com.example.bean;

/**
 * 溯源投入品（traceSourceManage/findInputInfoById 的 data 元素）。
 */
public class TraceInputBean {
    /**
     * 一条投入品记录。
     */
    public static class RowsBean {
        private String inputName;
        private String inputType;
        /**
         * amount and unit are separate strings, so a display joins them, for example "2" and "kg"
         * become "2 kg".
         */
        private String amount;
        private String unit;
        private String useTime;

        public String getInputName() {
            return inputName;
        }

        public String getInputType() {
            return inputType;
        }

        public String getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public String getUseTime() {
            return useTime;
        }
    }
}
