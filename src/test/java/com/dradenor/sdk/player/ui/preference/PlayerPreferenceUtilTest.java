/*
 * Checks two day-scoped records that PlayerPreferenceUtil keeps in preferences: the number of
 * successful plays on the current day, and whether the float ad was closed today. The play count
 * lives in a single day_count string under KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY, so the test writes
 * that key directly to feed in a stale or malformed value. Both tests expect nothing stored when
 * they start.
 */
package com.dradenor.sdk.player.ui.preference;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.common.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's own records: successful plays of the day and the day the float ad was closed. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPreferenceUtilTest {

    @Test
    public void successfulPlaysAreCountedPerDay() {
        assertEquals(0, PlayerPreferenceUtil.getVideoPlaySuccessCount());
        PlayerPreferenceUtil.incrementVideoPlaySuccessCount();
        PlayerPreferenceUtil.incrementVideoPlaySuccessCount();
        assertEquals(2, PlayerPreferenceUtil.getVideoPlaySuccessCount());

        // a count of another day, or a value that is no "day_count", starts again at 1
        PreferenceHelper.setString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY, "20000101_7");
        // The stored day is not today, so this increment replaces the old 7 with 1 instead of
        // giving 8.
        PlayerPreferenceUtil.incrementVideoPlaySuccessCount();
        assertEquals(1, PlayerPreferenceUtil.getVideoPlaySuccessCount());
        PreferenceHelper.setString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY, "broken");
        // An unparseable value reads as 0 rather than failing.
        assertEquals(0, PlayerPreferenceUtil.getVideoPlaySuccessCount());
        PlayerPreferenceUtil.incrementVideoPlaySuccessCount();
        assertEquals(1, PlayerPreferenceUtil.getVideoPlaySuccessCount());
    }

    @Test
    public void theFloatAdCountsAsClosedOnlyOnTheDayItWasClosed() {
        assertEquals(0, PlayerPreferenceUtil.getFloatAdViewHasClickState());
        // A close time of now falls on today, so the state reads 1.
        PlayerPreferenceUtil.updateFloatAdViewClickTime(System.currentTimeMillis());
        assertEquals(1, PlayerPreferenceUtil.getFloatAdViewHasClickState());
        // Two days back (2 × 86,400,000 ms) lands on another calendar day; this later call
        // replaces the stored time, so the state drops back to 0.
        PlayerPreferenceUtil.updateFloatAdViewClickTime(System.currentTimeMillis() - 2 * 86_400_000L);
        assertEquals(0, PlayerPreferenceUtil.getFloatAdViewHasClickState());
    }
}
