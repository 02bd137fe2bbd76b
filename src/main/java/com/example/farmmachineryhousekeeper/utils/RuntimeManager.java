/*
 * Holds the process-wide runtime state of the terminal client. A lazily created singleton owns the
 * lists of timers, timer tasks and socket threads, while static fields keep the registration and
 * schedule flags, the last coordinates, the lock groups and the alarm and command counters. init()
 * starts a location timer and sendHeartbeat() starts a heartbeat timer, and each appends to paired
 * lists that stoplocation() and stop() later cancel. stop() tears everything down and then calls
 * the same clearCount() and initResource() the constructor uses, so the singleton can be started
 * again. The static add methods are synchronized on the class, so counters can be bumped from any
 * thread.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicLong;

public class RuntimeManager {
    private  boolean meadiaDataUploading = false;
    public static final int LOCATIONINFOSLEEPTIME = 1000*30;
    public static final int DEFAULTSLEEPTIME = 10000;
    public static Object[] lockObjects; //调度器使用的锁
    public static int lockObjectsPtr; //当前调度器对应第几组车的锁
    private static int groupCount;
    public static boolean regSuccess; //是否注册成功
    public static boolean startSchedule; //是否开始调度
    private boolean pause;	//是否停止心跳包，即注销状态
    private Socket socket;
    public List<SocketClientHandler> recvThreads;  //接收的线程
    public List<SocketTCPHandler> myThreadAf;   //发送的线程
    //两个列表用来保存定位相关的信息
    public List<TimerTaskLocationData> timerTaskLocationDatas;  //定位的线程
    public List<TempTrackTimerTaskLocationData> tempTrackTimerLocationData;	//临时定位的线程
    public List<Timer> locationtimers;
    public List<Timer> tempTrackTimers;
    //两个列表用来保存心跳包相关信息
    public List<TimerTaskHeartbeat> timerTaskHeartbeat;
    public List<Timer> heartBeatTimers;

    public List<LocationDataCommond> locationDataCommond;	//其实是一个包含socket的打包类
    public List<Timer> timerRestore;  //存放剩余定时器
    public List<TempTimerTask> tempTimerTask;
    public static List<Integer> supplement;



    /**
     * Plain long counters, unlike the AtomicLong ones below; the two parking-alarm counters are
     * only incremented through the static synchronized add methods.
     */
    public static long lTotalLocationReportCmdSend = 0;
    public static long lTotalHeartCmdSend = 0;
    public static long lTotalCommonResponseRecved = 0;
    public static long lTotalExceptionParkingAlarm = 0;
    public static long lTotalOvertimeParkingAlarm = 0;
    public static AtomicLong lForbiddenParkingAlarm = new AtomicLong();
    public static AtomicLong lTotalOverspeedAlarm = new AtomicLong();
    public static AtomicLong lTotalEmergencyAlarm = new AtomicLong();
    public static AtomicLong lTotalNormalLocation = new AtomicLong();

    public static AtomicLong lTotalForbiddenInAlarm = new AtomicLong();
    public static AtomicLong lTotalRegisteredNum = new AtomicLong();
    public static AtomicLong lTotalForbiddenOutNum = new AtomicLong();
    public static AtomicLong lTotalOffTheRoadNum = new AtomicLong();
    public static AtomicLong lTotalKeyPointArriveNum = new AtomicLong();
    public static AtomicLong lTotalKeyPointLeaveNum = new AtomicLong();

    public static AtomicLong lTotalAlarmNum = new AtomicLong();
    public static AtomicLong lTotalAuthSuccessNum = new AtomicLong();
    // 位置参数
    public static int latitude;  //纬度
    public static int longitude; //经度

    public static RuntimeManager instance = null;
    /**
     * Synchronized on the class, so two threads making the first call at the same time still
     * create only one instance.
     */
    public static synchronized RuntimeManager getInstance() {
        if(instance == null){
            instance = new RuntimeManager();
        }
        return instance;
    }
    /**
     * Zeros every counter except lTotalAuthSuccessNum, which keeps its count across stop();
     * latitude and longitude are not touched either.
     */
    public static void clearCount(){
        lTotalLocationReportCmdSend = 0;
        lTotalHeartCmdSend = 0;
        lTotalCommonResponseRecved = 0;
        lTotalExceptionParkingAlarm = 0;
        lTotalOvertimeParkingAlarm = 0;
        lForbiddenParkingAlarm.set(0);
        lTotalOverspeedAlarm.set(0);
        lTotalEmergencyAlarm.set(0);
        lTotalNormalLocation.set(0);

        lTotalForbiddenInAlarm.set(0);
        lTotalRegisteredNum.set(0);
        lTotalForbiddenOutNum.set(0);
        lTotalOffTheRoadNum.set(0);
        lTotalKeyPointArriveNum.set(0);
        lTotalKeyPointLeaveNum.set(0);

        lTotalAlarmNum.set(0);
    }

    /**
     * 构造器中初始化列表
     */
    private RuntimeManager(){
        // Counters are zeroed before the lists are created; stop() repeats the same two calls in
        // the same order.
        clearCount();
        initResource();
    }
    /**
     * 初始化变量
     */
    public void initResource() {
        // Each list is replaced with a new empty one, so timers still held in the old lists are
        // dropped without being cancelled; stop() cancels them before calling this.
        // meadiaDataUploading and lockObjects are not reset here.
        regSuccess = false;
        startSchedule = false;
        pause = false;
        heartBeatTimers = new ArrayList<>();
        tempTrackTimerLocationData = new ArrayList<>();
        tempTrackTimers = new ArrayList<>();
        timerTaskHeartbeat = new ArrayList<>();
        locationDataCommond = new ArrayList<>();
        locationtimers = new ArrayList<>();
        timerTaskLocationDatas = new ArrayList<>();
        recvThreads = new ArrayList<>();
        myThreadAf = new ArrayList<>();
        timerRestore = new ArrayList<>();
        tempTimerTask = new ArrayList<>();
        supplement = new ArrayList<>();
        Log.d("system","IM AM HERE");
    }

    public void init(Socket socket) throws InterruptedException {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.startSchedule = true;
        while(!startSchedule) {
            try {
                Thread.sleep(10);
            }catch (Exception e){
            }
        }
        // Takes the fifth-from-last and fourth-from-last entries, so listLngLat needs at least
        // five entries or get throws IndexOutOfBoundsException; with 10 entries it reads indices 5
        // and 6.
        this.latitude = CterminalService.listLngLat.get(CterminalService.listLngLat.size()-5);
        this.longitude = CterminalService.listLngLat.get(CterminalService.listLngLat.size()-4);



        //之后启动定时器，定时发送定位数据
        LocationDataCommond task = new LocationDataCommond(socket);
        Log.d("task", "Start timer:" + System.currentTimeMillis());

        Timer locationtimer = new Timer();
        TimerTaskLocationData timerTaskLocationData = new TimerTaskLocationData(locationtimer,task, socket);
        // A delay of 0 runs the task at once on the Timer's own background thread. The timer and
        // its task are appended at matching positions so stoplocation() can cancel the last pair.
        locationtimer.schedule(timerTaskLocationData, 0);
        locationtimers.add(locationtimer);
        timerTaskLocationDatas.add(timerTaskLocationData);
    }

    /**
     * Cancels only the most recent task and timer and leaves all entries in the lists; stop()
     * later cancels them again, and a second cancel has no further effect on a Timer or TimerTask.
     */
    public void stoplocation() {
        if (timerTaskLocationDatas.size() != 0 && locationtimers.size() != 0) {
            try {
                timerTaskLocationDatas.get(timerTaskLocationDatas.size() - 1).cancel();
                locationtimers.get(locationtimers.size() - 1).cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } ;
    }

    /**
     * Cancels every heartbeat timer and location timer, and the latest receive thread. Closes the socket if
     * any send thread was registered, then zeroes the counters and replaces all lists.
     */
    public void stop() {
        if (timerTaskHeartbeat.size() != 0 && heartBeatTimers.size() != 0) {
            try {
                for (TimerTaskHeartbeat hb : timerTaskHeartbeat) hb.cancel();
                for (Timer t : heartBeatTimers) t.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        };
        if (timerTaskLocationDatas.size() != 0 && locationtimers.size() != 0) {
            try {
                for (TimerTaskLocationData ld : timerTaskLocationDatas) ld.cancel();
                for (Timer t : locationtimers) t.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Closing the socket first ends the receiver's blocking read.
        if (getInstance().myThreadAf.size() != 0) {
            SocketTCPHandler.closeSocket();
        }
        if (getInstance().recvThreads.size() != 0) {
            try {
                getInstance().recvThreads.get(getInstance().recvThreads.size() - 1).cancel();
                getInstance().recvThreads.get(getInstance().recvThreads.size() - 1).join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        clearCount();
        initResource();
    }






    public void run(){


    }
    private void registTerminal(int terminalIndex) {

    }
    /**
     * Starts one heartbeat timer whose task first runs 10 seconds (10000 ms) later. Timer and task
     * are appended in step, and stop() cancels every entry of both lists.
     */
    public void sendHeartbeat(Socket socket) throws InterruptedException {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //开始心跳包
        Heartbeat task = new Heartbeat(socket);
        Log.d("heartbeatTask", "Start timer:" + System.currentTimeMillis());
        Timer timer = new Timer();
        TimerTaskHeartbeat timertaskhb = new TimerTaskHeartbeat(timer, socket);
        timer.schedule(timertaskhb, 10000L);
        heartBeatTimers.add(timer);
        timerTaskHeartbeat.add(timertaskhb);
    }

    /**
     * Any int modulo 1 is 0, so remains is always 0 and every carNum gets lockObjects[0].
     */
    public static Object getLockObject(int carNum) {
        int startNumber = 1;
        int groupNumber = 1;
        int remains = (carNum - startNumber + 1) % 1;
        if (remains != 0) {
            groupNumber += 1;
        }
        return lockObjects[groupNumber-1];
    }

    /**
     * 得到车当前这组锁
     * @return
     */
    public static synchronized Object getCurrentScheduleLockObject() {
        // lockObjectsPtr must be a valid index into lockObjects; the method locks the same class
        // monitor as the static add methods.
        return lockObjects[lockObjectsPtr];
    }
    /**
     * 判断当前是否是第一组锁
     * @return
     */
    public static boolean isFirstLockObject() {
        return lockObjectsPtr == 0;
    }
    /**
     * 判断当前是否是最后一组锁
     * @return
     */
    public static boolean isLastLockObject() {
        // True when lockObjectsPtr points at the last of groupCount groups, e.g. index 2 when
        // groupCount is 3.
        return lockObjectsPtr == groupCount - 1;
    }

    public static synchronized void addExceptionParkingAlarmCount() {
        RuntimeManager.lTotalExceptionParkingAlarm++;
    }
    public static synchronized void addOvertimeParkingAlarmCount() {
        RuntimeManager.lTotalOvertimeParkingAlarm++;
    }

    public static synchronized void addForbiddenParkingAlarmCount() {
        RuntimeManager.lForbiddenParkingAlarm.addAndGet(1);
    }

    public static synchronized void addOverspeedAlarm() {
        RuntimeManager.lTotalOverspeedAlarm.addAndGet(1);
    }

    public static synchronized void addForbiddenOut() {
        RuntimeManager.lTotalForbiddenOutNum.addAndGet(1);
    }

    public static synchronized void addOffTheRoad() {
        RuntimeManager.lTotalOffTheRoadNum.addAndGet(1);
    }

    public static synchronized void addKeyPointArrive() {
        RuntimeManager.lTotalKeyPointArriveNum.addAndGet(1);
    }

    public static synchronized void addKeyPointLeave() {
        RuntimeManager.lTotalKeyPointLeaveNum.addAndGet(1);
    }

    public static synchronized void addAuthSuccessNum() {
        RuntimeManager.lTotalAuthSuccessNum.addAndGet(1);
    }
    public static synchronized void addEmergencyAlarm() {
        RuntimeManager.lTotalEmergencyAlarm.addAndGet(1);
    }

    public static synchronized void addNormalLocationData() {
        RuntimeManager.lTotalNormalLocation.addAndGet(1);
    }


    public static synchronized void addTotalForbiddenInAlarm() {
        RuntimeManager.lTotalForbiddenInAlarm.addAndGet(1);
    }

    public static synchronized void addTotalAlarmNum(){
        RuntimeManager.lTotalAlarmNum.addAndGet(1);
    }

    /**
     * List.add(index, element) inserts at carNum and shifts later timers up by one; carNum must be
     * between 0 and the current size, or IndexOutOfBoundsException is thrown. sendHeartbeat()
     * appends instead.
     */
    public void addHearBeatCmd(int carNum, Timer cmd) {
        heartBeatTimers.add(carNum, cmd);
    }
    /**
     * Looks up by list position, so positions returned here move whenever addHearBeatCmd inserts
     * before them.
     */
    public Timer getHeartBeatTimer(int carNum) {
        return heartBeatTimers.get(carNum);
    }

    /**
     * Sets the pause flag read by paused(); initResource() sets it back to false, so stop() also
     * ends a pause.
     */
    public void Pause(){
        this.pause = true;
    }
    public boolean paused(){
        return this.pause;
    }

    public void resume(){
        this.pause = false;
    }

    /**
     * Unlike the other flags, this one is not reset by initResource() and keeps its value across
     * stop().
     */
    public boolean isMeadiaDataUploading() {
        return meadiaDataUploading;
    }

    public void setMeadiaDataUploading(boolean meadiaDataUploading) {
        this.meadiaDataUploading = meadiaDataUploading;
    }
}
