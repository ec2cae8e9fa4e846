/*
 * Feeds VideoFeedbackAction a series of video ids and checks the comma-separated list it keeps in
 * preferences. An id already in the list is not added again, and an id that is not three
 * underscore-separated parts, or a missing id, is ignored. Activity and callback are null, so the
 * action must store ids without needing either.
 */
package com.dradenor.sdk.player.ui.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page tells the player which videos got feedback; each "a_b_c" id is kept once. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedbackActionTest {

    @Test
    public void feedbackIdsAreKeptOnceAndOnlyInTheirShape() throws Exception {
        VideoFeedbackAction action = new VideoFeedbackAction();
        action.onAction((Activity) null, new JSONObject("{\"videoId\":\"1_2_3\"}"), (HybridWebView.JsCallback) null);
        action.onAction((Activity) null, new JSONObject("{\"videoId\":\"4_5_6\"}"), (HybridWebView.JsCallback) null);
        // This repeats the first id, so the stored list must not grow.
        action.onAction((Activity) null, new JSONObject("{\"videoId\":\"1_2_3\"}"), (HybridWebView.JsCallback) null);
        // This id has only two parts, so it is not in the kept shape.
        action.onAction((Activity) null, new JSONObject("{\"videoId\":\"7_8\"}"), (HybridWebView.JsCallback) null);
        action.onAction((Activity) null, new JSONObject("{}"), (HybridWebView.JsCallback) null);

        // Ids are kept in order of first arrival: 1_2_3, then 4_5_6.
        assertEquals("1_2_3,4_5_6", PreferenceHelper.getString(PlayerPreference.KEY_FEEDBACK_NEW_TAG));
    }
}
