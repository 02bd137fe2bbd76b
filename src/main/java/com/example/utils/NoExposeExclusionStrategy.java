/*
 * Tells Gson to skip any field annotated with NoExpose; whole classes are never skipped, so only
 * annotated fields drop out.
 */
package com.example.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * 排除带有@NoExpose注解的字段，不参与序列化和反序列化
 */
public class NoExposeExclusionStrategy implements ExclusionStrategy {

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return f.getAnnotation(NoExpose.class) != null;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}
}
