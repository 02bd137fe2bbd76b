package com.example.bean;

/**
 * 溯源图片（traceSourceManage/findTraceSourcePicture 的 data 元素）。
 */
public class TracePicEntity {
    /**
     * 图片：ftpPath 为 FTP 上的 "目录/文件名"，shootTime 为毫秒时间。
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
