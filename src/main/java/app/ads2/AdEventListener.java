package app.ads2;

/**
 * Slot events; isLast marks the final slot in the sequence.
 */
public interface AdEventListener {
    void onSlotReady(String adSource, String vendor, boolean isLast);
    void onSlotFailed(String adSource, String vendor, boolean isLast);
}
