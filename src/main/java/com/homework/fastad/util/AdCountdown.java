/*
 * Drives a countdown through a handler bound to the main looper: start() resets state and
 * schedules an immediate message, and scheduleTick() records an absolute deadline on the uptime
 * clock before each delayed send. pause() turns the time left before that deadline into remaining
 * and removes the pending message, resume() reschedules with that remainder, and stop() clears
 * everything. start, pause, resume and stop check the running and paused flags, so a repeated or
 * out-of-order call returns without effect. Each of these methods, and scheduleTick, first lets a
 * PatchProxy patch take over when it reports isSupported.
 */
package com.homework.fastad.util;

import android.os.Looper;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ad.splash.CountdownTick;

public final class AdCountdown {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long baseDuration;
    /**
     * Absolute SystemClock.uptimeMillis() time at which the pending message is due; pause()
     * subtracts the current uptime from it to get remaining.
     */
    public long deadline;
    public final ItemAnimationHelper handler;
    public final long interval;
    public final CountdownTick listener;
    public final Function0<Unit> onFinish;
    public long remaining;
    public boolean running;
    public boolean paused;

    public AdCountdown(long j11, CountdownTick countdownTick, Function0 function0) {
        this.interval = j11;
        this.listener = countdownTick;
        this.onFinish = function0;
        this.handler = new ItemAnimationHelper(this, Looper.getMainLooper());
        this.baseDuration = j11;
    }

    public final void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported || this.running) {
            return;
        }
        this.running = true;
        this.paused = false;
        this.baseDuration = this.interval;
        this.remaining = 0L;
        scheduleTick(0L);
    }

    public final void scheduleTick(long j11) {
        if (PatchProxy.proxy(new Object[]{new Long(j11)}, this, changeQuickRedirect, false, 4279, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (j11 < 0) {
            j11 = 0;
        }
        // uptimeMillis is the clock Handler delays use, so deadline marks when the message falls
        // due.
        this.deadline = SystemClock.uptimeMillis() + j11;
        this.handler.sendEmptyMessageDelayed(0, j11);
    }

    public final void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported || !this.running || !this.paused) {
            return;
        }
        this.paused = false;
        scheduleTick(this.remaining);
    }

    public final void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4281, new Class[0], Void.TYPE).isSupported || !this.running) {
            return;
        }
        this.running = false;
        this.paused = false;
        this.deadline = 0L;
        this.remaining = 0L;
        this.handler.removeMessages(0);
    }

    public final void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], Void.TYPE).isSupported || !this.running || this.paused) {
            return;
        }
        this.paused = true;
        // Time left until the next tick, kept within one second
        this.remaining = kotlin.ranges.RangesKt.coerceIn(this.deadline - SystemClock.uptimeMillis(), 0L, 1000L);
        this.handler.removeMessages(0);
    }

}
