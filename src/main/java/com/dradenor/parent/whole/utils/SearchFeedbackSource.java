package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;

public enum SearchFeedbackSource {
    /**
     * First argument is the hybrid route, second the online page path. The constructor takes them
     * in that order.
     */
    ZYB_SEARCH_FEEDBACK_SOURCE("zyb://search-vue/page/feedback-source", "/plat/app-vue/feedbackSource.html");

    public static ChangeQuickRedirect changeQuickRedirect;
    String online;
    String hybrid;

    private SearchFeedbackSource(String hybrid, String online) {
        this.online = online;
        this.hybrid = hybrid;
    }

    public final String getHybrid() {
        return this.hybrid;
    }
}
