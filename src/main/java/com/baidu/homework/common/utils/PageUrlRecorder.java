package com.baidu.homework.common.utils;

/**
 * Keeps the URL of the web page that came to the front last (a web view records it when its
 * screen resumes), so the page the user is on can be told later.
 */
public final class PageUrlRecorder {

    private static volatile String lastUrl;

    private PageUrlRecorder() {
    }

    /** Records the URL of the page now shown; an empty one (no page loaded yet) is not kept. */
    public static void record(String url) {
        if (url != null && !url.isEmpty()) {
            lastUrl = url;
        }
    }
}
