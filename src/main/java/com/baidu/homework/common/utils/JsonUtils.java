package com.baidu.homework.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON helpers of the base library.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /** The items of a JSON array, each read as the class; null when the text is no such array. */
    public static <T> List<T> parseJson(String json, Class<T> itemClass) {
        if (json == null || itemClass == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
