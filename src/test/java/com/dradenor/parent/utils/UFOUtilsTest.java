package com.dradenor.parent.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.ufosdk.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback opens the feedback screen on the app's FAQ and feedback channels. */
@RunWith(RobolectricTestRunner.class)
public class UFOUtilsTest {

    @Test
    public void feedbackOpensTheFeedbackScreenOnTheAppsChannels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UFOUtils.startUFO(activity, UFOUtils.FAQ_CHANNEL, UFOUtils.FEEDBACK_CHANNEL);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(33192, started.getIntExtra("feedback_channel", 0));
        assertEquals(33192, started.getIntExtra("faq_channel", 0));
    }
}
