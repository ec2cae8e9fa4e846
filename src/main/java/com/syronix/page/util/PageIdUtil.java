package com.syronix.page.util;

import java.util.concurrent.atomic.AtomicInteger;

/** A number of its own for each hybrid page opened in this process (for the page trace). */
public final class PageIdUtil {

    private static final AtomicInteger LAST_ID = new AtomicInteger();

    private PageIdUtil() {
    }

    public static int nextId() {
        return LAST_ID.incrementAndGet();
    }
}
