/*
 * Base for Gson adapters that both serialize and deserialize one type E, with a ready-made adapter
 * that stores a Date as its millisecond time value.
 */
package com.example.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;

public abstract class AbstractJsonSerializerAndDeserializer<E> implements JsonDeserializer<E>, JsonSerializer<E> {

    Class<E> clz;

    { //初始化块：从子类的泛型父类中取出类型参数
        // Reads E from the subclass's generic superclass, so it only works when the direct
        // subclass names a concrete type argument, as the anonymous Date adapter does.
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        Type type = pt.getActualTypeArguments()[0];
        clz = (Class<E>) type;
    }

    public static final AbstractJsonSerializerAndDeserializer<Date> Serializer_Deserializer_Date_As_Long = new AbstractJsonSerializerAndDeserializer<Date>() {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the milliseconds since the epoch as a JSON number.
            return new JsonPrimitive(src.getTime());
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reads the number back as a long to rebuild the Date.
            return new Date(json.getAsLong());
        }
    };
}
