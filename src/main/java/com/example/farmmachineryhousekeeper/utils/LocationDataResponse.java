/*
 * Answers an incoming message with the current position as message 0x0201 and echoes the incoming
 * serial number. commandDecode reads the serial from the decoded header dictionary and takes the
 * last five ints of CterminalService.listLngLat as latitude, longitude, height, speed and heading.
 * It writes them in the same layout as the 0x0200 report, prefixed by the 2-byte serial. Its
 * additional items carry only mileage and oil, without the 0xE1 work data. The remaining static
 * helpers turn bytes into hex text, merge arrays and split numbers into big-endian bytes.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.TimeZone;

public class LocationDataResponse {

    private static final String TAG="LocationDataResponse";
    private static String mAlarmType;

    /**位置数据命令代码*/
    private static final int locationDataCommand = 0x0201;
    public void commandDecode(Socket socket, DataInputStream din, Dictionary<String, Object> headDic) throws IOException {

        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);

        // The dictionary must hold an Integer under "streamNumber". The cast runs before the try,
        // so a missing value or a value of another type throws to the caller instead of being
        // printed.
        int response_flowID = (int)headDic.get("streamNumber");
        try {
            //socket是否关闭
            if (socket == null || socket.isClosed()) {
                Log.d(TAG, "-----Terminal is exit-----");
                return;
            }

            int warning = 0;
            byte[] status = new byte[]{0,0,0,0};
            // listLngLat needs at least five entries; a shorter list throws inside the try and no
            // reply is sent.
            int latitude = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 5);
            int longitude = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 4);
            int hight = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 3);
            short height = (short) hight;

            int speed = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 2);
            short speeds = (short) speed;

            int heading = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 1);
            short headings = (short) heading;

            byte[] time = createTime();
            mAlarmType = "0";
            byte[] other = createAdditionalInfo();

            // Reply body layout: 2-byte serial, alarm 4, status 4, latitude 4, longitude 4, height
            // 2, speed 2, heading 2 and BCD time 6, which is 30 bytes before the additional items.
            doutBody.writeShort(response_flowID);
            doutBody.writeInt(warning);
            doutBody.write(status);
            doutBody.writeInt(latitude);
            doutBody.writeInt(longitude);
            doutBody.writeShort(height);
            doutBody.writeShort(speeds);
            doutBody.writeShort(headings);
            doutBody.write(time);
            doutBody.write(other);

            String str = "--------------------------";
            Log.d("text",str);
            str = "0201 response";
            Log.d("text",str);

            //socket发送回复信息
            SendCommand.sendMessage(locationDataCommand,socket,boutStreamBody,false ,false, null,null,0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same BCD encoding as the report time: each two-digit GMT+8 field is parsed as hex,
     * so "59" becomes 0x59.
     */
    private  static byte [] createTime(){
        //"YY-MM-DD-hh-mm-ss"
        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        Date date = calender.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        sdf.setTimeZone(calender.getTimeZone());
        String dateStr = sdf.format(date);
        String year = dateStr.substring(0,2);
        String month = dateStr.substring(3,5);
        String day = dateStr.substring(6,8);
        String hour = dateStr.substring(9,11);
        String minute = dateStr.substring(12,14);
        String second = dateStr.substring(15);
        byte[] time = new byte[]{
                Byte.valueOf(year,16),
                Byte.valueOf(month,16),
                Byte.valueOf(day,16),
                Byte.valueOf(hour,16),
                Byte.valueOf(minute,16),
                Byte.valueOf(second,16)
        };
        return time;
    }

    /**
     * Produces the mileage item 01 04 00 00 00 64 (100) followed by the oil item 02 02 00 32, ten
     * bytes in all.
     */
    private  static byte[] createAdditionalInfo() {
        //Additional Info Id
        //Additional Info Length
        //Additional Info Content
        //累计里程
        Integer mileage = 100;
        byte []mileageInfo = new byte[]{
                0x01,
                0x04,
                (byte) (mileage >>> 24),
                (byte) ((mileage >> 16) & 0xFF),
                (byte) ((mileage >> 8) & 0xFF),
                (byte) ((mileage >> 0) & 0xFF)
        };
        //油量
        byte [] oilInfo=new byte[]{
                0x02,
                0x02,
                (byte)0x00,
                (byte)0x32,

        };
        byte []additionalInfo=byteMerge(mileageInfo, oilInfo);
        return additionalInfo;
    }

    //字节数组转行十六进制字符串
    public static String bytesToHexStringEx(byte[] data) {
        String strResult = "";
        for (int i = 0; i < data.length; i++) {
            String strTemp = Integer.toHexString(data[i] & 0xFF);
            if (strTemp.length() < 2)
                strTemp = "0" + strTemp;
            strResult = strResult + " " + strTemp;
        }
        return strResult;
    }
    //合併两组Byte数组
    private static byte[] byteMerge(byte[] byte_1, byte[] byte_2) {

        // The result is byte_1 followed by byte_2, with the lengths added, e.g. 6 and 4 bytes give
        // 10.
        int len = byte_1.length + byte_2.length;
        byte[] merged = new byte[len];
        System.arraycopy(byte_1, 0, merged, 0, byte_1.length);
        System.arraycopy(byte_2, 0, merged, byte_1.length, byte_2.length);

        return merged;
    }
    /**
     * Writes the high byte first, e.g. 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] getBytes(short data) {

        byte[] bytes = new byte[2];
        bytes[0] = (byte) ((data >> 8) & 0xff);
        bytes[1] = (byte) (data & 0xff);

        return bytes;
    }
    /**
     * Big-endian, e.g. 100 gives {0, 0, 0, 0x64}.
     */
    public static byte[] getBytes(int data) {

        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((data >> 24) & 0xff);
        bytes[1] = (byte) ((data >> 16) & 0xff);
        bytes[2] = (byte) ((data >> 8) & 0xff);
        bytes[3] = (byte) (data & 0xff);

        return bytes;
    }
}
