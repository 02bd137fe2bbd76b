/*
 * Runs an ITask once, then puts a new copy of itself on the same Timer, because a TimerTask
 * instance cannot be scheduled twice.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskLocationData extends TimerTask {

    private static final String TAG = "TimerTaskLocationData";
     Timer master;
     ITask task;
    public long time = 0;
    private Socket s = null;
    
    /**
     * 在指定时间执行某个任务用法
     * @param master
     * @param task
     * @param s
     */
    public TimerTaskLocationData(Timer master, ITask task, Socket s){
        this.s = s;
        this.master = master;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        scheduleTimes ++;
        // getPeriod() is read on every cycle, so a changed period takes effect from the next run.
        master.schedule(new TimerTaskLocationData(master, task, s), task.getPeriod());
    }

    private long scheduleTimes = 0;

}
