/*
 * Contract for a repeating job: getPeriod gives its interval, and run does one pass.
 */
package com.example.farmmachineryhousekeeper.utils;

public interface ITask {
    /**
     * 设定指定任务在规定的时间后被执行
     *
     * @return 任务间隔的时间
     */
    public long getPeriod();

    /**
     * 任务执行体
     */
    public void run();

}
