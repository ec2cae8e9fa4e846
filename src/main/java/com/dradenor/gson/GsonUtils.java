/*
 * Static JSON conversion helpers that all share one lazily created Gson taken from GsonFactory.
 * Parsing returns null instead of throwing, while serialization lets exceptions from Gson pass
 * through to the caller.
 */
package com.dradenor.gson;

import app.prefs.Lazy;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final Lazy<Gson> sGlobal = new Lazy<>(GsonFactory::getGson);
    /**
     * Package-visible, lazily built from the factory's default holder, and separate from the
     * global instance used by the helpers.
     */
    static final Lazy<Gson> sInternal = new Lazy<>(() -> GsonFactory.DefaultGsonHolder.gson);

    private static Gson getGson() {
        return sGlobal.get();
    }

    /**
     * Returns null for a null class or for any exception thrown while parsing, so null can mean
     * either bad input or a JSON null.
     */
    public static <T> T fromJsonSafe(String json, Class<T> classOfT) {
        if (classOfT == null) {
            return null;
        }
        try {
            return getGson().fromJson(json, classOfT);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static <T> T fromJsonSafe(String json, Type typeOfT) {
        if (typeOfT == null) {
            return null;
        }
        try {
            return getGson().fromJson(json, typeOfT);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return getGson().toJson(src, typeOfSrc);
    }
}
