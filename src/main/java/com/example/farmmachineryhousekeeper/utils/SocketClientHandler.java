/*
 * A thread that reads bytes from the server socket one at a time, collects them into frames
 * delimited by 0x7E, and passes each frame's content without its two delimiter bytes to a new
 * ProtocolDecodeHandler. The beginning flag tells an opening 0x7E from a closing one. When the
 * stream ends, car 1 is marked as responded in AuthenticationManager and the thread stops.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SocketClientHandler extends Thread {
    private final String TAG ="SocketClientHandler";
    //保存socket
    private Socket incoming;
    private final int carEmulationNumber = 1;

    //统计接收到的数据包数量和数据长度
    public static Long receiveNumbersPerSecond = 0L;
    private static Long receiveDatasPerSecond = 0L;

    /**
     * Static, so decoding is serialized across all SocketClientHandler instances.
     */
    private static Object lock = new Object();
    public SocketClientHandler(Socket s) {
        incoming = s;
    }

    //读取服务器下发的数据，按0x7E分帧后交给协议解析
    @Override
    public void run() {
        try {
            incoming.getOutputStream();
            InputStream inStream = incoming.getInputStream();//接受服务器指令

            BufferedInputStream bin = new BufferedInputStream(inStream);
            ByteArrayOutputStream boutStream = new ByteArrayOutputStream();

            int data;
            byte b;

            boolean beginning = true;
            while(true) {

                // The interrupt flag set by cancel() is only checked between reads; a thread
                // blocked in read() stays there until data arrives or the socket is closed.
                if (interrupted()) break;
                data = bin.read();

                // At end of stream, car 1 is marked as responded, and the loop ends.
                if(data == -1) //连接已关闭
                {
                    AuthenticationManager.getInstance().setResponsed(carEmulationNumber, true);
                    break;
                }
                b = (byte) (data);
                // Each byte is buffered before the delimiter test, so both 0x7E bytes end up in
                // datas.
                boutStream.write(b);
                if(b == 0x7E)
                {
                    if(true == beginning)
                    {
                        beginning = false;
                        continue;
                    }
                    synchronized(lock) {
                        byte[] datas = boutStream.toByteArray();
                        try {
                            //去掉首尾标识
                            ByteBuffer byteBuffer = ByteBuffer.wrap(datas);
                            ((Buffer) byteBuffer).position(1);
                            // For frame 7E 01 02 7E, datas has 4 bytes and contentBytes is 01 02;
                            // the check byte is included, and escape pairs are passed on as
                            // received.
                            byte [] contentBytes = new byte[datas.length - 2];
                            byteBuffer.get(contentBytes);
                            (new ProtocolDecodeHandler()).messageReceived(incoming, contentBytes);
                            receiveDatasPerSecond += contentBytes.length;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        beginning = true;
                        boutStream.flush();
                        boutStream.reset();
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止线程
     */
    public void cancel() {
        this.interrupt();
    }

    public static void clearOut()
    {
        // Resets only the packet count; receiveDatasPerSecond keeps accumulating.
        receiveNumbersPerSecond = 0L;
    }

    /**
     * Lowercase two-digit hex without separators: {0x7E, 0x01} gives "7e01".
     */
    public String byte2hex(byte[] buffer) {
        String h = "";

        for (int i = 0; i < buffer.length; i++) {
            String temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            h = h + temp;
        }

        return h;

    }

    /**
     * Same as byte2hex but with a space before each byte: {0x7E, 0x01} gives " 7e 01".
     */
    public static String bytesToHexStringEx(byte[] data)
    {
        String strResult = "";
        for (int i = 0; i < data.length; i++)
        {
            String strTemp = Integer.toHexString(data[i] & 0xFF);
            if (strTemp.length() < 2)
                strTemp = "0" + strTemp;
            strResult += " " + strTemp;
        }
        return strResult;
    }
}
