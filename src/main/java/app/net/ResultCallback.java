package app.net;

/** Told how a request of the older request layer ended, with the facts it reports. */
public interface ResultCallback {
    void onResult(boolean success, ReportParams reportParams);
}
