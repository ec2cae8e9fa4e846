/*
 * Forwards an event to FragmentEventBus; extra strings must be paired, and with none the name is
 * sent alone.
 */
package com.dradenor.parent.stat;

import com.baidu.homework.common.event.FragmentEventBus;

import java.util.Arrays;

/**
 * APM上报打点
 */
public final class MonitorStatKt {
    public static final void monitorLog(String logItem, String... args) {
        // Three extras throw a RuntimeException before sending.
        if (args.length % 2 > 0) {
            throw new RuntimeException("args len " + args.length + " is not even number");
        }

        if (args.length == 0) {
            FragmentEventBus.onEvent(logItem);
        } else {
            FragmentEventBus.onEvent(logItem, Arrays.copyOf(args, args.length));
        }
    }
}
