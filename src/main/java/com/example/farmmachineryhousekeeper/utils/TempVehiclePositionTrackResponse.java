package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.Dictionary;
import java.util.Timer;

/**
 * 
 * 类说明:  接收并解析终端临时位置跟踪命令，从服务器返回临时位置上报的命令
 */
public class TempVehiclePositionTrackResponse {
	private static final String TAG = " TempVehiclePositionTrackResponse";
	private static int carNum = 1;
	private static TempVehiclePositionTrackResponse instance = null;
	//上报频率，秒
    public static int period = 30000;
	//跟踪周期
	public static int  stopTime;
    public static int Time = (int)(0);
    //当前总共上报次数
    public static int times =0;
    public Socket so;
	
	private static int tempTrackCmdCount = 0;
	//创建任务调度器
	Timer oldtimer;
	TempTrackTimerTaskLocationData oldttLocation;
	Timer timerRestore =null;
	

	
	public TempVehiclePositionTrackResponse(int num,Socket socket){
		carNum =num;
		so =socket; 
		
	}
	

	/**
	 * Acknowledges first, then reads period (short, seconds) and stopTime (int, seconds). It
	 * replaces any earlier temporary tracking and schedules a restore after stopTime seconds, or
	 * at once for a period of 0. Any exception after the ack is only printed.
	 */
	public void commandDecode(DataInputStream din,Dictionary<String,Object> headDic,Socket socket) {
		try {
			//应答该命令
			new CommonResponse(carNum).sendCommonResponse((Integer)headDic.get("streamNumber"),
					(Integer)headDic.get("streamId"),
					0,
					socket);			
			Log.d(" TempVehiclePositionTrackResponse", "开始临时位置跟踪-----------");
			//提取相关参数
			period=din.readShort();//上报频率周期，单位秒，
			stopTime= din.readInt();//继续上报时间，单位秒
			//暂停正常频率的定位上报
			RuntimeManager.getInstance().stoplocation();	
			Time =stopTime;
			
			Log.d(" TempVehiclePositionTrackResponse", "频率:"+period+"s");
			Log.d(" TempVehiclePositionTrackResponse", "周期:"+stopTime+"s");
			// 停止前面所有临时位置上报的任务			
			if(RuntimeManager.getInstance().tempTrackTimers.size()!=0){
				// Only the last timer is cancelled, since each earlier command already cancelled
				// the one before it.
				oldtimer =RuntimeManager.getInstance().tempTrackTimers.get(RuntimeManager.getInstance().tempTrackTimers.size()-1);					
			}
			if(RuntimeManager.getInstance().tempTrackTimerLocationData.size()!=0){
				oldttLocation =RuntimeManager.getInstance().tempTrackTimerLocationData.get(RuntimeManager.getInstance().tempTrackTimerLocationData.size()-1);
			}
			//撤销前面所有临时位置上报的任务
			if(oldtimer!=null){
				oldtimer.cancel();	
			}
			if(oldttLocation!=null){
				oldttLocation.cancel();
			}
					
			//临时位置上报
			//创建定时器，每隔period秒外发一次位置数据
			Timer timer = new Timer();//用于发送位置临时跟踪数据
			TempTrackTimerTaskLocationData ttLocData = new  TempTrackTimerTaskLocationData(socket); 
			// First report is sent immediately, then every period seconds. A period of 0 or less
			// starts no tracking, and regular reporting is restored at once below.
			if (period > 0) {
				timer.schedule(ttLocData, 0,period*1000); 
				// Integer division truncates. For example, stopTime 65 and period 10 give 6.
				times=stopTime/period;
			}
			Log.d(" TempVehiclePositionTrackResponse", "上报的次数"+times);
			//将任务添加到容器中，加入新的位置
			RuntimeManager.getInstance().tempTrackTimers.add(timer);
			RuntimeManager.getInstance().tempTrackTimerLocationData.add(ttLocData);
			
			//stopTime秒后恢复正常上报频率
			//如果有重复命令，最近的命令取消没有执行到的周期,启用新的周期定时
			if(RuntimeManager.getInstance().tempTimerTask.size()!=0){
				//取消前面的恢复任务
				RuntimeManager.getInstance().tempTimerTask.get(RuntimeManager.getInstance().tempTimerTask.size()-1).cancel();
			}
			//取消任务完成，重新启用任务并添加进容器
			timerRestore=new Timer();
			TempTimerTask tempTimerTask = new TempTimerTask(socket);
			// For example, stopTime 60 resumes regular reporting after 60000 ms.
			timerRestore.schedule(tempTimerTask, period > 0 ? stopTime*1000 : 0);
			RuntimeManager.getInstance().timerRestore.add(timerRestore);
			RuntimeManager.getInstance().tempTimerTask.add(tempTimerTask);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private synchronized void addCmdCount() {
		tempTrackCmdCount++;
	}

	

}
