package com.dradenor.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects and back with one shared Gson. A null or empty text gives null; malformed JSON
 * throws Gson's JsonSyntaxException to the caller.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
