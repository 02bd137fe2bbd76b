/*
 * Builds the body of the terminal registration message (ID 0x100) and sends it through
 * SendCommand.sendMessage without splitting or encryption. The body holds the province and city
 * IDs as 2-byte shorts, the 5-byte maker ID, the 20-byte terminal model, the terminal ID from util
 * as UTF-8, one plate-colour byte and the plate number via writeString().
 */
package com.example.farmmachineryhousekeeper.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class SendRegistCommand {
    private static String terminalId;  //终端Id
    private static String carLicense; //车牌号
    private static int terminalRegistCommand = 0x100; //终端注册
    private static int carColor = 0x01 ;  //车牌颜色

    private static int provinceId = 12; //省域ID
    private static int countryId = 21;  //市县域ID
    private static String makerId = "31216"; //制造商ID
    private static String terminalModel = "34278195000000000000"; //终端型号
    private static final byte[] STRING_END_BYTE = {0, };
    static Socket socket = null;

    /**
     * Declared with a void return type, so this is an ordinary empty instance method, not a
     * constructor.
     */
    public void SendRegistCommand() {

    }
    public static void sendTerminalRegist(Socket socket){

        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);
        try {
            terminalId = util.getTerminalId();
            carLicense = util.getVplatenum();
            doutBody.writeShort(provinceId);
            doutBody.writeShort(countryId);
            doutBody.write(makerId.getBytes("UTF-8"));
            doutBody.write(terminalModel.getBytes("UTF-8"));
            // The terminal ID is written at whatever length util returns, with no padding or
            // terminator.
            doutBody.write(terminalId.getBytes("UTF-8"));
            doutBody.writeByte(carColor);
            writeString(doutBody, carLicense);
            //发送终端注册指令
            SendCommand.sendMessage(terminalRegistCommand, socket, boutStreamBody, false, false, null, null,0);
        }catch (IOException  e1){
            e1.printStackTrace();
            Log.d("error","IOException");
        }
    }
    /**
     * Writes the string in GBK followed by a single 0 byte; a null string writes only the 0 byte.
     * Errors are printed, not thrown.
     */
    public static void writeString(DataOutputStream doutBody,String str)
    {
        try
        {
            if(str != null)
                doutBody.write(str.getBytes("GBK"));
            doutBody.write(STRING_END_BYTE);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


}
