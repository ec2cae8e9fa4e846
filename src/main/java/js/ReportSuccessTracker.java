package js;

/** When an exercise-book report last reported success from its page. */
public final class ReportSuccessTracker {
    public static final ReportSuccessTracker INSTANCE = new ReportSuccessTracker();

    private volatile long lastReportTime;

    private ReportSuccessTracker() {
    }

    public void reportCurrentTimeStamp() {
        lastReportTime = System.currentTimeMillis();
    }

    public long getLastReportTime() {
        return lastReportTime;
    }
}
