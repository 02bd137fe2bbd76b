/*
 * Builds frames of the terminal protocol and writes them to a socket. Both send methods lay out
 * the header described in the class Javadoc, append the body, add the XOR check byte from
 * calculateCheckSum() and the end byte, then pass the whole frame through reverseMeaning() before
 * writing it to the socket's output stream. sendMessage() takes a new serial number from StreamId.
 * sendMutiMediaMessage() uses the serial number it is given, adds the packet count, the packet
 * number and optional typed fields, and adds to the static send counters.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;

/**
 *报文结构
 * 第 0 个字节，消息头起始标识
 * 第 1 到 2 个字节，消息ID，对应本类的第一个传参：commandType
 * 第 3 到 4 个字节，消息体属性，本条报文的属性
 * 第 5 到 10 个字节，终端手机号（BCD编码）
 * 第 11 到 12 个字节，流水号
 * 多媒体报文中：第 13 到 14 个字节，总包数（total_pkg_count）；第 15 到 16 个字节，包序号（pkg_num）
 * 之后为消息体、校验码和结束标识
 */
public class SendCommand {
    private static String TAG = "SendCommand";
    private static final byte FRAME_HEAD = 0x7E; //帧头
    private static final byte FRAME_END = 0x7E; //帧尾
    private static final byte[] STRING_END_BYTE = {0, }; //结束符
    // 统计某一时间段内数据包总数和数据长度总和
    private static Integer sendNumbersPerSecond = 0; //某一时间段内发送数据包总数
    private static Long sendDatasPerSecond = 0L;  //某一时间段内发送数据包长度总和

    private static Object lock = new Object();
    /*
     * 发送一条数据
     * commandType：消息ID
     * boutStreamBody：消息体
     * isSubPackage:是否分包
     * 返回本条报文的流水号
     */
    public static int sendMessage(int commandType, Socket socket, ByteArrayOutputStream boutStreamBody, boolean isSubPackage, boolean isEncrypt, List<Class<?>> clazzes, List<Object> values, int flag) throws IOException {
        // The clazzes, values and flag parameters are not read in this method.
        try {
            ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(boutStream);

            /*
             * 消息体属性：
             * bit13 分包标志，bit10~12 数据加密方式，bit0~9 消息体长度
             */

            //消息体长度
            int head_body_len = boutStreamBody.toByteArray().length;

            //分包标志
            int head_subpackage = isSubPackage?1:0;
            //数据加密方式:3 bit,1 表示加密,0 表示没有加密
            int head_data_encrypt = isEncrypt?1:0;
            //消息体属性
            int body_properties = 0x0000 | (head_subpackage & 0x0001) << 13|(head_data_encrypt & 0x0007) << 10|head_body_len & 0x03FF;

            //终端手机号，BCD编码写入6个字节
            String phone_num  = "0"+util.getSimCard();
            // Packs two digits per byte from the first byte on, high nibble first: "013812345678"
            // becomes 01 38 12 34 56 78. A shorter string leaves the trailing bytes zero. A string
            // longer than 12 characters indexes past the 6-byte array and throws
            // ArrayIndexOutOfBoundsException. A non-digit gives Character.digit -1, which the mask
            // turns into nibble F.
            byte [] phone_nums = new byte [6];
            int  phone_nums_start = 0;
            phone_num.getBytes("UTF-8");
            int phone_num_length = phone_num.getBytes().length;
            for(int i = 0 ; i < phone_num_length ; i ++){
                if((i + phone_nums_start & 0x01) == 0){
                    phone_nums[(i + phone_nums_start) >> 1] &= 0x0F;
                    phone_nums[(i + phone_nums_start) >> 1] |= (Character.digit(phone_num.charAt(i),10) & 0x0F) << 4;
                }else{
                    phone_nums[(i + phone_nums_start - 1) >> 1] &= 0xF0;
                    phone_nums[(i + phone_nums_start - 1) >> 1] |= Character.digit(phone_num.charAt(i),10) & 0x0F ;
                }
            }
            //消息流水号
            int head_flowline_num =StreamId.getStreamId();
            // The properties word is bit 13 split, bits 10 to 12 encryption and bits 0 to 9 body
            // length: a 30-byte plain body gives 0x001E, 0x201E when split and 0x041E when
            // encrypted. Lengths of 1024 or more wrap, since 1030 & 0x3FF is 6.
            dout.writeByte(FRAME_HEAD);
            dout.writeShort(commandType );

            dout.writeShort(body_properties);
            dout.write(phone_nums);
            dout.writeShort(head_flowline_num);

            //写入消息体
            dout.write(boutStreamBody.toByteArray());

            //校验值
            dout.write(calculateCheckSum(boutStream));
            dout.writeByte(FRAME_END);
            // The checksum is computed before escaping and is escaped with the rest of the frame.
            byte [] order  = reverseMeaning(boutStream.toByteArray());

            DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
            dataOutputStream.write(order);
            dataOutputStream.flush();

            return head_flowline_num;
        } catch (IOException e1) {
            e1.printStackTrace();
            // The stack trace is printed and the exception is rethrown, so the caller still sees
            // the failure.
            throw  e1;
        }
    }


