/*
 * Runs as a timer task that checks recent GPS data for a turn and reports it. Each run appends a
 * BCD time stamp to the static times list, then reads CterminalService.listLngLat. The code takes
 * the entry at size-2, and every fifth entry before it, as a speed, and the entry at size-1, and
 * every fifth entry before it, as a bearing. When four sampled speeds all exceed 30 and three
 * successive bearing changes each pass the angle test, it passes the socket, times and list to
 * LocationInflection.LocationDataCommondInflection. Both lists are static and shared, and nothing
 * here clears them.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;

public class CompareLngLat  extends TimerTask {
    /**
     * Grows by one six-byte time stamp on every run, and the whole list is passed to
     * LocationInflection.
     */
    public static List<byte[]> times = new ArrayList<byte[]>();
    public static List<Integer> point = new ArrayList<Integer>();
    private Socket so;


    public CompareLngLat(Socket socket){
    this.so=socket;
    }
    @Override
    public void run() {
        // point refers to the same list object, not a copy, so the set calls below change the data
        // seen through both names and by every other user of the list.
        point = CterminalService.listLngLat;//我们GPS调用的list

        byte[] time=createTime();
        times.add(time);

        //如果倒数第二个包过低，用当前速度之后的一个包去赋值
        if(CterminalService.listLngLat.size()>10){
            // When the latest speed is below 30, the entries at size-5 and size-4 are overwritten
            // with those at size-10 and size-9. Example: with 12 entries, indices 7 and 8 take the
            // values at 2 and 3.
            if(point.get(point.size()-2)<30){
                CterminalService.listLngLat.set(CterminalService.listLngLat.size()-5,CterminalService.listLngLat.get(CterminalService.listLngLat.size()-10));
                CterminalService.listLngLat.set(CterminalService.listLngLat.size()-4,CterminalService.listLngLat.get(CterminalService.listLngLat.size()-9));
            }
        }

        // At least 17 entries are needed so that size-17, the oldest sampled speed, is a valid
        // index.
        if(point.size()>16){


            int bearAf=0;
            int bearBe=0;
            int bearTh=0;
            int bearFo=0;

            int speed1=0;
            int speed2=0;
            int speed3=0;
            int speed4=0;

                speed1 =  point.get(point.size() -2);//速度
                speed2 =  point.get(point.size() -7);//速度
                speed3 =  point.get(point.size() -12);//速度
                speed4 =  point.get(point.size() -17);//速度

            // All four speeds must be strictly above 30; a value of exactly 30 skips the bearing
            // check.
            if(speed1>30 && speed2>30 &&speed3>30&&speed4>30){

                bearAf = point.get(point.size() -1);//方位角
                bearBe = point.get(point.size() -6);//方位角
                bearTh = point.get(point.size() -11);//方位角
                bearFo = point.get(point.size() -16);//方位角
                Log.d("方向3","bearAf:"+bearAf);
                Log.d("方向2","bearBe:"+bearBe);
                Log.d("方向1","bearTh:"+bearTh);

                int difference1 = bearAf - bearBe;//计算方位角的差
                int difference2 = bearBe - bearTh;//计算方位角的差
                int difference3 = bearTh - bearFo;//计算方位角的差


                // A negative difference is wrapped by adding 360. Example: 10 - 350 = -340 becomes
                // 20, which is under the 30 threshold, so this pair does not count as a turn.
                if(difference1<0 ) {
                    difference1=difference1+360;
                }

                if(difference2<0 ) {
                    difference2=difference2+360;
                }
                if(difference3<0 ) {
                    difference3=difference3+360;
                }


                // Each of the three successive bearing changes must be at least 30 degrees either way.
                if(difference1>=30 && difference1<=330 && difference2>=30 && difference2<=330 && difference3>=30 && difference3<=330){
                    LocationInflection.LocationDataCommondInflection(so, times, point);
                }

            }
        }
    }
    private static byte[] createTime() {
        // The Calendar's zone does not carry into the Date. The fields below come from
        // SimpleDateFormat, which is set to the same GMT+8 zone.
        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        Date date = calender.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String dateStr = sdf.format(date);
        // The fixed substring positions rely on the yy-MM-dd HH:mm:ss pattern, which always
        // formats to 17 characters.
        String year = dateStr.substring(0, 2);
        String month = dateStr.substring(3, 5);
        String day = dateStr.substring(6, 8);
        String hour = dateStr.substring(9, 11);
        String minute = dateStr.substring(12, 14);
        String second = dateStr.substring(15);

        Log.d("CompareLngLat", "GPS获取时间：" + dateStr);
        // Each two-digit decimal field is parsed as hex, which packs it as BCD. Example: minute
        // "45" becomes byte 0x45, the same order and encoding that readBCD6ToDate decodes.
        byte[] time = {
                Byte.valueOf(year, 16).byteValue(),
                Byte.valueOf(month, 16).byteValue(),
                Byte.valueOf(day, 16).byteValue(),
                Byte.valueOf(hour, 16).byteValue(),
                Byte.valueOf(minute, 16).byteValue(),
                Byte.valueOf(second, 16).byteValue()
        };
        return time;
    }

}
