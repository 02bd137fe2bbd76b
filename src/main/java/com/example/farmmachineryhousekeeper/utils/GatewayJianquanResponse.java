/*
 * Decodes one reply from a DataInputStream and keeps its status byte in a process-wide singleton.
 * commandDecode skips the four header bytes, stores the result byte and logs the known failure
 * codes. getResult returns whatever the last decode stored.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Dictionary;

public class GatewayJianquanResponse {
	private int result;

	/**
	 * Reads msg_id and msg_length as shorts, then one result byte: 0 means success, 1 to 3 are
	 * logged failures. On IOException -1 is returned.
	 */
	public int commandDecode(DataInputStream din, Socket s, Dictionary<String, Object> headDic )
	{
		
		try {
			din.readShort();//msg_id
			din.readShort();//msg_length
			// readByte is signed, so values beyond 0 to 3 are returned without a log line; 255 on
			// the wire comes back as -1, the same value as the IOException case.
			result = din.readByte(); //0表示验证成功，其他值表示失败原因
			if(result == 0){
			}
			else if(result == 1){
				Log.d("text", " failed");
			}
			else if(result == 2){
				Log.d("text", "message is not correct");
			}
			else if(result == 3){
				Log.d("text", "do not support");
			}
		} 
		catch (IOException e) {
			Log.d("text", "Terminal %d exit (Exception in Register response )");
			result = -1;
		}
		return result;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
	
	private static GatewayJianquanResponse instance = null;
	
	public static GatewayJianquanResponse getInstance(){
		if (instance == null) {
			instance = new GatewayJianquanResponse();
		}
		return instance;
	}
}
