/*
 * Sends a heartbeat on one socket each time a scheduler runs it as an ITask, and reports a fixed
 * period of 10000. Each send passes command 2 with an empty body to SendCommand.sendMessage.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.net.Socket;

public class Heartbeat implements ITask{
    public Socket incoming;
    private static String TAG="Heartbeat";
    // 心跳包间隔时间
    private long period = 10000;
    // 心跳包类型
    private static final int heartbeatCommand = 2;
    public Heartbeat(Socket incoming){
        this.incoming=incoming;
    }

    @Override
    public long getPeriod() {
        return period;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        // Any Exception from the send is logged and swallowed inside sendHeartbeat, so run does
        // not throw it.
        sendHeartbeat(incoming);
    }

    /**
     * send heartbeat command
     */
    public void sendHeartbeat(Socket s) {
        try {
            ByteArrayOutputStream bout_stream_body = new ByteArrayOutputStream();
            SendCommand.sendMessage(2, s, bout_stream_body, false, false, null, null, 0);
            // The counter goes up only when sendMessage returns without throwing.
            RuntimeManager.getInstance().lTotalHeartCmdSend++;
        } catch (Exception e) {
            Log.d("TAG","心跳异常");
        }
    }

}
