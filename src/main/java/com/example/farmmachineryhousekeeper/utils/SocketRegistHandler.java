/*
 * A thread that opens a TCP connection to Constants.IP on Constants.portyun, starts a
 * SocketClientHandler reading from that connection, and then sends the registration message twice,
 * two seconds apart. Any failure, including a failed connection, is logged and ends the thread.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import com.example.utils.Constants;

import java.net.Socket;

/**
 * @Description: socket连接并注册
 */
public class SocketRegistHandler extends Thread{
    public static String TAG = "SocketRegistHandler";
    @Override
    public void run() {
        try {
            Socket socket = new Socket(Constants.IP, Constants.portyun);
            Log.d(TAG,"connected server");
            SocketClientHandler socketClinetHandler = new SocketClientHandler(socket);
            Thread thread = new Thread(socketClinetHandler);
            thread.start();
            SendRegistCommand.sendTerminalRegist(socket);


            //2秒后再次发送注册指令
            Thread.sleep(2000);
            SendRegistCommand.sendTerminalRegist(socket);
        } catch (Exception e) {
            Log.d(TAG,"connected failed" );
            e.printStackTrace();
        }
    }

}
