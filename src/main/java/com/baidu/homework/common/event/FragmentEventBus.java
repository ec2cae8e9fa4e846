package com.baidu.homework.common.event;

import android.content.Context;

import analytics.Analytics;

/**
 * The event statistics calls of screens and fragments: an event name and flat key/value pairs
 * ("key1", value1, "key2", value2, ...), handed on to {@link Analytics}. The name of the event sent
 * last is kept in {@link #stickyEvent} until an account change clears it.
 */
public final class FragmentEventBus {

    /** The name of the event sent last; null before any or after it was cleared. */
    public static volatile String stickyEvent;

    private FragmentEventBus() {
    }

    /** True once statistics are set up. */
    public static boolean isEnabled() {
        return Analytics.isEnabled();
    }

    /** Whether the time a page took to show is reported. */
    public static boolean isTimingEnabled() {
        return Analytics.isEnabled();
    }

    /** Whether performance timings are reported. */
    public static boolean isPerformanceLogEnabled() {
        return Analytics.isEnabled();
    }

    public static void onEvent(String event, String... pairs) {
        stickyEvent = event;
        Analytics.send(event, Analytics.DEFAULT_COUNT, pairs);
    }

    public static void post(String event, String... pairs) {
        onEvent(event, pairs);
    }

    public static void postEvent(String event, String... pairs) {
        onEvent(event, pairs);
    }

    public static void sendEvent(String event, String... pairs) {
        onEvent(event, pairs);
    }

    public static void send(String event, String... pairs) {
        onEvent(event, pairs);
    }

    public static void logEvent(String event, String... pairs) {
        onEvent(event, pairs);
    }

    public static void track(String event, String... pairs) {
        onEvent(event, pairs);
    }

    /** An event with one detail value, sent under the key "detail". */
    public static void postWithDetail(String event, String detail) {
        onEvent(event, "detail", detail);
    }

    public static void onPageResume(Context page) {
        Analytics.onPageResume(page);
    }

    public static void onPagePause(Context page) {
        Analytics.onPagePause(page);
    }

    /** A fragment was shown; sent with the fragment's class name as "page". */
    public static void onFragmentResume(Object fragment) {
        onEvent("FRAGMENT_RESUME", "page", fragment.getClass().getSimpleName());
    }

    /** A fragment was hidden; sent with the fragment's class name as "page". */
    public static void onFragmentPause(Object fragment) {
        onEvent("FRAGMENT_PAUSE", "page", fragment.getClass().getSimpleName());
    }
}
