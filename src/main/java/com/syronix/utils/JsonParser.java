/*
 * Converts between JSON and objects, using a new Gson for each call.
 */
package com.syronix.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {
    public static <T> T parseJson(String jsonString, Type type) {
        if (type == null || jsonString == null || jsonString.length() == 0) return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, type);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The object as JSON (Gson's form; null gives "null"). */
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
