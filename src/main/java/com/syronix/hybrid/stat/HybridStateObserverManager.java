/*
 * Fans the container's statistics events out to the observers the app registers. sendStat queues
 * dispatchStat on a single daemon thread, so observers get events one at a time in the order they
 * were sent. dispatchActionStat runs on the calling thread. Observers are kept in a copy-on-write
 * list, so an observer added during a dispatch loop does not change that loop and only receives
 * later events.
 */
package com.syronix.hybrid.stat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands the container's statistics events to the observers the app adds, on one background
 * thread, in the order they were sent.
 */
public class HybridStateObserverManager {
    private static final HybridStateObserverManager INSTANCE = new HybridStateObserverManager();

    public interface IHybridStateSendObserver {
        /**
         * @param map the event's keys and values laid out in turn
         */
        void onHybridStateSend(String name, List<String> map);

        void onActionStat(ActionStatEvent event);
    }

    private final List<IHybridStateSendObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Marked daemon so this thread does not keep the VM from exiting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HybridStat");
        thread.setDaemon(true);
        return thread;
    });

    public static HybridStateObserverManager instance() {
        return INSTANCE;
    }

    public void addHybridStateSendObserver(IHybridStateSendObserver observer) {
        // Observers equal to one already registered are dropped, so each observer gets an event
        // once; null is ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void sendStat(HybridStat stat) {
        executor.execute(() -> dispatchStat(this, stat));
    }

    public static void dispatchStat(HybridStateObserverManager manager, HybridStat stat) {
        for (IHybridStateSendObserver observer : manager.observers) {
            observer.onHybridStateSend(stat.getName(), stat.getParams());
        }
    }

    public static void dispatchActionStat(HybridStateObserverManager manager, ActionStatEvent event) {
        for (IHybridStateSendObserver observer : manager.observers) {
            observer.onActionStat(event);
        }
    }
}
