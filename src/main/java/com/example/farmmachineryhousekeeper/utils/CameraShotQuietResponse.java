/*
 * Handles the immediate camera shot command. The channel id and the shot command are read off the
 * stream only to be logged. The handler then always sends a common response with the result code
 * named unsupported, echoing the stream number and stream id taken from the parsed header.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Dictionary;

/**
 * 类说明:  摄像头立即拍摄命令（0x8801）。云终端没有摄像头，读出命令参数后以通用应答回复"不支持"
 */
public class CameraShotQuietResponse {
	private static final String TAG = "CameraShotQuietResponse";
	private static final int carNum = 1;
	private static final int RESULT_UNSUPPORTED = 3;

	public void commandDecode(DataInputStream din, Dictionary<String, Object> headDic, Socket socket) {
		try {
			int channel = din.readUnsignedByte();	//通道ID
			int shotCommand = din.readUnsignedShort();	//拍摄命令：0停止，0xFFFF录像，其他为拍照张数
			Log.d(TAG, "channel " + channel + " command " + shotCommand);
		} catch (IOException e) {
			Log.d(TAG, "decode 8801 failed");
		}
		new CommonResponse(carNum).sendCommonResponse((Integer) headDic.get("streamNumber"),
				(Integer) headDic.get("streamId"), RESULT_UNSUPPORTED, socket);
	}
}
