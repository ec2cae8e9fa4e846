package app.ads2;

/**
 * Per-vendor load results, then a single signal when loading is complete. onLoadResult reports a
 * slot that failed, with whether it was the last one.
 */
public interface AdLoadCallback {
    void onLoadResult(AdIdentity vendor, boolean isLast);
    void onLoadSuccess(String adSource, String vendor, Object extra, boolean isLast);
    void onAllLoaded();
}
