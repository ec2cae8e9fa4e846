package app.ads2;

/**
 * Slot events; isLast marks the final slot in the sequence. onSlotReady: the ad was closed (the
 * page may go on); onSlotFailed: the ad is presented (the page stops waiting for it).
 */
public interface AdEventListener {
    void onSlotReady(String adSource, String vendor, boolean isLast);
    void onSlotFailed(String adSource, String vendor, boolean isLast);
    void onAdClick(String adSource, String vendor, Object extra, boolean isLast);
}
