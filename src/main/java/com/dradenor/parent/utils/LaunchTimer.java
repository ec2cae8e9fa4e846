package com.dradenor.parent.utils;

/**
 * Cold-launch timing: the application marks a cold launch of the main process and the
 * elapsedRealtime at which it began.
 */
public final class LaunchTimer {
    public static volatile boolean coldLaunch;

    public static volatile long launchStartTime;

    /** elapsedRealtime at which the launcher led on to the next screen. */
    public static volatile long launchEndTime;
}
