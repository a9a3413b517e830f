/*
 * Writes logcat entries under the single tag "TLog" at debug, info or error level. Non-string
 * objects are turned into JSON through Gson, and long messages are split into pieces of at most
 * 3500 characters.
 */
package com.dorvenor.sheep.common.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * 描述：日志工具，统一使用 TAG "TLog" 输出到 logcat
 */
public class TLog {

    public static final String LOG_TAG = "TLog";

    /** logcat cuts a single entry at about 4000 characters, so longer messages go out in pieces. */
    private static final int MAX_LENGTH = 3500;

    private TLog() {
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    /**
     * Logs an object: a string as it is, anything else as its JSON form (or its toString() when
     * it can't be turned into JSON).
     */
    public static void d(Object obj) {
        print(Log.DEBUG, toText(obj));
    }

    public static void i(String msg) {
        print(Log.INFO, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg);
    }

    private static String toText(Object obj) {
        // null gives "null", and strings skip Gson, which would otherwise wrap them in quotes and
        // escape them.
        if (obj == null || obj instanceof CharSequence) {
            return String.valueOf(obj);
        }
        try {
            return new Gson().toJson(obj);
        } catch (Exception e) {
            return String.valueOf(obj);
        }
    }

    private static void print(int priority, String msg) {
        // String.valueOf turns a null message into "null" instead of throwing.
        String text = String.valueOf(msg);
        if (text.length() <= MAX_LENGTH) {
            Log.println(priority, LOG_TAG, text);
            return;
        }
        // An 8000-character message goes out in order as entries of 3500, 3500 and 1000
        // characters.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.println(priority, LOG_TAG, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
