package com.baidu.homework.player.common.helper;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while a video plays: the lock is taken when playback starts and let go when
 * it stops or the player is released.
 */
public class WakeHelper {
    private static final String TAG = "PlayerWakeLock";

    private PowerManager.WakeLock wakeLock;

    /**
     * Takes (on) or lets go of (off) the screen lock; taking it twice keeps one lock.
     */
    @SuppressWarnings("deprecation")
    public void setWakeLock(Context context, boolean on) {
        if (on) {
            if (wakeLock == null && context != null) {
                PowerManager powerManager = (PowerManager) context.getApplicationContext()
                        .getSystemService(Context.POWER_SERVICE);
                if (powerManager == null) {
                    return;
                }
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, TAG);
                wakeLock.setReferenceCounted(false);
            }
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** Lets go of the lock for good. */
    public void release() {
        setWakeLock(null, false);
        wakeLock = null;
    }
}
