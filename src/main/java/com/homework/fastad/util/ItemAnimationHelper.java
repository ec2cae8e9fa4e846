package com.homework.fastad.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-looper handler that runs an {@link AdCountdown}'s ticks (message 0): each tick hands the
 * time left, less one millisecond, to the countdown's listener (which shows the seconds left), takes one
 * interval of a second off and posts the next tick; once no time is left the countdown stops and
 * its onFinish runs.
 */
public final class ItemAnimationHelper extends Handler {
    private static final long TICK_MILLIS = 1000L;

    private final AdCountdown countdown;

    public ItemAnimationHelper(AdCountdown countdown, Looper looper) {
        super(looper);
        this.countdown = countdown;
    }

    @Override
    public void handleMessage(Message msg) {
        AdCountdown countdown = this.countdown;
        if (msg.what != 0 || !countdown.running || countdown.paused) {
            return;
        }
        long left = countdown.baseDuration;
        if (left <= 0L) {
            countdown.running = false;
            if (countdown.onFinish != null) {
                countdown.onFinish.invoke();
            }
            return;
        }
        if (countdown.listener != null) {
            countdown.listener.invoke(left - 1L);
        }
        countdown.baseDuration = left - TICK_MILLIS;
        countdown.scheduleTick(TICK_MILLIS);
    }
}
