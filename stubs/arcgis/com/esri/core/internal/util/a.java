// Stand-in for the ArcGIS Runtime SDK's internal string join helper.
package com.esri.core.internal.util;

public class a {
	public static String a(String[] items, String separator) {
		if (items == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(items[i]);
		}
		return sb.toString();
	}
}
