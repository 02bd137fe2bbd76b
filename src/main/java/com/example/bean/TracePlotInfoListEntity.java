/*
 * Holds no data itself; the nested RowsBean describes one trace record through getters only, with
 * every value kept as a string.
 */
package com.example.bean;

/**
 * 溯源记录分页列表（traceSourceManage/findSourceInfoByPage 的 rows 元素）。
 */
public class TracePlotInfoListEntity {
    /**
     * 一条溯源记录：地块、生产计划与创建时间。
     */
    public static class RowsBean {
        /**
         * id identifies the trace record itself, while plotId identifies its plot, so several
         * records can share one plotId.
         */
        private String id;
        private String plotId;
        private String plotName;
        private String producePlanName;
        private String traceName;
        /**
         * createTime is a string whose format is whatever the record supplies; nothing here parses
         * it.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getPlotId() {
            return plotId;
        }

        public String getPlotName() {
            return plotName;
        }

        public String getProducePlanName() {
            return producePlanName;
        }

        public String getTraceName() {
            return traceName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
