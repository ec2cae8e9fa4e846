package solvotia;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.t1_2;

/**
 * Stands in for ExoPlayer's analytics listener under the name the app's merged copies of the
 * analytics collector's listener-set events give it (served ListenerSet.Event; the collector is
 * g0_2's r): FuseResultItem is the event's time, and each method one event as the copies hand it
 * on: updateItem with an int (FuseResultImageCallback), onItemEvent with the decoder's counters
 * (MultiCallback; g0_2.Analytics.K's DecoderCounters) and onItemResult with t1_2 (RedirectTask).
 * The served ExoPlayer dispatches its own events; nothing here creates one.
 */
public interface FuseResultHost {
    void updateItem(FuseResultItem eventTime, int value);

    void onItemEvent(FuseResultItem eventTime, DecoderCounters counters);

    void onItemResult(FuseResultItem eventTime, t1_2 value);

    final class FuseResultItem {
        private FuseResultItem() {
        }
    }
}
