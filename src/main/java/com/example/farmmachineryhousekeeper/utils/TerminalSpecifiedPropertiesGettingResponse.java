package com.example.farmmachineryhousekeeper.utils;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.Map;

/**
 * 终端属性批量获取接口
 */
public class TerminalSpecifiedPropertiesGettingResponse {

	private int carNum;
    /**
     * These static lists are shared by all instances. Each commandDecode call fills them and then
     * clears them.
     */
    public static List<Integer> listpropertyId = new ArrayList<>();
    public static List<Object> listproperties = new ArrayList<>();
    private int n ;
    public TerminalSpecifiedPropertiesGettingResponse(int carNum){
        this.carNum = carNum;
    }
    
    /**
    * 指令体
    * @param din
    * @param headDic
    * @param socket
    */
    public void commandDecode(DataInputStream din, Dictionary<String,Object> headDic, Socket socket){
    	try {
			int terminal_properties_num = din.readUnsignedByte();
			n = terminal_properties_num;
			 for(int i=0; i< n; i++)
	        {
				int property_id = din.readInt();
				Map<Integer, Object> map = TerminalEmulationConstants.properties;
				// An id with no stored property is left out of the reply; the two lists stay the
				// same length.
				Object property_value = map.get(property_id);
				if (property_value != null) {
					listpropertyId.add(property_id);
					listproperties.add(property_value);
				}
	        }
			n = listproperties.size();
		}catch (Exception e) {
			e.printStackTrace();
			n = listproperties.size();
		}
 	   	
    	//对请求应答终端参数接口进行应答
    	TerminalPropertiesCommand command = new TerminalPropertiesCommand(carNum,socket);
    	// This runs even after a read failure. n is the number of entries actually kept, so it
    	// does not exceed the list sizes.
    	command.sendSpecifiedTerminalProperties((Integer)headDic.get("streamNumber"), socket, n, listpropertyId, listproperties);
        // Clearing after the send leaves the lists empty for the next request.
        listpropertyId.clear();
        listproperties.clear();
    }
}
