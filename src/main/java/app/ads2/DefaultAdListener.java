/*
 * Empty implementation of AdEventListener, so a subclass overrides only the slot events it
 * handles.
 */
package app.ads2;

public class DefaultAdListener implements AdEventListener {

    @Override
    public void onSlotReady(String adSource, String vendor, boolean isLast) {
    }

    @Override
    public void onSlotFailed(String adSource, String vendor, boolean isLast) {
    }

    @Override
    public void onAdClick(String adSource, String vendor, Object extra, boolean isLast) {
    }
}
