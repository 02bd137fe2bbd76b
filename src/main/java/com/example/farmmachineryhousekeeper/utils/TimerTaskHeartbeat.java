package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends one heartbeat, then schedules a fresh copy of itself, since one TimerTask instance
 * cannot be scheduled twice.
 */
public class TimerTaskHeartbeat extends TimerTask {


    Timer master;
    private long heartbeat = 10000;
    private Socket incoming;

    public TimerTaskHeartbeat(Timer time, Socket s){
        incoming = s;
        this.master = time;
    }


    @Override
    public void run() {

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.d("text", "\ufffd\ufffd\ufffd\ufffd" + System.currentTimeMillis());
        new Heartbeat(incoming).sendHeartbeat(incoming);
        // Each next run starts about 10010 ms after the previous one: the 10 ms sleep plus the
        // 10000 ms delay.
        master.schedule(new TimerTaskHeartbeat(master, incoming), heartbeat);
    }
}
