/*
 * Lets a callback run at most once per 500 ms, using one timestamp shared by every caller.
 */
package com.baidu.homework.livecommon.helper;

import android.os.SystemClock;

import com.baidu.homework.callback.ResultCallback;

public class ThrottleHelper {
    // 上次点击的时间
    private static long lastClickTime;

    public static void runThrottled(ResultCallback callback) {
        long now = SystemClock.elapsedRealtime();
        // The timestamp moves only when the callback runs. Clicks at 0, 300 and 600 ms run at 0
        // and 600, and a null callback does not reset the window.
        boolean doClick = now - lastClickTime > 500;
        if (!doClick || null == callback) {
            return;
        }

        callback.callback(null);
        lastClickTime = now;
    }
}
