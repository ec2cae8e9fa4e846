// Stands in for the entry class (obfuscated name d_2) of Baidu's UFO feedback SDK, which no registry serves.
package com.baidu.ufosdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands out the Intent of the feedback screen. The SDK's feedback service is not rebuilt: the
 * screen is {@link FeedbackActivity}, which tells that feedback can't be sent from here.
 */
public final class d_2 {
    /** Extras that carry the channels the caller asked for. */
    public static final String EXTRA_FAQ_CHANNEL = "faq_channel";
    public static final String EXTRA_FEEDBACK_CHANNEL = "feedback_channel";

    private d_2() {
    }

    /** The Intent of the feedback screen for the given FAQ and feedback channels. */
    public static Intent a(Activity activity, int faqChannel, int feedbackChannel) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra(EXTRA_FAQ_CHANNEL, faqChannel);
        intent.putExtra(EXTRA_FEEDBACK_CHANNEL, feedbackChannel);
        return intent;
    }
}
