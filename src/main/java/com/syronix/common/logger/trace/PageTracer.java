package com.syronix.common.logger.trace;

import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Times a page from its begin to its end: begin records the page's fields and the start, end logs
 * them with the time the page stayed open and its own extra fields.
 */
public final class PageTracer {
    private static final String TAG = "PageTracer";
    private static final PageTracer INSTANCE = new PageTracer();

    private final Map<String, Trace> traces = new HashMap<String, Trace>();

    private static final class Trace {
        final long start = SystemClock.elapsedRealtime();
        final String[] fields;

        Trace(String[] fields) {
            this.fields = fields;
        }
    }

    private PageTracer() {
    }

    public static PageTracer getInstance() {
        return INSTANCE;
    }

    public synchronized void begin(String traceId, String... fields) {
        traces.put(traceId, new Trace(fields));
    }

    public synchronized void end(String traceId, String[] extras) {
        Trace trace = traces.remove(traceId);
        if (trace == null) {
            return;
        }
        Log.i(TAG, traceId + " " + (SystemClock.elapsedRealtime() - trace.start) + "ms "
                + Arrays.toString(trace.fields) + " " + Arrays.toString(extras));
    }
}
