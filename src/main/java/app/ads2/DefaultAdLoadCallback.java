/*
 * Empty implementation of AdLoadCallback; a subclass overrides only the load results it needs.
 */
package app.ads2;

public class DefaultAdLoadCallback implements AdLoadCallback {

    @Override
    public void onLoadResult(AdIdentity vendor, boolean success) {
    }

    @Override
    public void onLoadSuccess(String adSource, String vendor, Object extra, boolean isLast) {
    }

    @Override
    public void onAllLoaded() {
    }
}
