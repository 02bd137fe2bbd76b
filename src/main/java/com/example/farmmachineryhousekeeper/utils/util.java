/*
 * Static holder for the terminal's SIM number, terminal id, plate number and work data, plus
 * helpers that turn hex text into bytes and join byte arrays.
 */
package com.example.farmmachineryhousekeeper.utils;

/**
 * 云终端的本机信息：SIM卡号、终端号、车牌号和作业数据，以及报文用到的十六进制工具
 */
public class util {

	/**
	 * This field is public, and it is also reachable through the getter and setter below.
	 */
	public static String SimCard;	//SIM卡号（不带前导0）
	private static String terminalId;	//终端号
	private static String vplatenum;	//车牌号
	/**
	 * Starts as an empty string rather than null.
	 */
	private static String workinfo = "";	//作业数据（十六进制字符串），未接入作业设备时为空

	public static String getSimCard() {
		return SimCard;
	}

	public static void setSimCard(String simCard) {
		SimCard = simCard;
	}

	public static String getTerminalId() {
		return terminalId;
	}

	public static void setTerminalId(String terminalId) {
		util.terminalId = terminalId;
	}

	public static String getVplatenum() {
		return vplatenum;
	}

	public static void setVplatenum(String vplatenum) {
		util.vplatenum = vplatenum;
	}

	public static String getWorkinfo() {
		return workinfo;
	}

	/**
	 * 十六进制字符串转字节数组，每两个字符一个字节，如"0F03"得到{0x0F, 0x03}
	 */
	public static byte[] hexToByte(String hex) {
		// With an odd length, the last character is dropped, so "ABC" gives one byte, 0xAB. A
		// non-hex pair throws NumberFormatException. Values above 0x7F wrap, so "FF" gives -1.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * 合并两个字节数组
	 */
	public static byte[] byteMerge(byte[] first, byte[] second) {
		// Copies first and then second into a new array, leaving both inputs unchanged.
		byte[] merged = new byte[first.length + second.length];
		System.arraycopy(first, 0, merged, 0, first.length);
		System.arraycopy(second, 0, merged, first.length, second.length);
		return merged;
	}
}
