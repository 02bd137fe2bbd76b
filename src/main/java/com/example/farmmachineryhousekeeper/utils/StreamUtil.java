/*
 * Static readers for protocol fields. DataInputStream reads big-endian and throws EOFException if
 * the stream ends before the field does.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 报文读取工具（大端序）
 */
public class StreamUtil {

	/**
	 * 读取两个字节的无符号数（WORD）
	 */
	public static int read2ByteUnsigned(DataInputStream din) throws IOException {
		return din.readUnsignedShort();
	}

	/**
	 * 读取一个字节（BYTE）
	 */
	public static byte readByte(DataInputStream din) throws IOException {
		return din.readByte();
	}
}
