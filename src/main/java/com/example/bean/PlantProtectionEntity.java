/*
 * Read-only view of one production task: name, content, executor, and start and end times as text.
 * Nothing here assigns the fields, so unset ones read as null.
 */
package com.example.bean;

/**
 * 溯源管理信息：一条生产任务（traceSourceManage/findProduceTaskById 的 data 元素）。
 */
public class PlantProtectionEntity {
    private String taskName;
    private String taskContent;
    private String executor;
    private String startTime;
    private String endTime;

    public String getTaskName() {
        return taskName;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getExecutor() {
        return executor;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
