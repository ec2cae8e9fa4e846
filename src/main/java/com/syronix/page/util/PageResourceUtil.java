package com.syronix.page.util;

/** Lets go of what the hybrid pages share once a page is closed: the page message that shows. */
public final class PageResourceUtil {

    private PageResourceUtil() {
    }

    public static void release() {
        MessageUtil.cancel();
    }
}
