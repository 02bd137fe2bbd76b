/*
 * Timer task run once per period during temporary tracking. Each run sends one location report
 * over the socket, then cancels itself once its run count passes
 * TempVehiclePositionTrackResponse.times.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.net.Socket;
import java.util.TimerTask;

/**
 * 
 * 类说明：  临时位置跟踪任务，当前台设置上报频率为period，跟踪周期为stopTime，次数为times，则
 *       新建一个TempTrackTimerTaskLocationData任务，每隔period秒执行一次，当已经执行的次数超过times，
 *       则取消此定时任务不再执行
 */
public class TempTrackTimerTaskLocationData extends TimerTask{
	private static final String TAG = "TempTrackTimerTaskLocationData";
	private Socket socket=null;
	/**
	 * Static, so each new instance resets the count for every instance.
	 */
	public static long scheduleTimes;
	//若前台有调用临时位置跟踪的话
	public TempTrackTimerTaskLocationData(Socket socket){
		this.socket = socket;
		scheduleTimes =0;
	}
	

	/** 
	  *   
	  * @Description: 当调度任务的次数超过实际需发送的次数时，调用cancel()结束本次计时器任务
	  * @see java.util.TimerTask#run()
	  */

	@Override
	public void run() {
		
		scheduleTimes++;
		Log.d(TAG, "临时位置跟踪调度次数  scheduleTimes:" + scheduleTimes);
		
		//创建实例，调用上传函数，上传位置信息
		LocationDataCommond locationDataCommonds=new  LocationDataCommond(socket);
		locationDataCommonds.LocationDataCommondAf(socket);
		
		// Example: stopTime 60 and period 10 give times 6, so the seventh run still reports, then
		// cancels.
		if(scheduleTimes>TempVehiclePositionTrackResponse.times){
			//此处撤销任务后，在位置信息容器中依旧可以找到此任务
			
			cancel();
			
		}
		
	}

}
