package com.example.farmmachineryhousekeeper.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Dictionary;
import java.util.Map;

/**
 * 终端属性设置接口
 */
public class TerminalPropertiesSettingResponse {

	private int carNum;
	
    public TerminalPropertiesSettingResponse(int index){//构造方法
        this.carNum = index;
    }

    /**
     * 指令体
     * @param din
     * @param headDic
     * @param socket
     */
    public void commandDecode(DataInputStream din, Dictionary<String,Object> headDic, Socket socket)
    {
    	int result = 0;
    	try {
			Map<Integer ,Object> properties=TerminalEmulationConstants.properties;
			// The count is one unsigned byte, so 0–255 entries. With zero entries the loop is
			// skipped, but the reply below is still sent.
			int terminal_properties_num = din.readUnsignedByte();
			for(int i=0; i< terminal_properties_num; i++)
	        {
				int property_id = din.readInt();
				// The value is read by the property's type: a String takes the given number of
				// GBK bytes (a trailing 0x00 dropped), a Short 2 bytes, anything else a 4-byte int.
				int property_length = din.readUnsignedByte();	// 属性长度
				Class<?> property_class = TerminalEmulationConstants.getPropertiesClass().get(property_id);
				Object property_value;
				if (String.class.equals(property_class)) {
					byte[] property_bytes = new byte[property_length];
					din.readFully(property_bytes);
					property_value = new String(property_bytes, "GBK").replace("\0", "");
				} else if (Short.class.equals(property_class)) {
					property_value = din.readShort();
				} else {
					property_value = din.readInt();
				}
				TerminalEmulationConstants.properties.remove(property_id);
				TerminalEmulationConstants.properties.put(property_id, property_value);
				
				// 0x0029 equals 41. This id also empties prop and leaves this value as its only
				// entry. The properties are in seconds, the Parameters in milliseconds.
				if(property_id == 0x0029){
					TerminalEmulationConstants.prop.clear();
					TerminalEmulationConstants.prop.put(41, (Integer) property_value);
					Parameters.setLOCATIONINFOSLEEPTIME((Integer) property_value * 1000);
				}else if(property_id == 0x0021){
					Parameters.setLOWSPEED((Integer) property_value);
				}else if(property_id == 0x0001){
					Parameters.setDEFAULTSLEEPTIME((Integer) property_value * 1000);
				}
	        }
			
		}catch (IOException e) {
			e.printStackTrace();
			result = 2;
		}
    	
    	//回复对方,指令应答
		CommonResponse commResp = new CommonResponse(carNum);
        // The reply carries result 0, or 2 (message not correct) after an IOException.
        commResp.sendCommonResponse((Integer)headDic.get("streamNumber"), (Integer)headDic.get("streamId"), result, socket);
    }

}
