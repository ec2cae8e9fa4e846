/*
 * Times three stages and reports each duration to the FragmentEventBus log and to PerfStatistics,
 * with each step gated by the caller's TimingCallback. S3 and S4 read static start times that
 * markS3Start and markS4Start set, so each mark must come before its report. S5 needs no mark; it
 * times from its call until a task posted to the activity's decor view runs. A null callback makes
 * every report a no-op.
 */
package com.syronix.timing;

import android.app.Activity;
import android.os.SystemClock;

import com.baidu.homework.common.event.FragmentEventBus;
import com.homework.lib_uba.stat.perf.PerfStatistics;

/**
 * 耗时打点
 */
public class TimingTracker {

    /**
     * Milliseconds of SystemClock.elapsedRealtime. A report with no earlier mark measures from 0,
     * so it gives the whole uptime.
     */
    static long s3StartTime;
    static long s4StartTime;

    public interface TimingCallback {
        boolean enablePerformanceLog(long duration);

        boolean checkTimeLegal(long duration);
    }

    /* S3 */
    public static void markS3Start(boolean bHomepageNotSleep) {
        // A false flag leaves the old start time in place, and reportS3 with false reports
        // nothing.
        if (bHomepageNotSleep) {
            s3StartTime = SystemClock.elapsedRealtime();
        }
    }

    public static void reportS3(boolean bHomepageNotSleep, TimingCallback callback) {
        if (callback == null) {
            return;
        }
        if (bHomepageNotSleep) {
            long duration = SystemClock.elapsedRealtime() - s3StartTime;
            // The two checks are independent, so a duration can be logged without being recorded,
            // or the reverse.
            if (callback.enablePerformanceLog(duration)) {
                FragmentEventBus.logEvent("S_T3", "du", String.valueOf(duration));
            }
            if (callback.checkTimeLegal(duration)) {
                PerfStatistics.getInstance().record("S_T3", 1, String.valueOf(duration));
            }
        }
    }

    /* S4 */
    public static void markS4Start() {
        s4StartTime = SystemClock.elapsedRealtime();
    }

    public static void reportS4(boolean isBackToForward, TimingCallback callback) {
        if (callback == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - s4StartTime;
        String eventId = isBackToForward ? "S_T4_2" : "S_T4_1";
        if (callback.enablePerformanceLog(duration)) {
            FragmentEventBus.logEvent(eventId, "du", String.valueOf(duration));
        }
        if (callback.checkTimeLegal(duration)) {
            // Both cases record under key S_T4: 1 for S_T4_1, and 2 when isBackToForward chose
            // S_T4_2.
            if (eventId == "S_T4_1") {
                PerfStatistics.getInstance().record("S_T4", 1, String.valueOf(duration));
            } else {
                PerfStatistics.getInstance().record("S_T4", 2, String.valueOf(duration));
            }
        }
    }

    /* S5 */
    public static void reportS5OnDraw(Activity activity, TimingCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        // The runnable runs once the main thread reaches it, or after attachment if the view is
        // not attached yet. Duration is the wait from this call until then.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                long duration = SystemClock.elapsedRealtime() - startTime;
                if (callback.enablePerformanceLog(duration)) {
                    FragmentEventBus.logEvent("S_T5", "du", String.valueOf(duration));
                }
                if (callback.checkTimeLegal(duration)) {
                    PerfStatistics.getInstance().record("S_T5", 1, String.valueOf(duration));
                }
            }
        });
    }
}
