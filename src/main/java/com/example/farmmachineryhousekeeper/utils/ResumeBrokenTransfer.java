/*
 * Sends one stored location point as a 0x0704 batch upload message. The constructor fixes which
 * point by an index that counts back from the newest. createBodyStream reads that point's five
 * numbers from RuntimeManager.supplement and its time bytes from LocationDataCommond.timeSup. It
 * then appends the items from createAdditionalInfo, and sendProperties passes the body to
 * SendCommand.sendMessage. Both lists must already hold at least index + 1 points before
 * sendProperties is called.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

// 补传
public class ResumeBrokenTransfer {

    private static final String TAG = "ResumeBrokenTransfer";

    /**
     * The message id passed to SendCommand.sendMessage on every send.
     */
    private static final int resumeBrokenTransfer = 0x0704;

    /**
     * 第几条补传数据
     */
    private int supplementIndex = 0;

    //传入第几次发送补传数据,最新为0,
    public ResumeBrokenTransfer(int Index) {
        // Each instance keeps its own index. 0 is the newest
        // point.
        supplementIndex = Index;
    }

    /**
     * Adds one to RuntimeManager.lTotalLocationReportCmdSend before the body is built, so the
     * counter goes up even if building the body then throws.
     */
    public void sendProperties(final Socket socket) {
       try {
            //0704定位数据批量上传
            final String string1 = "210101010F030202000001140000011F02030000013100";


            util.hexToByte(string1);
            Log.d(TAG, " 发送补点");
            //定位数据
            RuntimeManager.lTotalLocationReportCmdSend += 1;
            // 发送位置信息
            Log.d(TAG, "location times:" + RuntimeManager.lTotalLocationReportCmdSend);
            ByteArrayOutputStream boutStreamBody = createBodyStream();

            //发送补传数据
            SendCommand.sendMessage(resumeBrokenTransfer, socket, boutStreamBody, false, false, null, null, 1);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    // 创建报文内容的流
    private ByteArrayOutputStream createBodyStream() {
        // 1.创建输出流
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);
        // Each point takes five entries in a row (latitude, longitude, height, speed, heading),
        // with the newest point last. With 20 entries and index 1, the reads are at positions 10,
        // 11, 12, 13 and 14. An index beyond the stored points throws IndexOutOfBoundsException,
        // which the IOException catch does not handle.
        try {
            // 纬度
            int latitude = RuntimeManager.supplement.get(RuntimeManager.supplement.size() - (supplementIndex * 5 + 5)).intValue();

            //经度
            int longitude = RuntimeManager.supplement.get(RuntimeManager.supplement.size() - (supplementIndex * 5 + 4)).intValue();

            // 海拔
            int heights = RuntimeManager.supplement.get(RuntimeManager.supplement.size() - (supplementIndex * 5 + 3)).intValue();
            // Height, speed and heading are narrowed to 16 bits for writeShort, so a value such as
            // 70000 wraps to 4464.
            short height = (short) heights;

            //速度
            int speeds = RuntimeManager.supplement.get(RuntimeManager.supplement.size() - (supplementIndex * 5 + 2)).intValue();
            short speed = (short) speeds;

            // 方向
            int headings = RuntimeManager.supplement.get(RuntimeManager.supplement.size() - (supplementIndex * 5 + 1)).intValue();
            short heading = (short) headings;

            // timeSup holds one entry per point with the newest last, so index 0 takes the last
            // entry. Its bytes are written as they are.
            byte[] time = LocationDataCommond.timeSup.get(LocationDataCommond.timeSup.size() - (supplementIndex + 1));
            // 2.生成附加项
            byte[] other = createAdditionalInfo();
            int alarmSymbol = 0x0000000;
            // Written as a fixed value rather than worked out from the size of the body.
            int length = 51;
            // 3.写报文体
            //批量上传位置
            doutBody.writeShort(0x0001);
            //类型
            doutBody.write(0x01);
            //长度
            doutBody.writeShort(length);
            //警告
            doutBody.writeInt(alarmSymbol);
            // 状态
            doutBody.write(new byte[]{0, 0, 0, 0});
            // 纬度
            doutBody.writeInt(latitude);
            //经度
            doutBody.writeInt(longitude);
            //海拔
            doutBody.writeShort(height);
            //速度
            doutBody.writeShort(speed);
            //方向
            doutBody.writeShort(heading);
            // 时间
            doutBody.write(time);

            //附加信息里程等
            doutBody.write(other);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return boutStreamBody;
    }


    // 创建附加信息
    private static byte[] createAdditionalInfo() {
        // 1.创建里程附加信息
        //里程
        Integer mileage = 100;

        // Each additional item is an id, a length byte, then a big-endian value, so a mileage of
        // 100 gives 01 04 00 00 00 64.
        byte[] mileageInfo = new byte[]{0x01, 0x04,
                (byte) (mileage >>> 24), (byte) ((mileage >> 16) & 0xFF),
                (byte) ((mileage >> 8) & 0xFF), (byte) (mileage & 0xFF)};

        // A fixed item with id 0x02, length 2 and value bytes 00 32.
        byte[] oilInfo = new byte[]{0x02, 0x02, 0x00, 0x32};
        byte[] additionalInfo;

        additionalInfo = util.byteMerge(mileageInfo, oilInfo);
        // 2.创建作业附加信息
        String workinfostr = util.getWorkinfo();
        Log.d(TAG, "从util中获取的作业数据" + workinfostr);
        byte[] additionalInfoWorkData = util.hexToByte(workinfostr);
        // Only the low 8 bits of the work data length are kept, so 300 bytes would be announced as
        // 44.
        byte workDataLength = (byte) (additionalInfoWorkData.length & 0xFF);
        byte[] workinfomation = new byte[]{(byte) 0xE1, workDataLength};

        // 3.附加信息合并
        byte[] data = util.byteMerge(additionalInfo, workinfomation);
        // The final order is the mileage item, the 0x02 item, then 0xE1, its length byte and the
        // work data bytes.
        data = util.byteMerge(data, additionalInfoWorkData);

        return data;
    }

}
