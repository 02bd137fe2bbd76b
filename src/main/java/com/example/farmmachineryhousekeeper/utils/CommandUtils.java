/*
 * Static helpers for a binary protocol whose frames start and end with 0x7e. They escape frame
 * bodies, write and read zero-terminated GBK strings, decode packed BCD into digit strings,
 * integers and date-time text, and format bytes as hex. Every reader consumes bytes from the
 * caller's stream, so fields must be read in the order they appear. IO errors are printed and
 * swallowed, and callers get partial or default values; readBCD6ToDate is the one method that
 * throws.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CommandUtils {

    private static final byte[] STRING_END_BYTE = new byte[]{0x00};

    private static final byte FRAME_HEAD = 0x7e;
    private static final byte FRAME_END = 0x7e;

    /**
     * 统计每秒发送的次数
     */
    private static Integer sendNumbersPerSecond = 0;
    /**
     * 统计每秒发送的数据总含
     */
    private static Long sendDatasPerSecond = 0L;
    /**
     * 发送数据锁
     */
    private static Object lock = new Object();

    /**
     * 对信息进行反义处理
     */
    private static byte[] reverseMeaning(byte[] buf) {
        // Copies the first and last bytes unchanged and escapes every byte between them: 0x7d
        // becomes 7d 01 and 0x7e becomes 7d 02, so 0x7e appears only as the frame markers.
        // Example: 7e 30 7e 7d 7e gives 7e 30 7d 02 7d 01 7e. An empty array throws an index
        // exception.
        ByteArrayOutputStream resultStreamFinal = new ByteArrayOutputStream();
        DataOutputStream resultFinal = new DataOutputStream(resultStreamFinal);
        try {
            resultFinal.writeByte(buf[0]);

            for (int i = 1; i < buf.length - 1; i++) {
                if (buf[i] == 0x7d) {
                    resultFinal.writeByte(0x7d);
                    resultFinal.writeByte(0x01);
                } else if (buf[i] == 0x7e) {
                    resultFinal.writeByte(0x7d);
                    resultFinal.writeByte(0x02);
                } else {
                    resultFinal.writeByte(buf[i]);
                }
            }
            resultFinal.writeByte(buf[buf.length - 1]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultStreamFinal.toByteArray();
    }

    public static void writeString(DataOutputStream doutBody, String str) {
        try {
            if (str != null) {
                // Writes the GBK bytes and then a single 0x00 terminator. A null string writes
                // only the terminator, which readString returns as an empty string.
                doutBody.write(str.getBytes("GBK"));
            }
            doutBody.write(STRING_END_BYTE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readString(DataInputStream din) {
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);
        String str = "";
        try {
            byte str_btye;
            // Stops at the 0x00 terminator, which is consumed but not kept, or after the byte that
            // leaves no more available input. An unterminated string at the end of the stream is
            // therefore still returned. An empty stream makes readByte throw, and the method
            // returns an empty string.
            while (true) {
                str_btye = din.readByte();
                if (str_btye == 0) {
                    break;
                }
                doutBody.writeByte(str_btye);
                if (din.available() == 0) break;
            }
            str = new String(boutStreamBody.toByteArray(), "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    private static String readBCD2String(DataInputStream din, int length) {
        byte[] strBCDs = new byte[length];
        try {
            // A single read can fill fewer than length bytes; any bytes it does not fill stay zero
            // and decode as 0 digits.
            din.read(strBCDs);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String str = "";
        // Each byte gives two digits, high nibble first, and leading zeros are then stripped.
        // Example: bytes 00 12 34 give "001234", then "1234". A nibble above 9 is appended as its
        // two-digit decimal value, so 0xA adds "10".
        for (byte strBCD : strBCDs) {
            str += ((strBCD & 0xF0) >> 4);
            str += strBCD & 0x0F;
        }
        while (str.startsWith("0")) {
            str = str.substring(1);
        }
        return str;
    }

    public static int readBCD2Int(DataInputStream din, int length) {
        // Integer.valueOf throws NumberFormatException for values above 2147483647, for example a
        // five-byte field that holds ten nines.
        String str = readBCD2String(din, length);
        // an all-zero BCD value leaves an empty string after stripping leading zeros
        return str.isEmpty() ? 0 : Integer.valueOf(str);
    }

    /**
     * Reads six bytes as two-digit fields and joins them as a/b/c d:e:f. Example: bytes 24 05 17
     * 08 30 05 give "24/05/17 08:30:05".
     */
    public static String readBCD6ToDate(DataInputStream din) throws IOException {
        byte body_time;
        StringBuilder body_date = new StringBuilder();

        for (int i = 0; i < 2; i++) {
            body_time = din.readByte();
            body_date.append((byte) (body_time >> 4)).toString();
            body_date.append((byte) (body_time & 0x0F)).toString();
            body_date.append("/");
        }

        body_time = din.readByte();
        body_date.append((byte) (body_time >> 4)).toString();
        body_date.append((byte) (body_time & 0x0F)).toString();
        body_date.append(" ");

        // Runs twice, for i = 3 and 4, for the two fields that are followed by a colon.
        for (int i = 3; i < 5; i++) {
            body_time = din.readByte();
            body_date.append((byte) (body_time >> 4)).toString();
            body_date.append((byte) (body_time & 0x0F)).toString();
            body_date.append(":");
        }

        body_time = din.readByte();
        body_date.append((byte) (body_time >> 4)).toString();
        body_date.append((byte) (body_time & 0x0F)).toString();

        return body_date.toString();
    }

    public static void bytesToHexString(byte[] data) {
        String strResult = "";
        for (int i = 0; i < data.length; i++) {
            String strTemp = Integer.toHexString(data[i] & 0xFF);
            if (strTemp.length() < 2) {
                strTemp = "0" + strTemp;
            }
            strResult += " " + strTemp;
        }
    }

    public static String bytesToHexStringEx(byte[] data) {
        String strResult = "";
        for (int i = 0; i < data.length; i++) {
            // The 0xFF mask turns a negative byte such as -1 into 255, so it prints as ff instead
            // of ffffffff, and single digits are zero-padded.
            String strTemp = Integer.toHexString(data[i] & 0xFF);
            if (strTemp.length() < 2) {
                strTemp = "0" + strTemp;
            }
            strResult += " " + strTemp;
        }
        // Each byte becomes two lower-case hex digits preceded by a space. Example: 0x7e and 0x05
        // give " 7e 05". An empty array gives an empty string.
        return strResult;
    }
}
