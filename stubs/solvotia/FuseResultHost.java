package solvotia;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.t1_2;

/**
 * Stands in for ExoPlayer's analytics listener under the name the app's merged copies of the
 * analytics collector's listener-set events give it (served ListenerSet.Event; the collector is
 * g0_2's r): each method is one event, with its time, as the copies hand it on (which of
 * AnalyticsListener's events, the copies don't say): updateItem with an int (FuseResultImageCallback), onItemEvent with the decoder's counters
 * (MultiCallback; g0_2.Analytics.K's DecoderCounters) and onItemResult with t1_2 (RedirectTask).
 * The served ExoPlayer dispatches its own events; nothing here creates one.
 */
public interface FuseResultHost {
    void updateItem(EventTime eventTime, int value);

    void onItemEvent(EventTime eventTime, DecoderCounters counters);

    void onItemResult(EventTime eventTime, t1_2 value);
}
