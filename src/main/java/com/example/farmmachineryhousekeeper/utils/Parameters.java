/*
 * Holds process-wide, mutable connection and timing settings as static fields with static getters
 * and setters. A setter affects later reads only, not values another class has already copied,
 * such as LocationDataCommond.period. IP and port start from Constants.
 */
package com.example.farmmachineryhousekeeper.utils;

import com.example.utils.Constants;

public class Parameters {
    
    public static String IP = Constants.IP;//服务器的ip地址
    public static int port = Constants.portyun;//服务器的端口

    //默认发送终端参数间隔
    public static int DEFAULTSLEEPTIME = 10*1000;
    //位置信息汇报时间间隔
    public static int LOCATIONINFOSLEEPTIME = 30*1000;
    /**
     * LocationDataCommond.run multiplies this by ten, so the default 3 becomes 30.
     */
    public static int LOWSPEED = 3;
    public static short ELEC = 1;
    public static short ZERO = 0;






    public static int getLOWSPEED() {
        return LOWSPEED;
    }

    public static void setLOWSPEED(int lOWSPEED) {
        LOWSPEED = lOWSPEED;
    }

    public static int getDEFAULTSLEEPTIME() {
        return DEFAULTSLEEPTIME;
    }

    public static void setDEFAULTSLEEPTIME(int dEFAULTSLEEPTIME) {
        DEFAULTSLEEPTIME = dEFAULTSLEEPTIME;
    }

    public static int getLOCATIONINFOSLEEPTIME() {
        return LOCATIONINFOSLEEPTIME;
    }

    /**
     * Read by LocationDataCommond.run at the start of each run, in milliseconds.
     */
    public static void setLOCATIONINFOSLEEPTIME(int lOCATIONINFOSLEEPTIME) {
        LOCATIONINFOSLEEPTIME = lOCATIONINFOSLEEPTIME;
    }

    public static short getELEC() {
        return ELEC;
    }

    public static void setELEC(short eLEC) {
        ELEC = eLEC;
    }

    /**
     * Reads and writes Constants.ipandyuming directly; unlike IP, no copy of it is kept here.
     */
    public static String getIpandyuming() {
        return Constants.ipandyuming;
    }

    public static void setIpandyuming(String ipandyuming) {
        Constants.ipandyuming = ipandyuming;
    }




    public static String getIP() {
        return IP;
    }

    public static void setIP(String iP) {
        IP = iP;
    }

    public static int getPort() {
        return port;
    }

    public static void setPort(int port) {
        Parameters.port = port;
    }


}
