/*
 * Answers a platform query for terminal parameters by sending all parameters through
 * TerminalPropertiesCommand, echoing the request's streamNumber; the input stream is not read.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.Dictionary;

/**
 * 类说明:  接收从平台服务器返回的请求的参数，并将参数值发送给服务器
 */
public class TerminalPropertiesGettingResponse {

	private int carNum =1;
	
	
	public TerminalPropertiesGettingResponse(int num) {
		carNum =num;
	}
	public void commandDecode(DataInputStream din,Dictionary<String,Object> headDic ,Socket socket) {
		
		//发送终端参数应答
		new TerminalPropertiesCommand( carNum,socket).sendTerminalProperties((Integer)headDic.get("streamNumber"),socket);		
	}

}
