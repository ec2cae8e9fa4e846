package com.baidu.homework.common.c;

import com.baidu.homework.common.event.FragmentEventBus;

/**
 * Statistics events under a short name: a(event, key1, value1, ...) is
 * {@link FragmentEventBus#onEvent}.
 */
public final class b_2 {

    private b_2() {
    }

    public static void a(String event, String... pairs) {
        FragmentEventBus.onEvent(event, pairs);
    }
}
