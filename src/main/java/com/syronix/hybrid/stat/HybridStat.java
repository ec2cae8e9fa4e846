package com.syronix.hybrid.stat;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One statistics event of the hybrid container: a name, key/value pairs laid out in turn, and the
 * percentage of calls that are actually sent (1 to 100). send() hands a sampled event to the
 * observers of {@link HybridStateObserverManager}.
 */
public class HybridStat {
    private static final Random RANDOM = new Random();

    private final String name;
    private final int percent;
    private final List<String> params = new ArrayList<>();

    private HybridStat(String name, int percent) {
        this.name = name;
        this.percent = percent;
    }

    /**
     * An event sent on {@code percent} of 100 calls.
     */
    public static HybridStat create(String name, int percent) {
        return new HybridStat(name, percent);
    }

    public static HybridStat hundredPercentStat(String name) {
        return create(name, 100);
    }

    public HybridStat put(String key, String value) {
        params.add(key);
        params.add(value == null ? "" : value);
        return this;
    }

    public String getName() {
        return name;
    }

    public List<String> getParams() {
        return params;
    }

    public void send() {
        if (percent < 100 && RANDOM.nextInt(100) >= percent) {
            return;
        }
        HybridStateObserverManager.instance().sendStat(this);
    }

    /**
     * The url without its query and fragment, or null when it has no scheme or host.
     */
    public static String trimUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static long timestamp() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since a {@link #timestamp()}.
     */
    public static long cost(long startTimestamp) {
        return SystemClock.elapsedRealtime() - startTimestamp;
    }
}
