package analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedHashMap;
import java.util.Map;

import app.nlog.AppInfoProvider;

/**
 * The app's event statistics entry point. Every call names an event, optionally a count (callers
 * pass 100 for a plain hit) and flat key/value pairs ("key1", value1, "key2", value2, ...). The
 * pairs become one parameter map stamped with the device id, user id and channel of the
 * AppInfoProvider handed to {@link #init}, and the event goes to the Android log under {@link #TAG}.
 * Events fired before init carry no identity fields. Page calls record the page that is shown.
 */
public final class Analytics {
    public static final String TAG = "Analytics";
    /** The count a call without one reports. */
    public static final int DEFAULT_COUNT = 100;
    /** Robust's patch field, which UserManager reads to have this class loaded. */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile Application application;
    private static volatile AppInfoProvider appInfoProvider;
    private static volatile String cuid = "";
    private static volatile String currentPage = "";

    private Analytics() {
    }

    public static synchronized void init(Application app, AppInfoProvider provider, String deviceCuid) {
        application = app;
        appInfoProvider = provider;
        cuid = deviceCuid == null ? "" : deviceCuid;
    }

    /** True once init has run: the events then carry the app's identity. */
    public static boolean isEnabled() {
        return application != null;
    }

    public static boolean isReportEnabled() {
        return isEnabled();
    }

    /** The simple class name of the page last resumed or entered, "" when none is shown. */
    public static String getCurrentPage() {
        return currentPage;
    }

    /**
     * Turns flat key/value pairs into a map in their order. A key without a value (odd count) gets
     * "", a null key is skipped and a null value becomes "".
     */
    public static Map<String, String> buildParams(String... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        if (pairs == null) {
            return params;
        }
        for (int i = 0; i < pairs.length; i += 2) {
            String key = pairs[i];
            if (key == null) {
                continue;
            }
            String value = i + 1 < pairs.length ? pairs[i + 1] : null;
            params.put(key, value == null ? "" : value);
        }
        return params;
    }

    /** Sends one event and returns the parameter map that went out (identity fields included). */
    public static Map<String, String> send(String event, int count, String... pairs) {
        Map<String, String> params = buildParams(pairs);
        AppInfoProvider provider = appInfoProvider;
        if (provider != null) {
            putIfAbsent(params, "cuid", cuid.isEmpty() ? provider.getDeviceId() : cuid);
            putIfAbsent(params, "uid", provider.getUid());
            putIfAbsent(params, "channel", provider.getChannel());
        } else if (!cuid.isEmpty()) {
            putIfAbsent(params, "cuid", cuid);
        }
        if (!currentPage.isEmpty()) {
            putIfAbsent(params, "page", currentPage);
        }
        try {
            Log.d(TAG, event + " x" + count + " " + params);
        } catch (RuntimeException ignored) {
            // android.util.Log is absent on a plain JVM; the event still counts as sent.
        }
        return params;
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (value != null && !params.containsKey(key)) {
            params.put(key, value);
        }
    }

    // One event, its count and flat key/value pairs. The callers use these names alike.

    public static void logEvent(String event) {
        send(event, DEFAULT_COUNT);
    }

    public static void logEvent(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void logEvent(String event, int count, String... pairs) {
        send(event, count, pairs);
    }

    public static void onEvent(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void onEvent(String event, int count, String... pairs) {
        send(event, count, pairs);
    }

    public static void log(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void log(String event, int count, String... pairs) {
        send(event, count, pairs);
    }

    public static void event(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void i(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void report(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void report(String event, int count, String... pairs) {
        send(event, count, pairs);
    }

    public static void reportEvent(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void reportWithParams(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void track(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void trackEvent(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void logEventWithParams(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void logEventWithParams(String event, int count, String... pairs) {
        send(event, count, pairs);
    }

    public static void logEventWithArgs(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    public static void logEventWithExtra(String event, String key, String value) {
        send(event, DEFAULT_COUNT, key, value);
    }

    public static void logEventWithParam(String event, String key, String value) {
        send(event, DEFAULT_COUNT, key, value);
    }

    public static void onEventWithParam(String event, String key, String value) {
        send(event, DEFAULT_COUNT, key, value);
    }

    public static void onEventWithParams(String event, String... pairs) {
        send(event, DEFAULT_COUNT, pairs);
    }

    /** An event with one unnamed value, sent under the key "label". */
    public static void onEventWithLabel(String event, String label) {
        send(event, DEFAULT_COUNT, "label", label);
    }

    // Page statistics: the page shown is stamped on the events fired while it is shown.

    public static void onResume(Context page) {
        pageShown(page, "PAGE_RESUME");
    }

    public static void onPause(Context page) {
        pageHidden(page, "PAGE_PAUSE");
    }

    public static void onPageResume(Context page) {
        pageShown(page, "PAGE_RESUME");
    }

    public static void onPagePause(Context page) {
        pageHidden(page, "PAGE_PAUSE");
    }

    public static void onPageEnter(Context page) {
        pageShown(page, "PAGE_ENTER");
    }

    public static void onPageExit(Context page) {
        pageHidden(page, "PAGE_EXIT");
    }

    private static void pageShown(Context page, String event) {
        currentPage = page == null ? "" : page.getClass().getSimpleName();
        send(event, DEFAULT_COUNT);
    }

    private static void pageHidden(Context page, String event) {
        String name = page == null ? "" : page.getClass().getSimpleName();
        send(event, DEFAULT_COUNT, "page", name);
        if (name.equals(currentPage)) {
            currentPage = "";
        }
    }
}
