package com.dradenor.parent.base;

import com.syronix.hybrid.stat.HybridStat;

/**
 * How the request monitor tells the app's API replies apart: a reply succeeds when its "errNo" field is 0 (the
 * envelope {"errNo": int, "errstr": string, "data": {...}} that the app's requests and web actions read), and the
 * form a failed request's URL is logged in.
 */
public final class NetConfig {

    /** The reply field holding the error number. */
    public static final String KEY_RESPONSE_CODE = "errNo";

    /** The error number of a reply that succeeded. */
    public static final String VALUE_RESPONSE_CODE = "0";

    private NetConfig() {
    }

    /**
     * A failed request's URL as it is logged: without its query and fragment (null when it has no scheme or host, as
     * HybridStat.trimUrl gives it).
     */
    public static String formatUrlF(String url) {
        return HybridStat.trimUrl(url);
    }
}
