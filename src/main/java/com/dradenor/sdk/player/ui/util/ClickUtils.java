package com.dradenor.sdk.player.ui.util;

import android.os.SystemClock;

/**
 * Drops a second tap that follows an accepted one within 500 ms, so a button of the player's
 * masks does not open its page twice.
 */
public final class ClickUtils {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * True when this tap comes within 500 ms of the last accepted one; only accepted taps restart
     * the interval.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
