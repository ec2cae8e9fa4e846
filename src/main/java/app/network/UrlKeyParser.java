package app.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

/**
 * The URL parts that the request reports keep: a URL's host and query, and the URL without its
 * query and fragment.
 */
public final class UrlKeyParser {

    private UrlKeyParser() {
    }

    /** (host, query) of the URL, each "" when missing; ("", "") for an empty URL. */
    public static Pair<String, String> splitHostAndQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return new Pair<>("", "");
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String query = uri.getEncodedQuery();
        return new Pair<>(host == null ? "" : host, query == null ? "" : query);
    }

    /**
     * The URL up to its first '?' or '#'; the URL itself when it has neither, or when nothing is
     * left before them (as OldRequestReporter strips its reported URLs).
     */
    public static String stripQuery(String url) {
        if (url == null) {
            return url;
        }
        int queryIndex = url.indexOf('?');
        int fragmentIndex = url.indexOf('#');
        int end = queryIndex < 0 ? fragmentIndex : (fragmentIndex < 0 ? queryIndex : Math.min(queryIndex, fragmentIndex));
        if (end <= 0) {
            return url;
        }
        return url.substring(0, end);
    }
}
