package logger;

import android.util.Log;

/**
 * Reports exceptions that the app caught and carried on from. Reports go to the reporter that the
 * crash-report set-up installs (BuglyInitializer puts in its helper); before that they are
 * dropped.
 */
public class ErrorReporter {
    public static volatile ErrorReporter instance;

    public static void report(Throwable throwable) {
        ErrorReporter reporter = instance;
        if (reporter != null && throwable != null) {
            reporter.onReport(throwable);
        }
    }

    /** Writes the exception to the log. */
    protected void onReport(Throwable throwable) {
        Log.e("ErrorReporter", "caught exception", throwable);
    }
}
