/*
 * Adds delayed posting and removal of HeartBeatDot callbacks to CancellableExecutor.
 */
package app.scheduler;

import launcher.HeartBeatDot;

public interface MainThreadScheduler extends CancellableExecutor {
    boolean postDelayed(HeartBeatDot heartBeatDot, long delayMillis);

    boolean removeCallbacks(HeartBeatDot heartBeatDot);
}
