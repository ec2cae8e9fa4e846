/*
 * Reports statistics events by two routes: log sends to FragmentEventBus, and statLog hands the
 * name, a lastFrom string and paired extras to StatEventUtil.
 */
package com.dradenor.parent.stat;

import com.baidu.homework.common.event.FragmentEventBus;
import com.dradenor.parent.utils.StatEventUtil;

import java.util.Arrays;

public final class StatKt {
    public static final void log(String logItem, String... args) {
        if (args.length % 2 > 0) {
            throw new RuntimeException("args len " + args.length + " is not even number");
        }

        if (args.length == 0) {
            FragmentEventBus.onEvent(logItem);
        } else {
            FragmentEventBus.onEvent(logItem, Arrays.copyOf(args, args.length));
        }
    }

    /**
     * Only args is checked for an even count; lastFrom is outside it, so statLog(item, from, "k",
     * "v") passes.
     */
    public static final void statLog(String logItem, String lastFrom, String... args) {
        if (args.length % 2 > 0) {
            throw new RuntimeException("params len " + args.length + " is not even number");
        }

        StatEventUtil.onNlogStatEventParent(logItem, lastFrom, args);
    }
}
