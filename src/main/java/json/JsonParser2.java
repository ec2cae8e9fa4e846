package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects and back with one shared Gson. Text that does not parse into the asked type gives
 * null, as an absent value would.
 */
public final class JsonParser2 {
    private static final Gson GSON = new Gson();

    private JsonParser2() {
    }

    public static <T> T fromJson(Class<T> cls, String json) {
        if (cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parse(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T parseObject(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T jsonToObject(String json, Type type) {
        return fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
