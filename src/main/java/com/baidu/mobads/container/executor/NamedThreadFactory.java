/*
 * Creates pool threads named with a fixed prefix and a counter that starts at 1, each with an
 * AdViewCallbacks uncaught-exception handler; the counter is atomic, so concurrent calls never
 * share a number.
 */
package com.baidu.mobads.container.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        StringBuilder sb = new StringBuilder();
        sb.append("MobAds-r-");
        sb.append(threadNumber.getAndIncrement());
        String name = sb.toString();
        Thread thread = new Thread(r, name);

        thread.setUncaughtExceptionHandler(new AdViewCallbacks(this));
        return thread;
    }
}
