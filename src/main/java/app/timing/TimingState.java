package app.timing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import analytics.Analytics;
import com.dradenor.parent.base.ValidDurationChecker;

public final class TimingState {
    /**
     * Shared static thresholds; every caller sees the same values, with no synchronization.
     */
    public static long thresholdFirst;
    public static long thresholdSecond;
    public static ChangeQuickRedirect changeQuickRedirect;


    /** When the main process began its start (elapsedRealtime), 0 in other processes. */
    public static long mainProcessStartTime;

    public interface ElapsedPolicy {
    }

    /** Marks the start of the application's set-up; only the main process is timed. */
    public static void onMainProcessStart(boolean isMainProcess) {
        if (isMainProcess) {
            mainProcessStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Called when the set-up is done: in the main process the time from its start until the main
     * thread is free again is reported ("S_T5") as the checker allows.
     */
    public static void onMainProcessResume(boolean isMainProcess, ValidDurationChecker checker) {
        if (!isMainProcess || mainProcessStartTime == 0L) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ElapsedReporter(mainProcessStartTime, checker));
    }


    /** Marks the launcher's start; logInitActivityFinish measures from here. */
    public static void markThresholdSecond() {
        thresholdSecond = SystemClock.elapsedRealtime();
    }

    /** Reports ("S_T6") the time from markThresholdSecond until the launcher finished, as the checker allows. */
    public static void logInitActivityFinish(boolean splashShown, ValidDurationChecker checker) {
        if (thresholdSecond == 0L) {
            return;
        }
        long du = SystemClock.elapsedRealtime() - thresholdSecond;
        thresholdSecond = 0L;
        if (checker.shouldReport(du)) {
            Analytics.logEvent("S_T6", "du", String.valueOf(du), "splash", splashShown ? "1" : "0");
        }
    }

    /** Marks the home screen's start (IndexActivity.onCreate). */
    public static void startMainTimeoutMonitor(android.app.Activity activity, ValidDurationChecker checker) {
        thresholdFirst = SystemClock.elapsedRealtime();
    }
}
