package app.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    /** The pages whose video the user has come back from while logged in, in this run. */
    private static final Set<String> PLAYED_PAGES = Collections.synchronizedSet(new HashSet<String>());

    /** Marks the page (its url) as one whose video was played. */
    public static void markPlayed(String pageUrl) {
        if (pageUrl != null) {
            PLAYED_PAGES.add(pageUrl);
        }
    }

    /** Reports a login that a web page asked for and that went through, with the page it came from. */
    public static void onLoginSuccess(String pageUrl) {
        analytics.Analytics.logEvent("LOGIN_SUCCESS", "from", "web", "url", pageUrl == null ? "" : pageUrl);
    }
}