    /**
     * @param pkg_num         包序号
     * @param total_pkg_count 总包数
     */
    public static int sendMutiMediaMessage(Socket socket, int commandType, int carNum, ByteArrayOutputStream boutStreamBody, boolean isSubPackage, int head_flowline_num, int pkg_num, int total_pkg_count, boolean isEncrypt, List<Class<?>> clazzes, List<Object> values) throws IOException {
        try {
            ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(boutStream);
            //消息体长度
            int head_body_len = boutStreamBody.toByteArray().length;

            //分包标志
            int head_subpackage = isSubPackage ? 1 : 0;
            //数据加密方式:3 bit,1 表示加密,0 表示没有加密
            int head_data_encrypt = isEncrypt ? 1 : 0;
            //消息体属性
            int body_properties = 0x0000 | (head_subpackage & 0x0001) << 13 | (head_data_encrypt & 0x0007) << 10 | head_body_len & 0x03FF;

            //终端手机号，BCD编码写入6个字节，不足12位时前面补0
            String phone_num = "0"+util.getSimCard();
            byte[] phone_nums = new byte[6];
            int phone_nums_start = 0;
            phone_nums[0] = 0x00;
            phone_nums[1] = 0x00;
            phone_nums[2] = 0x00;
            phone_nums[3] = 0x00;
            phone_nums[4] = 0x00;
            phone_nums[5] = 0x00;
            phone_nums_start = 0;
            phone_num.getBytes("UTF-8");
            int phone_num_length = phone_num.getBytes().length ;
            // Longer than 12 digits returns -1 before anything is written to the socket.
            if(phone_num_length > 12)
            {
                return -1;
            }
            // Right-aligns the digits with leading zero nibbles: "012345" has length 6, start 6,
            // and yields 00 00 00 01 23 45.
            if(phone_num_length < 12)
                phone_nums_start = 12 - phone_num_length;
            for(int i = 0 ; i < phone_num_length ; i ++){
                if((i + phone_nums_start & 0x01) == 0){
                    phone_nums[(i + phone_nums_start)  >> 1] &= 0x0F;
                    phone_nums[(i + phone_nums_start)  >> 1] |= (Character.digit(phone_num.charAt(i),10) & 0x0F) << 4;
                }else{
                    phone_nums[(i + phone_nums_start - 1)  >> 1] &= 0xF0;
                    phone_nums[(i + phone_nums_start - 1)  >> 1] |= Character.digit(phone_num.charAt(i),10) & 0x0F ;
                }
            }

            dout.writeByte(FRAME_HEAD);
            dout.writeShort(commandType);
            dout.writeShort(body_properties);
            dout.write(phone_nums);
            dout.writeShort(head_flowline_num);

            //写消息包封装项
            dout.writeShort(total_pkg_count);
            dout.writeShort(pkg_num);

            // Integer writes 4 bytes, Short 2 and Byte 1. Each value is cast to int, so values
            // must hold Integer objects. A class other than these three writes nothing and does
            // not advance the values iterator. These fields are not counted in the body length of
            // the properties word.
            if (clazzes != null && values != null) {
                Iterator<Class<?>> iClazzes = clazzes.iterator();
                Iterator<Object> iValues = values.iterator();
                while (iClazzes.hasNext()) {
                    Class<?> clazz = iClazzes.next();
                    if (clazz.equals(Integer.class)) {
                        dout.writeInt((int) iValues.next());
                    } else if (clazz.equals(Short.class)) {
                        dout.writeShort((int) iValues.next());
                    } else if (clazz.equals(Byte.class)) {
                        dout.writeByte((int)iValues.next());
                    }
                }
            }

            //写入消息体
            dout.write(boutStreamBody.toByteArray());

            //校验值
            dout.write(calculateCheckSum(boutStream));
            dout.writeByte(FRAME_END);

            byte[] order = reverseMeaning(boutStream.toByteArray());

            DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
            dataOutputStream.write(order);
            dataOutputStream.flush();
            // Counted only after a successful write; order.length is the escaped size.
            sendNumbersPerSecond++;
            sendDatasPerSecond += order.length;
            return head_flowline_num;
        } catch (IOException e) {
            throw e;
        }
    }


    /*
     * 计算消息的异或校验码
     */
    private static byte calculateCheckSum(ByteArrayOutputStream boutStream) {
        // Starting at 0x7E cancels the leading 0x7E frame head, so the result equals the XOR of
        // every header and body byte. For example, head 7E followed by 01 02 gives 7E^7E^01^02 =
        // 03.
        byte checkSum = 0x7E;

        byte bytes[] = boutStream.toByteArray();
        for (byte bt : bytes) {
            checkSum ^= bt;
        }

        return checkSum;
    }


    /*
     * 转义：首尾标识之间的0x7D写成0x7D 0x01，0x7E写成0x7D 0x02
     */
    private static byte[] reverseMeaning(byte[] buf){
        // Only the first and last bytes are copied raw, so buf must hold at least the head and end
        // bytes. For example, 7E 01 7E 7D 7E becomes 7E 01 7D 02 7D 01 7E.
        ByteArrayOutputStream resultStreamFinal = new ByteArrayOutputStream();
        DataOutputStream resultFinal = new DataOutputStream(resultStreamFinal);

        try
        {
            resultFinal.writeByte(buf[0]);     //写入第一个字节

            for(int i = 1; i<buf.length - 1;i++) {
                if (buf[i] == 0x7D) {
                    resultFinal.writeByte(0x7D);
                    resultFinal.writeByte(0x01);
                } else if (buf[i] == 0x7E) {
                    resultFinal.writeByte(0x7D);
                    resultFinal.writeByte(0x02);
                } else {
                    resultFinal.writeByte(buf[i]);
                }

            }
            resultFinal.writeByte(buf[buf.length-1]);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return resultStreamFinal.toByteArray();

    }


}
