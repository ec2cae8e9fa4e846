/*
 * Lazily creates one process-wide manager that holds two concurrent queues of network watch
 * initializers.
 */
package network.traffic;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.config3.ConfigHolder;

public final class TrafficStatsManager {
    public static volatile TrafficStatsManager instance;
    public final ConcurrentLinkedQueue<NetworkWatchInitializer> pendingWatchers = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<NetworkWatchInitializer> watchers = new ConcurrentLinkedQueue<>();

    public static TrafficStatsManager getInstance() {
        // With double-checked locking, the volatile field lets the unlocked check see a fully
        // built instance. The locked recheck stops two threads that both saw null from creating
        // two.
        if (instance == null) {
            synchronized (TrafficStatsManager.class) {
                if (instance == null) {
                    instance = new TrafficStatsManager();
                }
            }
        }
        // The traffic detail switch is read on every call, its value is not used here.
        boolean detailEnabled = ConfigHolder.store.c("traffic_detail").c.f0;
        return instance;
    }
}
