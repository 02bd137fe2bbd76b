/*
 * Decodes one frame received from the socket. It undoes the 0x7d escape pairs, checks the trailing
 * XOR checksum, and parses the fixed header: message id, attribute word, six BCD bytes and flow
 * number. It then passes the body stream and a small header dictionary to a response class chosen
 * by message id. Split messages are first held in nested maps keyed by phone string, flow number
 * and item number. Only when the received count reaches the announced total are their bodies
 * joined and decoded as one. The maps and the counter live on the instance, so split parts are
 * only joined when the same handler receives all of them.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ProtocolDecodeHandler

{
    private static String TAG = "ProtocolDecodeHandler";

    /**
     * Passed to several response decoders as their car number argument, and it is always 1.
     */
    private final int carEmulationNumber = 1;

    /**
     * There are three levels: phone string, then flow number, then item number, mapped to body
     * bytes. The constructor makes one map per level and messageReceived nests those same
     * instances, so every phone key and flow key refers to the same inner maps.
     */
    private Map<String, Map<Integer, Map<Integer, ByteBuffer>>> queueSubPackage;
    private Map<Integer, Map<Integer, ByteBuffer>> flowSubPackage;
    private Map<Integer, ByteBuffer> subPackage;
    /**
     * Counts split parts received since the last reset. A part sent again with the same item
     * number is counted again, even though the map keeps only one entry for it.
     */
    private int rcvedNum;

    public ProtocolDecodeHandler() {
        queueSubPackage = new HashMap<String, Map<Integer, Map<Integer, ByteBuffer>>>();
        flowSubPackage = new HashMap<Integer, Map<Integer, ByteBuffer>>();
        subPackage = new HashMap<Integer, ByteBuffer>();
        rcvedNum = 0;
    }

    public void messageReceived(Socket socket, byte[] data) throws Exception {

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        try {
            // 调用逆转义方法
            byte[] bytes = reverseMeaning(byteBuffer.array(), data.length);

            // 分解为报文头及报文内容
            if (checkOutCheckSum(bytes)) {
                // The last byte is the checksum, so the header and body are read from a copy
                // without it.
                byte[] bytesWithoutCheckSum = new byte[bytes.length - 1];
                System.arraycopy(bytes, 0, bytesWithoutCheckSum, 0, bytes.length - 1);
                // The attribute word keeps the body length in its low 10 bits and the split flag
                // in bit 13. For 0x2010 the length is 0x2010 & 0x3ff = 16 and the flag is (0x2010
                // >>> 13) & 1 = 1.
                DataInputStream din = new DataInputStream(new ByteArrayInputStream(bytesWithoutCheckSum));
                // 消息ID word(16)
                int commandType = StreamUtil.read2ByteUnsigned(din);

                // 消息体属性 word(16)
                int head_attribute = StreamUtil.read2ByteUnsigned(din);
                // 消息体属性_消息体长度 10
                int head_body_len = head_attribute & 0x3ff;
                // 消息体属性_是否分包 13
                byte head_subpackage = (byte) ((head_attribute >>> 13) & 0x01);
                // 终端手机号 bcd[6]
                StringBuilder phone_num = new StringBuilder();
                // Each BCD byte gives two digits, high nibble first, so 0x13 becomes "13" and six
                // bytes give a 12-character string.
                for (int i = 0; i < 6; i++) {
                    byte head_phonenum = din.readByte();
                    phone_num.append(head_phonenum >> 4).toString();
                    phone_num.append(head_phonenum & 0x0F).toString();
                }
                String head_phone_num = phone_num.toString();
                // 流水号 word(16)
                int head_flowline_num = StreamUtil.read2ByteUnsigned(din);

                // 判断消息体属性_是否分包,如果分包处理消息分包
                if (head_subpackage == 1) {
                    // 消息包总数 word(16)
                    int subpackage_totalNum = StreamUtil.read2ByteUnsigned(din);
                    // 包序号 word(16)
                    int subpackage_itemNum = StreamUtil.read2ByteUnsigned(din);

                    // Item numbers run from 1 to the total, so a total of 0, an item of 0 or an
                    // item above the total drops the frame.
                    if (subpackage_totalNum == 0 || subpackage_itemNum < 1 || subpackage_itemNum > subpackage_totalNum) {
                        Log.d(TAG, "invalid subpackage number");
                        return;
                    }

                    // A split frame's header is 16 bytes: 2 id, 2 attribute, 6 phone, 2 flow, 2
                    // total and 2 item. The body is the next head_body_len bytes, taken from a
                    // fresh buffer over the whole frame rather than from din.
                    byte[] head = new byte[16];
                    // 分包时head_body_len代表根据包序号读取该包数据包体
                    byte[] content = new byte[head_body_len];
                    byteBuffer = ByteBuffer.wrap(bytesWithoutCheckSum);
                    // This check keeps the get calls below from throwing BufferUnderflowException
                    // when the frame is shorter than the header plus the announced body length.
                    if (byteBuffer.remaining() < head.length + head_body_len) {
                        Log.d(TAG, "subpackage length exceeds data");
                        return;
                    }
                    byteBuffer.get(head, 0, 16);
                    byteBuffer.get(content, 0, head_body_len);

                    ByteBuffer content_buf = ByteBuffer.wrap(content);

                    // 记录接收的包数
                    rcvedNum++;

                    // 将该包放入队列（不判断是否为新的包队列）
                    subPackage.put(subpackage_itemNum, content_buf);
                    flowSubPackage.put(head_flowline_num, subPackage);
                    queueSubPackage.put(head_phone_num, flowSubPackage);

                    // 重组流
                    ByteArrayOutputStream buf_subpackage_stream = new ByteArrayOutputStream();
                    DataOutputStream buf_subpackage = new DataOutputStream(buf_subpackage_stream);
                    // 判断是否为最后一包
                    if (rcvedNum >= subpackage_totalNum) {
                        // Once enough parts are counted, the bodies are written in item order, so
                        // a total of 3 writes items 1, 2 and 3 back to back. A missing item resets
                        // the counter and drops the message, but the stored parts stay in the
                        // maps.
                        for (int i = 1; i <= subpackage_totalNum; i++) {
                            ByteBuffer part = queueSubPackage.get(head_phone_num).get((Integer) head_flowline_num).get((Integer) i);
                            if (part == null) {
                                Log.d(TAG, "subpackage missing: " + i);
                                rcvedNum = 0;
                                return;
                            }
                            buf_subpackage.write(part.array());
                        }
                    } else {
                        // This is not the last part yet, so nothing is decoded and the part waits
                        // in the maps.
                        return;
                    }

                    // 重置接收计数
                    rcvedNum = 0;

                    // From here the decoders read the joined bodies. For an unsplit frame, din
                    // stays just after the 12-byte header, at the start of the body.
                    din = new DataInputStream(new ByteArrayInputStream(buf_subpackage_stream.toByteArray()));
                }

                // Every decoder gets the flow number under "streamNumber" and the message id under
                // "streamId".
                Dictionary<String, Object> headDic = new Hashtable<String, Object>();
                headDic.put("streamNumber", head_flowline_num);
                headDic.put("streamId", commandType);

                // Ids not listed in this chain fall through with no log line and no reply.
                if (commandType == 0x8100) {
                    Log.d(TAG, "receive 8100");
                    TerminalRegistResponse regist8100 = new TerminalRegistResponse();
                    regist8100.commandDecode(din, headDic, carEmulationNumber);
                } else if (commandType == 0x8001) {
                    Log.d(TAG, "receive 8001");
                    // 0x8001 goes to the shared instance from getInstance and also adds one to the
                    // per-second receive counter in SocketClientHandler. 0x8900 below builds a new
                    // GatewayJianquanResponse instead.
                    GatewayJianquanResponse jianquan8001 = GatewayJianquanResponse.getInstance();
                    jianquan8001.commandDecode(din, socket, headDic);
                    SocketClientHandler.receiveNumbersPerSecond = SocketClientHandler.receiveNumbersPerSecond + 1;
                } else if (commandType == 0x8201) {
                    Log.d(TAG, "receive 8201");
                    LocationDataResponse locationData8201 = new LocationDataResponse();
                    locationData8201.commandDecode(socket, din, headDic);
                }
                // 8202
                else if (commandType == 0x8202) {
                    Log.d(TAG, "receive 8202");
                    TempVehiclePositionTrackResponse trackResponse = new TempVehiclePositionTrackResponse(carEmulationNumber, socket);
                    trackResponse.commandDecode(din, headDic, socket);
                } else if (commandType == 0x8801) {
                    Log.d(TAG, "receive 8801");
                    CameraShotQuietResponse shotQuietResponse = new CameraShotQuietResponse();
                    shotQuietResponse.commandDecode(din, headDic, socket);
                } else if (commandType == 0x8106) {
                    Log.d(TAG, "receive 8106");
                    TerminalSpecifiedPropertiesGettingResponse propertiesGettingResponse = new TerminalSpecifiedPropertiesGettingResponse(carEmulationNumber);
                    propertiesGettingResponse.commandDecode(din, headDic, socket);
                } else if (commandType == 0x8104) {
                    Log.d(TAG, "receive 8104");
                    TerminalPropertiesGettingResponse propertiesGettingResponse = new TerminalPropertiesGettingResponse(carEmulationNumber);
                    propertiesGettingResponse.commandDecode(din, headDic, socket);
                } else if (commandType == 0x8103) {
                    Log.d(TAG, "receive 8103");
                    TerminalPropertiesSettingResponse propertiesSettingResponse = new TerminalPropertiesSettingResponse(carEmulationNumber);
                    propertiesSettingResponse.commandDecode(din, headDic, socket);
                } else if (commandType == 0x8107) {
                    Log.d(TAG, "receive 8107");
                    new TerminalAttribute().FindVersion(din, socket, headDic);
                } else if (commandType == 0x8900) {
                    GatewayJianquanResponse jianquan8001 = new GatewayJianquanResponse();
                    jianquan8001.commandDecode(din, socket, headDic);
                }
            } else {
                // Reached when the checksum does not match, and the frame is dropped.
                Log.d(TAG, "recive other command");
            }
        } catch (IOException e) {
            // Only IOException is caught here, so other exceptions from decoding leave
            // messageReceived through its throws clause.
            e.printStackTrace();
        }

    }

    /**
     * 校验验证位是否正确
     *
     * @param bytes 全部字节
     * @return true:校验验证位正确, false：校验验证位错误
     */
    private static boolean checkOutCheckSum(byte[] bytes) {
        // XORs every byte except the last and compares the result with the last byte, so
        // {0x01,0x02,0x03} passes because 0x01 ^ 0x02 = 0x03. An empty array fails, and a single
        // byte passes only if it is 0x00.
        boolean check = false;
        byte checkSum = 0;
        int size = bytes.length;
        if (size == 0) {
            return false;
        }
        for (int i = 0; i < size - 1; i++) {
            checkSum = (byte) (bytes[i] ^ checkSum);
        }
        if (checkSum == bytes[size - 1]) {
            check = true;
        }
        return check;
    }

    // 逆转义
    private byte[] reverseMeaning(byte[] buf, int num) {
        // Scans the first num bytes. The pair 0x7d 0x02 becomes 0x7e and the pair 0x7d 0x01
        // becomes 0x7d, and the second byte of each pair is skipped. Any other byte is copied,
        // including a 0x7d at the end or one followed by another value. {0x30,0x7d,0x02,0x31}
        // gives {0x30,0x7e,0x31}.
        List<Byte> result = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            if (buf[i] == 0x7d && i + 1 < num && buf[i + 1] == 0x02) {
                result.add((byte) 0x7e);
                i++;
            } else if (buf[i] == 0x7d && i + 1 < num && buf[i + 1] == 0x01) {
                result.add((byte) 0x7d);
                i++;
            } else {
                result.add(buf[i]);
            }
        }

        byte[] rlt_rtn = new byte[result.size()];
        for (int k = 0; k < result.size(); k++) {
            rlt_rtn[k] = (byte) result.get(k);
        }
        return rlt_rtn;
    }

    // 数据转换为16进制字符串，分开显示格式
    public static String bytesToHexStringEx(byte[] data) {
        // Each byte becomes a space followed by two lowercase hex digits, zero-padded, so
        // {0x0a,(byte)0xff} gives " 0a ff" and an empty array gives "".
        String strResult = "";

        for (int i = 0; i < data.length; i++) {
            String strTemp = Integer.toHexString(data[i] & 0xff);
            if (strTemp.length() < 2)
                strTemp = "0" + strTemp;

            strResult += " " + strTemp;
        }
        return strResult;
    }
}
