/*
 * Hands out sequence numbers for outgoing messages under one shared lock, so concurrent callers
 * never get the same value twice in a row.
 */
package com.example.farmmachineryhousekeeper.utils;

/**
 * 
 * 类说明:  流水号
 */
public class StreamId {

	private static short streamId = 0;
	private static Object lock = new Object();
	/** 
	  *   
	  * @Description: 发送报文时取流水号
	  * @return short
	  */
	public static short getStreamId() {
		synchronized (lock) {
			short rtv = (short) (streamId % 32767);
			streamId++;
			// Values returned run from 0 to 32766; after 32766 is handed out, the counter resets
			// to 0.
			if (streamId >= 32767) {
				streamId = 0;
			}
			return rtv;
		}
	}

}
