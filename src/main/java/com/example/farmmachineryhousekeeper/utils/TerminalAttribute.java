/*
 * Builds and sends the terminal attribute message, id 0x0107, through SendCommand on the given
 * socket. The body holds zeroed placeholder fields for type, maker, model, terminal id and SIM, a
 * zero hardware version length, then the app's version name and two closing zero bytes.
 */
package com.example.farmmachineryhousekeeper.utils;

import com.example.digitalfarm.utils.DemoApp;
import com.example.utils.VersionUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Dictionary;

/**
 * 
 * 类说明:  获取并发送版本
 */
public class TerminalAttribute {

    private int terminalAttribute = 0x0107;

    //终端类型
    private short terminalType=0;
    
    //制造商ID
    private byte[] makerID={0,0,0,0,0};
    
    //终端型号
    private byte[] terminalNumber={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    
    //终端ID
    private byte[] terminalID={0,0,0,0,0,0,0};
    
    //SIM卡
    private byte[] terminalSIM={0,0,0,0,0,0,0,0,0,0};
    
    private String versionNum;
    
    
    /**
     * 
     * @Description: 查找版本号，上送
     */
    public void FindVersion(DataInputStream din,  Socket socket,
            Dictionary<String, Object> headDic) {

        versionNum = VersionUtil.getInstance(DemoApp.ApplicationContext).getVersionName();
        // The length byte holds the character count of the version name; writeByte keeps only its
        // low 8 bits.
        int length=versionNum.length();
        
        // Example: a version name "1.0.3" gives 2+5+20+7+10+1 = 45 fixed bytes, then 1+5 version
        // bytes and 2 zeros, 53 bytes in all.
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);

        try{
            //终端类型
            doutBody.writeShort(terminalType);
            //制造商ID
            doutBody.write(makerID);
            //终端型号
            doutBody.write(terminalNumber);
            //终端ID
            doutBody.write(terminalID);
            //SIM卡
            doutBody.write(terminalSIM);
            //硬件版本号
            
            
            
            doutBody.writeByte(0);
            
            //软件版本号
            doutBody.writeByte(length);
            // The version name's UTF-8 bytes follow directly after its length byte.
            doutBody.write(versionNum.getBytes("UTF-8"));
            doutBody.writeByte(0);
            doutBody.writeByte(0);
            //发送数据
            SendCommand.sendMessage(terminalAttribute, socket, boutStreamBody, false,
                    false, null, null, 0);
        } catch (IOException e) {
            // On a write failure the stack trace is printed and nothing is sent.
            e.printStackTrace();
        }
        
    }
}
