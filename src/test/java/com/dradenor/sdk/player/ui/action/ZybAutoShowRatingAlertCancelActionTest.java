/*
 * Checks that cancelling the rating prompt from the page stores two preference values. One is the
 * interval in days taken from the day parameter. The other is the current time as a string that
 * TimeUtil can parse back. A negative interval is replaced by seven days.
 */
package com.dradenor.sdk.player.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;
import com.dradenor.sdk.player.ui.util.TimeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cancelling the rating prompt stores when and for how many days it stays away. */
@RunWith(RobolectricTestRunner.class)
public class ZybAutoShowRatingAlertCancelActionTest {

    @Test
    public void theCancelTimeAndIntervalAreStoredAndABadIntervalFallsBackToSevenDays() throws Exception {
        // The callback is null, so the action must do its work without replying.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZybAutoShowRatingAlertCancelAction action = new ZybAutoShowRatingAlertCancelAction();

        action.onAction(activity, new JSONObject("{\"day\":3}"), (HybridWebView.JsCallback) null);
        assertEquals(3, PreferenceUtils.getInt(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY));
        String stored = PreferenceUtils.getString(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME);
        // The stored time parses to a positive millisecond value and lies zero days before now, so
        // it was written during this call.
        assertTrue(TimeUtil.getTimeMills(stored) > 0);
        assertEquals(0, TimeUtil.getExpendDays(stored, TimeUtil.getCurrentTime()));

        // -3 is not a usable interval, so 7 is stored over the earlier 3.
        action.onAction(activity, new JSONObject("{\"day\":-3}"), (HybridWebView.JsCallback) null);
        assertEquals(7, PreferenceUtils.getInt(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY));
    }
}
