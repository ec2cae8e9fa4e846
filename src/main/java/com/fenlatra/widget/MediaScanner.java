package com.fenlatra.widget;

/**
 * The listeners that FeedbackReceiver relays "feed_back" broadcasts to.
 */
public final class MediaScanner {

    private MediaScanner() {
    }

    /** Told the reason a feedback session closed with. */
    public interface ShareContent {
        void onFeedback(String reason);
    }

    /** A listener that is also told when the feedback shows and when it closes. */
    public interface ShareChannel extends ShareContent {
        void onShow();

        void onClose();
    }
}
