/*
 * Converts between JSON strings and objects with Gson, building a fresh Gson for each call. Both
 * directions set up the builder the same way: the Serializer_Deserializer_Date_As_Long adapter for
 * its clz, a NoExposeExclusionStrategy for each direction, any caller exclusion strategies, and
 * optionally extra AbstractJsonSerializerAndDeserializer adapters. The short overloads pass null
 * for those extra adapters. Failures are printed and turned into a null result instead of being
 * thrown.
 */
package com.example.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 使用Gson作为json解析框架辅助工具
 */
public abstract class JsonTools {
    /**
     * Always throws, so the class is used only through its static methods.
     */
    public JsonTools() throws IllegalAccessException {
        throw new IllegalAccessException("工具类无法实例化!");
    }

    /**
     * 实现Json转实体对象
     *
     * @param jsonString 接收的json串
     * @param typeToken  反序列化的数据类型
     * @param exclusions 对默认没有添加@link NoExpose注解的字段, 添加排除策略反序列化的时候某些字段将被忽略
     * @return {@link Object} 返回实体对象
     */
    public static <T> T convertFromJson(String jsonString, TypeToken<T> typeToken,
                                        ExclusionStrategy... exclusions) {
        // A null adapter array means only the built-in adapter and the strategies apply.
        return convertFromJson(jsonString, typeToken, null, exclusions);
    }

    /**
     * 实现Json转实体对象
     *
     * @param jsonString                      接收的json字符串
     * @param typeToken                       反序列化的数据类型
     * @param serializerAndDeserializerMaps   {@link AbstractJsonSerializerAndDeserializer}的子类实现了自定义属性的序列化和反序列化实现
     *                                        如果serializerAndDeserializerMaps不为空则会调用相应的序列化和反序列化方法,
     *                                        否则使用相应的默认的序列化和反序列化方法
     * @param exclusions                      对默认没有添加@link NoExpose注解的字段, 添加排除策略反序列化的时候某些字段将被忽略
     * @return {@link Object} 返回实体对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T convertFromJson(String jsonString, TypeToken<T> typeToken,
                                        AbstractJsonSerializerAndDeserializer[] serializerAndDeserializerMaps, ExclusionStrategy... exclusions) {
        T t = null;
        // A null or whitespace-only string such as "  ", or a null typeToken, skips parsing and
        // returns null.
        if (jsonString != null && jsonString.trim().length() != 0 && typeToken != null) {
            GsonBuilder builder = new GsonBuilder();

            builder.registerTypeAdapter(
                    AbstractJsonSerializerAndDeserializer.Serializer_Deserializer_Date_As_Long.clz,
                    AbstractJsonSerializerAndDeserializer.Serializer_Deserializer_Date_As_Long);
            // Gson's setExclusionStrategies applies the caller's strategies to both serialization
            // and deserialization; with none passed, the varargs array is empty and nothing extra
            // is excluded.
            builder.setExclusionStrategies(exclusions);
            // 提供有关是否应该序列化字段的策略
            builder.addSerializationExclusionStrategy(new NoExposeExclusionStrategy());
            builder.addDeserializationExclusionStrategy(new NoExposeExclusionStrategy());
            // Each entry is registered under its own clz field; a null or empty array leaves only
            // the defaults.
            if (serializerAndDeserializerMaps != null && serializerAndDeserializerMaps.length > 0) {
                for (AbstractJsonSerializerAndDeserializer<?> serializerAndDeserializer : serializerAndDeserializerMaps) {
                    builder.registerTypeAdapter(serializerAndDeserializer.clz, serializerAndDeserializer);
                }
            }
            Gson gson = builder.create();
            Type type = typeToken.getType();
            try {
                // Any parse or mapping exception is printed and swallowed, leaving t null, so
                // callers cannot tell bad JSON from empty input.
                t = gson.fromJson(jsonString, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 实现实体对象转换为json字符串
     *
     * @param object     要求转换的实体对象
     * @param exclusions 对默认没有添加@link NoExpose注解的字段, 添加排除策略序列化的时候某些字段将被忽略
     * @return 返回转换成的json字符串
     */
    public static <T> String convertToJson(T object, ExclusionStrategy... exclusions) {
        return convertToJson(object, null, exclusions);
    }

    /**
     * 实现实体对象转换为json字符串
     *
     * @param object                          要求转换的实体对象
     * @param serializerAndDeserializerMaps   {@link AbstractJsonSerializerAndDeserializer}的子类实现了自定义属性的序列化和反序列化实现
     *                                        如果serializerAndDeserializerMaps不为空则会调用相应的序列化和反序列化方法,
     *                                        否则使用相应的默认的序列化和反序列化方法
     * @param exclusions 对默认没有添加@link NoExpose注解的字段, 添加排除策略序列化的时候某些字段将被忽略
     * @return 返回转换成的json字符串
     */
    public static <T> String convertToJson(T object,
                                           AbstractJsonSerializerAndDeserializer[] serializerAndDeserializerMaps,
                                           ExclusionStrategy... exclusions) {
        String result = null;
        // A null object skips serialization and returns null, not the string "null".
        if (object != null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(
                    AbstractJsonSerializerAndDeserializer.Serializer_Deserializer_Date_As_Long.clz,
                    AbstractJsonSerializerAndDeserializer.Serializer_Deserializer_Date_As_Long);
            builder.setExclusionStrategies(exclusions);
            // 提供有关是否应该序列化字段的策略
            builder.addSerializationExclusionStrategy(new NoExposeExclusionStrategy());
            // The deserialization strategy is added here too, although only toJson runs, so the
            // builder matches the one in convertFromJson.
            builder.addDeserializationExclusionStrategy(new NoExposeExclusionStrategy());

            if (serializerAndDeserializerMaps != null && serializerAndDeserializerMaps.length > 0) {
                for (AbstractJsonSerializerAndDeserializer<?> serializerAndDeserializer : serializerAndDeserializerMaps) {
                    builder.registerTypeAdapter(serializerAndDeserializer.clz, serializerAndDeserializer);
                }
            }
            Gson gson = builder.create();
            try {
                // No TypeToken is passed, so Gson works from the runtime class of object;
                // exceptions are printed and yield null.
                result = gson.toJson(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
