/*
 * Holds the terminal's parameter tables as static state. propertiesClass maps each parameter id to
 * its value type (Integer, Short or String). properties holds default values filled at class load
 * from Parameters and fixed literals, and prop holds one entry for id 41. A separate pair of
 * parallel lists, propertiesIds and propertiesValues, is kept sorted by id through addProperties
 * and removeProperties under one lock. TerminalPropertiesCommand reads propertiesClass to pick
 * each value's wire encoding, uses the ids list size as the count, and takes the values from
 * properties.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TerminalEmulationConstants {
	/**
	 * An id missing from this map, such as 8 to 15, falls to the Integer branch in
	 * TerminalPropertiesCommand.
	 */
	public static Map<Integer, Class<?>> propertiesClass = new HashMap<Integer, Class<?>>();
	/**
	 * Ids 2 to 7, 16 to 18, 20 to 23, 25, 32 and 128 to 130 have a type here but no default value.
	 */
	public static Map<Integer, Object> properties = new HashMap<Integer, Object>();
	public static Map<Integer, Integer> prop = new HashMap<Integer, Integer>();
	/**
	 * Only addProperties and removeProperties take this lock; the getters return the lists
	 * themselves, outside it.
	 */
	private static final Object writeLock = new Object();
	/**
	 * Parallel to propertiesValues: index i of one pairs with index i of the other, and ids stay
	 * in ascending order.
	 */
	private static List<Integer> propertiesIds = new ArrayList<Integer>();
	private static List<Object> propertiesValues = new ArrayList<Object>();
	public static final Charset UTF8 = Charset.forName("UTF-8");

	static {
		propertiesClass.put(1, Integer.class);
		propertiesClass.put(2, Integer.class);
		propertiesClass.put(3, Integer.class);
		propertiesClass.put(4, Integer.class);
		propertiesClass.put(5, Integer.class);
		propertiesClass.put(6, Integer.class);
		propertiesClass.put(7, Integer.class);
		propertiesClass.put(16, String.class);
		propertiesClass.put(17, String.class);
		propertiesClass.put(18, String.class);
		propertiesClass.put(19, String.class);
		propertiesClass.put(20, String.class);
		propertiesClass.put(21, String.class);
		propertiesClass.put(22, String.class);
		propertiesClass.put(23, String.class);
		propertiesClass.put(24, Integer.class);
		propertiesClass.put(25, Integer.class);
		propertiesClass.put(32, Integer.class);
		propertiesClass.put(33, Integer.class);
		propertiesClass.put(34, Integer.class);
		propertiesClass.put(39, Integer.class);
		propertiesClass.put(40, Integer.class);
		propertiesClass.put(41, Integer.class);
		propertiesClass.put(44, Integer.class);
		propertiesClass.put(45, Integer.class);
		propertiesClass.put(46, Integer.class);
		propertiesClass.put(47, Integer.class);
		propertiesClass.put(48, Integer.class);
		propertiesClass.put(49, Short.class);
		propertiesClass.put(64, String.class);
		propertiesClass.put(65, String.class);
		propertiesClass.put(66, String.class);
		propertiesClass.put(67, String.class);
		propertiesClass.put(68, String.class);
		propertiesClass.put(69, Integer.class);
		propertiesClass.put(70, Integer.class);
		propertiesClass.put(71, Integer.class);
		propertiesClass.put(72, String.class);
		propertiesClass.put(73, String.class);
		propertiesClass.put(80, Integer.class);
		propertiesClass.put(81, Integer.class);
		propertiesClass.put(82, Integer.class);
		propertiesClass.put(83, Integer.class);
		propertiesClass.put(84, Integer.class);
		propertiesClass.put(85, Integer.class);
		propertiesClass.put(86, Integer.class);
		propertiesClass.put(87, Integer.class);
		propertiesClass.put(88, Integer.class);
		propertiesClass.put(89, Integer.class);
		propertiesClass.put(90, Integer.class);
		propertiesClass.put(91, Short.class);
		propertiesClass.put(92, Short.class);
		propertiesClass.put(93, Short.class);
		propertiesClass.put(94, Short.class);
		propertiesClass.put(100, Integer.class);
		propertiesClass.put(101, Integer.class);
		propertiesClass.put(112, Integer.class);
		propertiesClass.put(113, Integer.class);
		propertiesClass.put(114, Integer.class);
		propertiesClass.put(115, Integer.class);
		propertiesClass.put(116, Integer.class);
		propertiesClass.put(128, Integer.class);
		propertiesClass.put(129, Short.class);
		propertiesClass.put(130, Short.class);
		propertiesClass.put(131, String.class);
		
		// Both time values from Parameters are divided by 1000 before storage.
		properties.put(1, Parameters.getDEFAULTSLEEPTIME()/1000);
		properties.put(19, Parameters.getIpandyuming());// 仿真平台
		properties.put(24, Parameters.getPort());// 仿真平台
		properties.put(33, Parameters.getLOWSPEED());// 断油限制下的速度
		// Int literals autobox to Integer, matching the (Integer) cast used when Integer-typed ids
		// are sent.
		properties.put(34, 0);
		properties.put(39, 0);
		properties.put(40, 0);
		properties.put(41, Parameters.getLOCATIONINFOSLEEPTIME() / 1000);
		properties.put(44, 0);
		properties.put(45, 0);
		properties.put(46, 0);
		properties.put(47, 0);
		properties.put(48, 30);
		// Ids 49 and 91 to 94 are Short-typed, so their stored values must be Short objects, or
		// the (Short) cast in TerminalPropertiesCommand throws ClassCastException.
		properties.put(49, Parameters.ELEC);
		properties.put(64, "13000000000");
		properties.put(65, "13000000000");
		properties.put(66, "13000000000");
		properties.put(67, "13000000000");
		properties.put(68, "13000000000");
		properties.put(69, 1);
		properties.put(70, 0);
		properties.put(71, 0);
		properties.put(72, "13000000000");
		properties.put(73, "13000000000");
		properties.put(80, 0);
		properties.put(82, 0);
		properties.put(81, 0);
		properties.put(83, 0);
		properties.put(84, 0);
		properties.put(85, 0);
		properties.put(86, 0);
		properties.put(87, 0);
		properties.put(88, 0);
		properties.put(89, 0);
		properties.put(90, 0);
		properties.put(91, Parameters.ZERO);
		properties.put(92, Parameters.ZERO);
		properties.put(93, Parameters.ZERO);
		properties.put(94, Parameters.ZERO);
		properties.put(100, 0);
		properties.put(101, 0);
		properties.put(112, 1);
		properties.put(113, 0);
		properties.put(114, 0);
		properties.put(115, 0);
		properties.put(116, 0);
		properties.put(131, util.getVplatenum());
		
		// Stores the same value that properties holds for id 41.
		prop.put(41, Parameters.getLOCATIONINFOSLEEPTIME() / 1000);

	}

	public static void addProperties(int propertiesId, Object propertiesValue) {
		synchronized (writeLock) {
			// An existing non-String id has its value replaced in place; a String id, or any id
			// not yet present, is inserted as a new entry, so a String id can hold several values.
			if (propertiesIds.contains(propertiesId)
					&& !propertiesClass.get(propertiesId).equals(String.class)) {
				int index = propertiesIds.indexOf(propertiesId);
				propertiesValues.set(index, propertiesValue);
			}
			else {
				// index counts ids less than or equal to the new one, placing it after any equal
				// ids. Example: ids [1, 19, 41] and new id 24 give index 2, so the list becomes
				// [1, 19, 24, 41].
				int index = 0;
				for (int id : propertiesIds) {
					if (id <= propertiesId) {
						index++;
					}
				}
				int endIndex = propertiesIds.size();
				List<Integer> tempPropertiesIds = new ArrayList<Integer>();
				List<Object> tempPropertiesValues = new ArrayList<Object>();

				// 把插入位置之后的元素移到临时列表中
				for (int i = index; i < endIndex; i++) {
					// Each pass removes at the same index, so the tail shifts left and is copied
					// out in its original order.
					tempPropertiesIds.add(propertiesIds.get(index));
					tempPropertiesValues.add(propertiesValues.get(index));
					propertiesIds.remove(index);
					propertiesValues.remove(index);
				}

				// Appending the new entry and then the saved tail keeps both lists sorted and
				// aligned.
				propertiesIds.add(propertiesId);
				propertiesValues.add(propertiesValue);

				propertiesIds.addAll(tempPropertiesIds);
				propertiesValues.addAll(tempPropertiesValues);
			}
		}
	}

	public static void removeProperties(int propertiesId, Object propertiesValue) {
		synchronized (writeLock) {
			// Removes every entry whose id and value both match. index advances only when nothing
			// is removed, because a removal shifts the next entry into the current slot.
			if (propertiesIds.contains(propertiesId)) {
				int index = 0;
				while (index < propertiesIds.size()) {
					int id = propertiesIds.get(index);
					if (id == propertiesId && propertiesValues.get(index).equals(propertiesValue)) {
						propertiesIds.remove(index);
						propertiesValues.remove(index);
					} else {
						index++;
					}
				}
			}

		}
	}

	public static Map<Integer, Class<?>> getPropertiesClass() {
		return propertiesClass;
	}

	/**
	 * TerminalPropertiesCommand uses this list's size as the parameter count it writes.
	 */
	public static List<Integer> getPropertiesIds() {
		return propertiesIds;
	}

	public static List<Object> getPropertiesValues() {
		return propertiesValues;
	}

}
