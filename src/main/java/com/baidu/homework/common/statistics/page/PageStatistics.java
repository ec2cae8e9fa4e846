package com.baidu.homework.common.statistics.page;

import android.content.Context;

import analytics.Analytics;

/** Page statistics of pages that carry their source: a shown page goes to the app's page statistics. */
public final class PageStatistics {

    private PageStatistics() {
    }

    public static void onPageResume(Context page, String pageName, PageSourceInfo source) {
        Analytics.onPageResume(page);
    }
}
