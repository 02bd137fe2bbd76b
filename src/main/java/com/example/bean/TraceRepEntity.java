package com.example.bean;

/**
 * 溯源检测报告（traceSourceManage/findTraceSourceReport 的 data 元素）。
 */
public class TraceRepEntity {
    /**
     * 报告图片：ftpPath 为 FTP 上的 "目录/文件名"，shootTime 为毫秒时间。
     */
    public static class DataBean {
        private String ftpPath;
        private String shootTime;

        public String getFtpPath() {
            return ftpPath;
        }

        public String getShootTime() {
            return shootTime;
        }
    }
}
