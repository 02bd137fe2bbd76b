/*
 * Builds and sends periodic location reports (message 512) over a socket, taking the last five
 * ints of CterminalService.listLngLat as latitude, longitude, height, speed and heading. run()
 * first aligns the shared static period with Parameters, TempVehiclePositionTrackResponse and
 * terminal property 0x29, then calls LocationDataCommondAf, which sends one report. Before each
 * send, that method compares the replies counted by SocketClientHandler with the reports counted
 * in RuntimeManager. When replies fall behind, it queues the current point in
 * RuntimeManager.supplement, reconnects, re-authenticates and resends the queued points before the
 * new report. Each body is a fixed 28-byte block followed by ID-length-value additional items.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import com.example.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LocationDataCommond implements ITask {

    public static String TAG = "LocationDataCommond";

    /**
     * 512 is 0x0200, the message ID passed to SendCommand.sendMessage for every report built here.
     */
    private static final int locationDataCommand = 512;

    private int time;
    /**
     * Seeded from RuntimeManager in the constructor, then overwritten from listLngLat each time
     * createBodyStream() builds a body.
     */
    private  int latitude=0;
    private  int longitude=0;
    private int lowspeed;

    /**
     * Replaced by a new connection when LocationDataCommondAf detects missing replies, and later
     * sends go out on the replacement.
     */
    private Socket socket;

    public LocationDataCommond(Socket socket){
        this.socket = socket;

        latitude = RuntimeManager.latitude;
        longitude = RuntimeManager.longitude;
    }


    /**
     * Static, so all instances and getPeriod() share one value; run() may reset it from
     * Parameters, from TempVehiclePositionTrackResponse, or from property 0x29 times 1000.
     */
    public static long period = 30000L;//发送间隔单位毫秒

 /*   所有时间数据使用6元的bc码，及YY-MM-DD-hh-mm-ss（GMT+8时间）
    ● 纬度在前经度在后；
*/

    public static List<byte[]> timeSup = new ArrayList<byte[]>();

    /**
     * Counts how many times missing replies triggered a reconnect; here it is only incremented and
     * logged.
     */
    public static int countsup = 0;


    @Override
    public void run(){

        // Takes the configured report interval, 30000 ms by default.
        if(period != Parameters.getLOCATIONINFOSLEEPTIME())
            period = Parameters.getLOCATIONINFOSLEEPTIME();

        // The configured low-speed threshold is scaled by ten, so the default 3 becomes 30.
        lowspeed = Parameters.getLOWSPEED()*10;

        // The loop body sets period to the value it is compared against. Unless another thread
        // changes TempVehiclePositionTrackResponse.period in the meantime, the loop runs at most
        // once and sends one report with the temporary tracking period.
        while (period != TempVehiclePositionTrackResponse.period){
            try {
                period = TempVehiclePositionTrackResponse.period;
                time = TempVehiclePositionTrackResponse.stopTime;
                Log.d(TAG, "周期"+period + "s");
                Log.d(TAG, "时间"+time + "s");

                LocationDataCommondAf(socket);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        // The property is multiplied by 1000 so it can be compared in milliseconds. If period
        // already matches, one more report is sent; otherwise period is reset to that value
        // without sending, and only getPeriod() reflects the change.
        if(period == TerminalEmulationConstants.prop.get(0x29)*1000){
            LocationDataCommondAf(socket);
            Log.d(TAG,"=======================");

        }else{
            period = TerminalEmulationConstants.prop.get(0x29)*1000;
        }


    }

    @Override
    public long getPeriod() {
        return period;
    }


    /**
     * Sends one location report on the given socket, reconnecting first when replies lag behind
     * sends. Every exception is caught and printed, so a failure skips this report without
     * stopping run().
     */
    public void LocationDataCommondAf(Socket socket){
        //定位信息

        try {
            // On a missing or closed socket, Thread.interrupted() clears the current thread's
            // interrupt flag and no report is sent.
            if (socket == null || socket.isClosed()) {
                Log.d(TAG, "----------socket is colosed---------");
                Thread.interrupted();
                return;
            }

            //如果平台存储的回复数量小于socket发送的数量，说明socket已经关闭
            if ((SocketClientHandler.receiveNumbersPerSecond+1)< RuntimeManager.lTotalLocationReportCmdSend){
                countsup++;
                Log.d(TAG,"countsup:"+countsup);
                // Copies the latest point as five consecutive ints in listLngLat order, so
                // supplement always grows in groups of five. listLngLat needs at least five
                // entries; otherwise the get throws and the outer catch drops the report.
                RuntimeManager.supplement.add(CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 5));
                RuntimeManager.supplement.add(CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 4));
                RuntimeManager.supplement.add(CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 3));
                RuntimeManager.supplement.add(CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 2));
                RuntimeManager.supplement.add(CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 1));

                // The queued point's time is kept in the parallel timeSup list, one six-byte BCD
                // entry per queued point.
                byte[] time = createTime();
                timeSup.add(time);

                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reconnects to Constants.IP and Parameters.port. If the connection fails, the
                // exception reaches the outer catch before the queued points are sent or cleared.
                this.socket = new Socket(Constants.IP, Parameters.port);
                // Rebinds the parameter so that the report sent at the end of this method uses the
                // new connection.
                socket = this.socket;

                Log.d(TAG,"没有收到回复");

                Log.d(TAG,"----------------------------------");
                Log.d(TAG,"----------------------------------");
                Log.d(TAG, "重新连接socket");


               // A new handler thread reads from the new socket. It is started before
               // authentication, so replies to the messages that follow are read by it.
               SocketClientHandler socketClinetHandler = new SocketClientHandler(this.socket);
                new Thread(socketClinetHandler).start();

                String authkey = null;
                // Authentication is sent with a null key before any queued point is resent.
                TerminalAuthCommond.sendTerminalProperties(authkey,this.socket);
                // Each group of five ints is one queued point. For example, 10 ints give a count
                // of 2, so ResumeBrokenTransfer(0) and ResumeBrokenTransfer(1) are sent 500 ms
                // apart.
                int count = RuntimeManager.supplement.size()/5;
                for(int b=0;b<count;b++){
                    ResumeBrokenTransfer resumeBrokenTransfer = new ResumeBrokenTransfer(b);
                    resumeBrokenTransfer.sendProperties(this.socket);
                    Thread.sleep(500);
                }
                RuntimeManager.clearCount();
                socketClinetHandler.clearOut();

                // Emptying supplement after the resend keeps the same points from being sent again
                // on the next reconnect.
                RuntimeManager.supplement.clear();

                SocketClientHandler.receiveNumbersPerSecond++;
            }


                String string1 = "210101010F030202000001140000011F02030000013100";
                util.hexToByte(string1);
                Log.d(TAG, " send location");
                // The sent count is raised before the message goes out, so it also counts a report
                // whose send later throws.
                RuntimeManager.lTotalLocationReportCmdSend++;
                Log.d(TAG, "location times:" + RuntimeManager.lTotalLocationReportCmdSend);

            ByteArrayOutputStream boutStreamBody = createBodyStream();
            // The body from createBodyStream() is sent as message 512 on the current socket, which
            // may be the replacement.
            SendCommand.sendMessage(locationDataCommand,socket,boutStreamBody,false,false, null,null,1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the same 28-byte block as createBodyStream(), but with longitude and latitude
     * supplied by the caller (longitude comes first in the parameter list). The timestamp comes
     * from createTime(int), using the configured interval in seconds.
     */
    private  ByteArrayOutputStream createBodyStream(int longitudeb, int latitudeb){
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);
        try{
            int sleepSeconds = Parameters.getLOCATIONINFOSLEEPTIME()/1000;
            //获取当前位置信息告警及出状态字节
            int LocationAlarmFlag = 0;
            int warning = LocationAlarmFlag;
            int latitude = latitudeb;
            int longitude = longitudeb;
            // Height, speed and heading still come from the last three entries of listLngLat.
            int hight = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 3);
            short height = (short) hight;
            int speeds = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 2);
            short speed = (short) speeds;
            int headings = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 1);
            short heading = (short) headings;
            byte[] time = createTime(sleepSeconds);
            byte[] other = createAdditionalInfo();


            // DataOutputStream writes big-endian: alarm flags 4 bytes, status 4 zero bytes,
            // latitude 4, longitude 4, height 2, speed 2, heading 2 and BCD time 6, which is 28
            // bytes before the additional items.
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
     * Builds the report body from the latest point in listLngLat and also stores its latitude and
     * longitude in the instance fields. An IndexOutOfBoundsException from a short list is not an
     * IOException, so it reaches the catch in LocationDataCommondAf.
     */
    private  ByteArrayOutputStream createBodyStream(){
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);
        try{


            int speeds ;
            short speed ;

            speeds = (CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 2));

            latitude = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 5);
            longitude = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 4);

            //获取当前位置信息告警及出状态字节
            int LocationAlarmFlag = 0;
            int warning = LocationAlarmFlag;

            int hight = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 3);
            // Casting to short keeps only the low 16 bits, so values above 32767 wrap to negative
            // numbers.
            short height = (short) hight;

            speed = (short) speeds;

            int headings = CterminalService.listLngLat.get(CterminalService.listLngLat.size() - 1);
            short heading = (short) headings;

            byte[] time = createTime();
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
     * Encodes the current GMT+8 time as six BCD bytes, YY MM DD hh mm ss. Each two-digit decimal
     * field is parsed as hex, so "23" becomes 0x23.
     */
    private static byte[] createTime() {

        //"YY-MM-DD-hh-mm-ss"
        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        Date date = calender.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        sdf.setTimeZone(calender.getTimeZone());
        String dateStr = sdf.format(date);
        // The fixed offsets match the "yy-MM-dd HH:mm:ss" pattern, whose fields are always two
        // digits. The seconds run from index 15 to the end of the string.
        String year = dateStr.substring(0, 2);
        String month = dateStr.substring(3, 5);
        String day = dateStr.substring(6, 8);
        String hour = dateStr.substring(9, 11);
        String minute = dateStr.substring(12, 14);
        String second = dateStr.substring(15);
        byte[] time = new byte[]{
                Byte.valueOf(year, 16),
                Byte.valueOf(month, 16),
                Byte.valueOf(day, 16),
                Byte.valueOf(hour, 16),
                Byte.valueOf(minute, 16),
                Byte.valueOf(second, 16)
        };
        return time;
    }

    /**
     * Works like createTime(), but subtracts locationtime from the seconds field and borrows a
     * minute when the current second is below 30. With locationtime 30: 13:07:42 gives seconds 12;
     * 13:07:10 gives 13:06:40; 13:00:10 also borrows an hour and gives 12:59:40.
     */
    private static byte[] createTime(int locationtime){
        //"YY-MM-DD-hh-mm-ss"
        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        Date date = calender.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        sdf.setTimeZone(calender.getTimeZone());
        String dateStr = sdf.format(date);
        String year = dateStr.substring(0, 2);
        String month = dateStr.substring(3, 5);
        String day = dateStr.substring(6, 8);
        String hour = dateStr.substring(9, 11);
        String minute = dateStr.substring(12, 14);
        String second = dateStr.substring(15);
        int sec = 0;
        int min = 0;
        int hor =  0;

        sec = Integer.parseInt(second);
        min = Integer.parseInt(minute);
        hor = Integer.parseInt(hour);

        if(sec >= 30) {
            if(locationtime != 0) {
                int i = locationtime/30;
            }
            sec = sec - locationtime;
        } else {
            if(locationtime != 0) {
                int i = locationtime/30;
            }
            sec = sec - locationtime + 60;

            //借一分钟，必要时再借一小时
            if(min == 0) {
                hor = hor - 1;
                min = 60;
            }

            min = min -1;
        }

        // String.valueOf drops the leading zero, but a single digit parsed as hex gives the same
        // BCD byte, e.g. "6" becomes 0x06.
        second = String.valueOf(sec);
        minute = String.valueOf(min);
        hour = String.valueOf(hor);

        byte[] time = new byte[]{
                Byte.valueOf(year, 16),
                Byte.valueOf(month, 16),
                Byte.valueOf(day, 16),
                Byte.valueOf(hour, 16),
                Byte.valueOf(minute, 16),
                Byte.valueOf(second, 16)
        };

        return time;
    }

    /**
     * Additional items are written as ID, length, value: ID 0x01 with a 4-byte mileage of 100 (00
     * 00 00 64), ID 0x02 with the 2-byte value 0x0032, then ID 0xE1 carrying the hex string from
     * util.getWorkinfo() converted to bytes.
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
        Log.d(TAG,"从util中获取的作业数据" + workInfo);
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
