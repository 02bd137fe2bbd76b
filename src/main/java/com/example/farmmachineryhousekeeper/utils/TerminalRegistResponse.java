/*
 * Decodes a terminal registration reply from the stream and logs the outcome. On result 0 it reads
 * an auth key and logs it with the SIM number; results 1 to 4 each log a reason, and any other
 * value logs nothing.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Dictionary;

/**
 * 终端注册接口
 */
public class TerminalRegistResponse {

	private static final String TAG ="TerminalRegistResponse";
	/**
	 * Static, so a value set through setAlauthkey on any instance is shared and read through the
	 * static getter.
	 */
	private static String alauthkey;
	private int carEmulationNumber;

	public TerminalRegistResponse() {

	}

	public void commandDecode(DataInputStream din, Dictionary<String, Object> headDic, int carNum) {

		carEmulationNumber = carNum;
		try {
			// The first two bytes of the body are read and dropped, so the next read lands on the
			// result byte.
			din.readShort();
			//取结果
			int result = din.readByte();
			if(result == 0){
				// Only a success result carries the key string after the result byte.
				String authKey = CommandUtils.readString(din);
				Log.d(TAG, "----------------------------------------");
				Log.d(TAG, "authKey:" + authKey);
				Log.d(TAG, "----------------------------------------");
				String sim= util.SimCard;
				Log.d(TAG,sim + "Register success");
			}else if(result == 1){
				Log.d(TAG,"Car already registered");
			}else if(result == 2){
				Log.d(TAG,"Car data not found");
			}else if(result == 3){
				Log.d(TAG,"Terminal already registered");
			}else if(result == 4){
				Log.d(TAG,"Terminal not found");
			}
		} catch (IOException e) {
			Log.d(TAG, "Terminal %d exit (Exception in Register response )" );
		}

	}


	public static String getAlauthkey() {
		return alauthkey;
	}

	public void setAlauthkey(String alauthkey) {
		TerminalRegistResponse.alauthkey = alauthkey;
	}
}
