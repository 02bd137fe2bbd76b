package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import com.example.utils.Constants;

import java.io.IOException;
import java.net.Socket;
import java.util.Timer;

/**
 * 
 * 类说明:  建立TCP套接字实例，并提供关闭TCP套接字的方法
 */
public class SocketTCPHandler extends Thread {
    /**
     * Static, so only the most recently connected socket is kept; it stays null until run()
     * connects.
     */
    public static Socket s;
	private static String TAG = "SocketTCPHandler";
	public static boolean isoffline =false;
	@Override
	public void run() {
		
		try {
			s = new Socket(Constants.IP, Parameters.port);
			
			Log.d(TAG, "socket connection ");
			Log.d(TAG, "--------------------------- ");
			//启动数据接收线程
			SocketClientHandler socketClinetHandler =new SocketClientHandler(s);
			// The receiver must be running before authentication is sent, or the gateway reply
			// that ends the wait loop below would never be read.
			RuntimeManager.getInstance().recvThreads.add(socketClinetHandler);
			socketClinetHandler.start();
			
			//发送终端鉴权命令
			String authkey=null;
			GatewayJianquanResponse.getInstance().setResult(-1);
			TerminalAuthCommond.sendTerminalProperties(authkey, s);
			//等待网关鉴权应答到达
			while(GatewayJianquanResponse.getInstance().getResult()==-1 && !s.isClosed()){
				// Polls every 20 ms until a reply arrives, the socket is closed or the thread is
				// interrupted. Heartbeat and monitoring tasks start only once the auth result reads 0.
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}			
			}
			if(GatewayJianquanResponse.getInstance().getResult()!=0){
				Log.d(TAG, "terminal authentication not accepted");
				closeSocket();
				return;
			}
			//心跳线程开始，发送心跳包
			RuntimeManager.getInstance().sendHeartbeat(s);
			//发送属性，继续主监控中的任务定时器执行									
			RuntimeManager.getInstance().init(s);			
			//轮询检测位置信息
			Timer CompareTimer = new Timer();
			CompareLngLat compareLat = new  CompareLngLat(s);
			// Runs first at once, then every 1000 ms on its own Timer thread.
			CompareTimer.scheduleAtFixedRate(compareLat, 0, 1000);			
			
		} catch (Exception e) {//打印错误
			e.printStackTrace();
			
		}
		
		
	}
	
	
	/**
	 * 
	 * @Description: 关闭TCP套接字并标记为离线
	 * @return void
	 */
	public static void closeSocket() {
		try {
			s.close();
			// Marked offline only if close() did not throw.
			isoffline = true;
			Log.d(TAG, "sockt is closed");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	

}
