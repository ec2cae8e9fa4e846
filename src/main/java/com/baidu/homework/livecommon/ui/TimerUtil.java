/*
 * One shared table of start times by key; the synchronized methods keep start and stop from
 * different threads from racing on it.
 */
package com.baidu.homework.livecommon.ui;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 计时：start 记下开始时刻，stop 返回经过的毫秒数（未开始过的 key 返回 0）
 */
public final class TimerUtil {

    private static final TimerUtil INSTANCE = new TimerUtil();

    private final Map<String, Long> startTimes = new HashMap<>();

    private TimerUtil() {
    }

    public static TimerUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String key) {
        // elapsedRealtime does not follow wall-clock changes; a second start for the same key
        // overwrites the first.
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    public synchronized long stop(String key) {
        // remove makes each start good for one stop; a second stop for that key returns 0.
        Long start = startTimes.remove(key);
        return start == null ? 0L : SystemClock.elapsedRealtime() - start;
    }
}
