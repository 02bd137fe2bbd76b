// Stand-in for AndBase's AbJsonUtil: JSON to and from beans with gson.
package com.ab.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AbJsonUtil {

	public static String toJson(Object src) {
		return new Gson().toJson(src);
	}

	/** Parses a JSON array into the list type that the token names. */
	public static List<?> fromJson(String json, TypeToken<?> typeToken) {
		return (List<?>) new Gson().fromJson(json, typeToken.getType());
	}
}
