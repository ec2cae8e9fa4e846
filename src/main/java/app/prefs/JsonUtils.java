package app.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import json.JsonParser2;

/**
 * JSON helpers of the app's config readers.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The JSON array as a list of cls; null when the text is null or not such an array (the
     * config reader then uses an empty list).
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        return JsonParser2.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
