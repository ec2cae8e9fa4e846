package com.syronix.baseutil;

import android.os.SystemClock;

/**
 * Times one photo search, from its start until its result is handled; stop keeps the elapsed time.
 */
public final class SearchTimeMonitor {
    private static final SearchTimeMonitor instance = new SearchTimeMonitor();

    private long startTime;
    private long elapsed = -1;

    public static SearchTimeMonitor getInstance() {
        return instance;
    }

    /** Ends the timing; without a start it keeps no time. */
    public synchronized void stop() {
        elapsed = startTime > 0 ? SystemClock.elapsedRealtime() - startTime : -1;
        startTime = 0;
    }
}
