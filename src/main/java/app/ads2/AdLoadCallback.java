package app.ads2;

/**
 * Per-vendor load results, then a single signal when loading is complete.
 */
public interface AdLoadCallback {
    void onLoadResult(AdIdentity vendor, boolean success);
    void onAllLoaded();
}
