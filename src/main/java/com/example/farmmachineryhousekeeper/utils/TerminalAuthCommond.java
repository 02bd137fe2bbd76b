/*
 * Sends the terminal authentication message, id 0x0102, with the given auth code, or a fixed
 * default key when the code is null, written through CommandUtils.writeString.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 
 * 类说明:  发送终端鉴权密钥，进行鉴权
 */
public class TerminalAuthCommond {
	private static final int TerminalAuthCommond = 0x0102;
	private static final String TAG = "TerminalJianQuanCommond";

	
	public static int sendTerminalProperties(String AuthCode,Socket socket) {

		ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
		DataOutputStream doutBody = new DataOutputStream(boutStreamBody);

		try {
			String AuthKey=AuthCode!=null?AuthCode:"ABCDEfghij1234567890KLMNO";
			CommandUtils.writeString(doutBody, AuthKey);
			SendCommand.sendMessage(TerminalAuthCommond, socket, boutStreamBody,
					false, false, null, null, 0);
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Returns -1 whether sending worked or not; SocketTCPHandler waits on
		// GatewayJianquanResponse for the actual answer.
		return -1;
	}


}
