/*
 * Wraps Jackson ObjectMapper calls that turn objects into JSON and back, including parametric
 * types such as List<Foo>, and adds a comma splitter. ObjectToJson and both JsonToObject overloads
 * pass Jackson's exceptions on to the caller, while jsonToList swallows them and returns null.
 */
package com.example.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    private final static ObjectMapper mapper = new ObjectMapper();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    // Object转为json字符串
    public static String ObjectToJson(Object obj) throws JsonProcessingException {
        return mapper.writeValueAsString(obj);
    }

    // json转为Object对象，有Class对象的泛型
    public static <T> T JsonToObject(String jsonStr, Class<T> targetType) throws JsonMappingException, IOException {
        return mapper.readValue(jsonStr, targetType);
    }

    // json转Object对象，有泛型集合
    public static <T> T JsonToObject(String jsonStr, Class<?> collectionClass, Class<?>... elementClass) throws Exception {
        // Builds a type such as List<String> from collectionClass List.class and elementClass
        // String.class, so the element type survives erasure.
        JavaType javaType = mapper.getTypeFactory().constructParametricType(collectionClass, elementClass);
        return mapper.readValue(jsonStr, javaType);
    }

    // 字符串转为列表
    public static List<String> StringToList(String text) {

        // text must be non-null. split drops trailing empty strings, so "a,b,," gives [a, b] while
        // "a,,b" keeps the empty middle entry; Arrays.asList returns a fixed-size list backed by
        // the array.
        String[] strs = text.split(",");

        List<String> list = null;

        if (strs != null)
            list = Arrays.asList(strs);

        return list;

    }

    public static List<Map<String, String>> jsonToList(String json) {
        List<Map<String, String>> list = null;
        try {
            if (json == null || "".equals(json.trim())) {
                return null;
            }
            // Reading as raw ArrayList.class lets Jackson pick the element types, so JSON objects
            // become maps of whatever value types they hold; any failure leaves list null.
            list = MAPPER.readValue(json, ArrayList.class);
        } catch (Exception e) {

        }
        return list;
    }

    public static void main(String[] args) {
        try {
            List<String> list = new ArrayList<String>();

            list.add("12345");
            list.add("67890");

            // Prints ["12345","67890"].
            String js = JsonUtil.ObjectToJson(list);

            System.out.println(js);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
