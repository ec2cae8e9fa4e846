package com.baidu.homework.homepage.ad;

import android.text.TextUtils;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;

/**
 * How often the home page's popup ad has been shown: the count is kept for the last shown image
 * (a new image starts again at 0), as "count|image" in the live preferences.
 */
public class HomeAdUtils {

    /** Whether the image has been shown maxNum times already; maxNum 0 (absent) sets no limit. */
    public static boolean isShowLimitReached(int maxNum, String adImg) {
        return maxNum > 0 && getShownCount(adImg) >= maxNum;
    }

    /** Counts one more show of the image. */
    public static void recordShow(String adImg) {
        if (TextUtils.isEmpty(adImg)) {
            return;
        }
        PrefsHelper.setString(LiveCommonPreference.KEY_LIVE_HOME_AD_SHOWN, (getShownCount(adImg) + 1) + "|" + adImg);
    }

    static int getShownCount(String adImg) {
        String stored = PrefsHelper.getString(LiveCommonPreference.KEY_LIVE_HOME_AD_SHOWN);
        int split = stored == null ? -1 : stored.indexOf('|');
        if (split <= 0 || !stored.substring(split + 1).equals(adImg)) {
            return 0;
        }
        try {
            return Integer.parseInt(stored.substring(0, split));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
