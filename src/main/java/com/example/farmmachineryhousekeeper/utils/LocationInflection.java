/*
 * Sends one location report (message 512) for a point that the caller supplies instead of reading
 * CterminalService. The caller passes a list of ints whose last five are latitude, longitude,
 * height, speed and heading, plus a list of timestamps whose last entry is used. The body layout
 * matches the periodic report in LocationDataCommond, including the 0xE1 work data item. Each send
 * raises RuntimeManager.lTotalLocationReportCmdSend, the same counter that LocationDataCommond
 * compares with received replies.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

public class LocationInflection {


    private static String TAG="LocationInflection";


    /**
     * Static and stateless. Every exception is caught and printed, so a bad list or a closed
     * socket only skips this report.
     */
    public static  void LocationDataCommondInflection(Socket socket, List<byte[]> times, List<Integer> point){
        //定位信息

        try {
            //socket是否关闭
            if (socket == null || socket.isClosed()) {
                Log.d(TAG, "----------socket is colosed---------");
                // Clears the calling thread's interrupt flag before returning without sending.
                Thread.interrupted();
                return;
            }

                String string1 = "210101010F030202000001140000011F02030000013100";
                util.hexToByte(string1);
                Log.d(TAG, " 发送拐点位置信息------------------");
                // Counted before sending, so these reports also raise the send count used by the
                // reply-lag check in LocationDataCommond; an unanswered report here can trigger
                // that reconnect.
                RuntimeManager.lTotalLocationReportCmdSend++;
                Log.d(TAG, "location times:" + RuntimeManager.lTotalLocationReportCmdSend);


            ByteArrayOutputStream boutStreamBody = createBodyStreamInfletion(times,point);
            SendCommand.sendMessage(512,socket,boutStreamBody,false,false, null,null,1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private static ByteArrayOutputStream createBodyStreamInfletion(List<byte[]> times, List<Integer> point){
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);
        try{
            //获取当前位置信息告警及出状态字节
            int LocationAlarmFlag = 0;
            int warning = LocationAlarmFlag;
            // point needs at least five entries and times at least one; otherwise get throws an
            // exception that is not an IOException and is caught in LocationDataCommondInflection.
            int latitude = point.get(point.size()-5);
            int longitude = point.get(point.size()-4);
            int hight = point.get(point.size()-3);
            short height = (short) hight;
            int speeds = point.get(point.size() - 2);
            short speed = (short) speeds;
            int headings = point.get(point.size() -1);
            short heading = (short) headings;
            // The timestamp is written as given, so it must already be six BCD bytes to keep the
            // additional items at their expected offset.
            byte[] time = times.get(times.size()-1);
            byte[] other = createAdditionalInfo();


            doutBody.writeInt(warning);
            doutBody.write(new byte[]{0, 0, 0, 0});
            doutBody.writeInt(latitude);
            doutBody.writeInt(longitude);
            doutBody.writeShort(height);
            doutBody.writeShort(speed);
            doutBody.writeShort(heading);
            doutBody.write(time);
            doutBody.write(other);
        }catch (IOException e){
            e.printStackTrace();
        }
        return boutStreamBody;
    }

    /**
     * Builds the same items as the periodic report: mileage 100, oil 0x0032, then ID 0xE1 with the
     * util.getWorkinfo() bytes and a one-byte length that keeps only the low eight bits.
     */
    private static byte[] createAdditionalInfo(){
        //Additional Info Id
        //Additional Info Length
        //Additional Info Content
        //累计里程
        Integer mileage = 100;
        byte[] mileageInfo = new byte[]{
                0x01,
                0x04,
                (byte)(mileage >>> 24),
                (byte)((mileage >> 16) & 0xFF),
                (byte)((mileage >> 8) & 0xFF),
                (byte)(mileage & 0xFF)
        };
        //油量
        byte[] oilInfo = new byte[]{
                0x02,
                0x02,
                (byte)0x00,
                (byte)0x32,

        };
        byte[] additionalInfo = util.byteMerge(mileageInfo, oilInfo);

        //从util中获取传过来的作业数据
        String workInfo = util.getWorkinfo();
        //将之前获取到的字符串，转换为byte数组
        byte[] additionalInfoWorkData = util.hexToByte(workInfo);
        //定制附加信息,ID= E1
        //并获取到相应的总长度
        byte workDataLength = (byte) (additionalInfoWorkData.length & 0xFF);
        byte[] Tadditionalinfo = new byte[]{(byte) 0xE1, workDataLength};
        byte[] zzadditionalinfo = util.byteMerge(Tadditionalinfo, additionalInfoWorkData );
        additionalInfo = util.byteMerge(additionalInfo, zzadditionalinfo);
        return additionalInfo;
    }
}
