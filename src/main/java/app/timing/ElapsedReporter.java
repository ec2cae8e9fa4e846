/*
 * Runnable that measures, with elapsedRealtime, the time from a given start to its own run. It
 * logs this as an "S_T5" analytics event if the tracker allows it, and records it in
 * BehaviorRecorder if the tracker calls it valid. TimingState posts it to the main looper, so the
 * time includes the messages queued before it.
 */
package app.timing;

import android.os.SystemClock;

import analytics.Analytics;

import behavior.BehaviorRecorder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ValidDurationChecker;

public final class ElapsedReporter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final long startTime;
    public final ValidDurationChecker tracker;

    public ElapsedReporter(final long ts, final ValidDurationChecker tracker) {
        this.startTime = ts;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10429, new Class[0], Void.TYPE).isSupported) {
            // Example: a start of 1000 and a run at 3500 give du 2500, sent as "2500".
            final long du = SystemClock.elapsedRealtime() - startTime;
            if (tracker.shouldReport(du)) {
                Analytics.logEvent("S_T5", "du", String.valueOf(du));
            }
            // Independent of the check above, so a duration can be recorded without being logged,
            // or logged without being recorded.
            if (tracker.isValidDuration(du)) {
                BehaviorRecorder.getInstance().record("S_T5", 1, String.valueOf(du));
            }
        }
    }
}
