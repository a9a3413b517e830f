/*
 * Turns a JSON string into an object of a given class using one shared Gson instance. Blank input
 * and parse errors both give null, and parse errors are also logged through TLog.
 */
package com.dorvenor.sheep.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 描述：Gson解析工具
 */
public class GsonTool {

    private static final Gson sGson = new Gson();

    private GsonTool() {
    }

    /**
     * Parses one object of the given class from JSON. Returns null for null or empty input and
     * for text that is not valid JSON of that shape (the error is logged).
     */
    public static <T> T parseOneFromJson(String json, Class<T> clazz) {
        // Blank text such as "  " is rejected here, before Gson sees it.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            TLog.e("GsonTool parse " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }
}
