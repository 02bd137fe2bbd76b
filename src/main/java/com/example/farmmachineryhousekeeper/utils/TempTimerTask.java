/*
 * Timer task that ends temporary position tracking. It sets LocationDataCommond.period back to
 * 30000 and calls RuntimeManager.init on the stored socket, resuming the main monitoring timers.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.net.Socket;
import java.util.TimerTask;

/**
 * 
 * 类说明:  终端位置跟踪时间结束后恢复主监控任务的调度
 */
public class TempTimerTask extends TimerTask{

	private static String TAG = "TempTimerTask";
	//声明通信套接字
	private Socket socket;
	//构造函数
	public TempTimerTask(Socket socket){
		this.socket = socket;
	}
	
	/** 
	  *   
	  * @Description: 定时器调度任务
	  * @see java.util.TimerTask#run()
	  */
	@Override
	public void run() {
				
		Log.d(TAG, "停止临时位置跟踪，回复常规位置上报!!!!!!!!");
		//恢复常规位置上报频率
		
		LocationDataCommond.period = 30000L;

		
		//主监控发送属性，继续主监控中的任务定时器执行									
		try {
			RuntimeManager.getInstance().init(socket);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		
	}

}
