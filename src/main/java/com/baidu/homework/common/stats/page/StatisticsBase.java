package com.baidu.homework.common.stats.page;

import android.app.Activity;

import com.baidu.homework.livecommon.event.WorkEventUtils;

/** Reports that a page was shown, under its page code, with the sources it was opened from. */
public class StatisticsBase {

    public static void reportPage(Activity activity, String pageCode, StatisticsParams params) {
        if (activity == null || params == null) {
            return;
        }
        WorkEventUtils.sendEventWithParams(activity.getClass().getSimpleName(), params.from, params.lastFrom, "", pageCode);
    }
}
