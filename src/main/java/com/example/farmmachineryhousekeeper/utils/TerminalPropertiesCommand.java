/*
 * Encodes terminal parameters into a message with id 0x0104 and sends it through SendCommand. Each
 * body is a 2-byte stream number and a 1-byte count. Then for each parameter come a 4-byte id, a
 * 1-byte length and the value, encoded by the type TerminalEmulationConstants.propertiesClass
 * gives for the id: String through CommandUtils.writeString, Short as 2 bytes, anything else as a
 * 4-byte Integer. sendTerminalProperties writes every entry of the properties map but takes its
 * count from the propertiesIds list size. sendSpecifiedTerminalProperties writes the first count
 * entries of the lists passed to it.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类说明:  发送终端参数
 */
public class TerminalPropertiesCommand {
	private static final int terminalPropertiesCommand = 0x0104;

	/**
	 * Stores nothing; both arguments are ignored.
	 */
	public TerminalPropertiesCommand(int num ,Socket socket) {

	}

	public void sendTerminalProperties(int streamNumber,Socket socket) {

		ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
		DataOutputStream doutBody = new DataOutputStream(boutStreamBody);

		try {
			Map<Integer, Object> map = TerminalEmulationConstants.properties;
			doutBody.writeShort(streamNumber);
			int propertiesNumber =TerminalEmulationConstants.getPropertiesIds().size();
			// writeByte keeps the low 8 bits of the count.
			doutBody.writeByte(propertiesNumber);
			// The outer loop breaks after its first pass, so each map entry is written once; an
			// empty propertiesIds gives count 0 and writes no entries at all.
			for (int i = 0; i < propertiesNumber; i++) {
				Set<Map.Entry<Integer, Object>> entries = map.entrySet();
				for (Map.Entry<Integer, Object> entry : entries) {
					int propertyId = entry.getKey();
					Object property = entry.getValue();
					doutBody.writeInt(propertyId);
					Class<String> c = String.class;
					if (c.equals(
							TerminalEmulationConstants.getPropertiesClass().get(propertyId))) {
						// Length here is the string's character count, e.g. "13000000000" gives
						// 11.
						doutBody.writeByte(((String) property).length());
						CommandUtils.writeString(doutBody, (String) property);
					} else if (Short.class
							.equals(TerminalEmulationConstants
									.getPropertiesClass().get(propertyId))) {
						doutBody.writeByte(2);
						doutBody.writeShort(((Short) property).shortValue());
					} else {
						doutBody.writeByte(4);
						doutBody.writeInt((Integer) property);
					}

				}
				break;
			}
			SendCommand.sendMessage(terminalPropertiesCommand, socket,
					boutStreamBody, false, false, null, null, 1);

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
    public void sendSpecifiedTerminalProperties(int streamNumber,Socket socket,int count,List<Integer> listId,List<Object> listvalue) {

        
        ByteArrayOutputStream boutStreamBody = new ByteArrayOutputStream();
        DataOutputStream doutBody = new DataOutputStream(boutStreamBody);

        try {
            doutBody.writeShort(streamNumber);
            int propertiesNumber =count;
            doutBody.writeByte(propertiesNumber);
            for (int i = 0; i < propertiesNumber; i++) {
                    // Both lists need at least count entries, or get throws
                    // IndexOutOfBoundsException, which the IOException catch does not handle.
                    int propertyId = listId.get(i);
                    Object property = listvalue.get(i);
                    doutBody.writeInt(propertyId);
                    Class<String> c = String.class;
                    if (c.equals(
                            TerminalEmulationConstants.getPropertiesClass().get(propertyId))) {
                        // Length here is the character count plus one, e.g. "13000000000" gives
                        // 12.
                        int length =((String) property).length()+1;
                        doutBody.writeByte(length);
                        CommandUtils.writeString(doutBody, (String) property);
                    } else if (Short.class
                            .equals(TerminalEmulationConstants
                                    .getPropertiesClass().get(propertyId))) {
                        // Widening to int and narrowing back leaves the same 16-bit value.
                        int props= ((Short) property).shortValue();
                        short prop=(short) props;
                        doutBody.writeByte(2);
                        doutBody.writeShort(prop);
                    } else {
                        doutBody.writeByte(4);
                        doutBody.writeInt((Integer) property);
                    }

            }
            SendCommand.sendMessage(terminalPropertiesCommand, socket,
                    boutStreamBody, false, false, null, null, 0);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
