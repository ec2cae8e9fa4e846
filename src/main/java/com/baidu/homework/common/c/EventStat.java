package com.baidu.homework.common.c;

import com.baidu.homework.common.event.FragmentEventBus;

/**
 * Statistics events by a short-named call: a(event, key1, value1, ...) is
 * {@link FragmentEventBus#onEvent}.
 */
public final class EventStat {

    private EventStat() {
    }

    public static void a(String event, String... pairs) {
        FragmentEventBus.onEvent(event, pairs);
    }
}
