/*
 * Builds and decodes general response messages, command id 0x0001, for one car number.
 * sendCommonResponse packs the flow number and message id being answered, plus a one-byte result,
 * and passes the body to SendCommand.sendMessage. commandDecode reads an incoming reply and
 * updates AuthenticationManager for this car. It records a reply only when the reply matches the
 * pending flow number and no reply has been recorded yet; a zero result also sets the
 * authentication flag.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class CommonResponse {
    private static final int commonResponseCommand = 0x0001;
    private static final String TAG = "CommonResponse";

    private int carNum;

    public CommonResponse(int nNum) {
        carNum = nNum;
    }

    public void sendCommonResponse(int nFlowNum, int nMsgId, int nResult, Socket so) {
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);
        try {
            // writeShort keeps only the low 16 bits of each int, and writeByte keeps only the low
            // 8 bits of nResult.
            doutBody.writeShort(nFlowNum);
            doutBody.writeShort(nMsgId);
            doutBody.writeByte(nResult);
            SendCommand.sendMessage(commonResponseCommand, so, boutStreamBody, false, false, null, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void commandDecode(DataInputStream din) {
        try {
            int nResponseFlowNum = StreamUtil.read2ByteUnsigned(din);
            // message id, not used
            StreamUtil.read2ByteUnsigned(din);
            int nFlowNum = AuthenticationManager.getInstance().getFlowNum(carNum);

            // A reply with another flow number, or one that arrives after a reply was already
            // recorded, is ignored and its result byte is left unread.
            if((nFlowNum == nResponseFlowNum) &&
                    !AuthenticationManager.getInstance().getResponsed(carNum)) {
                byte bytResult = StreamUtil.readByte(din);
                // Only result 0 counts as passed. Any other value still marks the attempt as
                // answered, so later replies with the same flow number are ignored.
                if(bytResult == 0x00) {
                    AuthenticationManager.getInstance().setAuthFlag(carNum, true);
                }
                AuthenticationManager.getInstance().setResponsed(carNum, true);
            }
        }
        catch (Exception e) {
            // A read failure, such as the stream ending early, is logged, and the flags are left
            // as they were before the read.
            Log.d("CommonResponse", "Decode common response failed");
        }
    }
}
