package app.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dradenor.org.chromium.net.RequestFinishedInfo;

/**
 * The URL parts that the request reports keep: a URL's host and query, and the URL without its
 * query and fragment; and the entry of Cronet's finished requests and logs into those reports.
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

    /**
     * Reports one finished Cronet request through ReportEvent, sampled as OldRequestReporter samples
     * the old requests: successes at rate 1, failures (an exception) at 100.
     */
    public static void reportRequestFinished(RequestFinishedInfo info, String state) {
        boolean success = info.getException() == null;
        ReportEvent reportEvent = new ReportEvent(success ? "CronetReqSuc" : "CronetReqFail");
        reportEvent.sampleRate = success ? 1 : 100;
        reportEvent.onRequestFinished(info, state);
    }

    /** Hands a Cronet log line on to the app log under the network tag, keyed by its keyword. */
    public static void onCronetLog(String bizKeyword, String message) {
        Log.i("zybnetwork", bizKeyword + ": " + message);
    }
}
