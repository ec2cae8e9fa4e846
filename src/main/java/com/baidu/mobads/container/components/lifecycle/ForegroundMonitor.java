/*
 * Holds one process-wide ForegroundDispatcher and attaches it to ActivityLifecycleDispatcher while
 * any ForegroundListener is registered, detaching it once unregister leaves none; isForeground
 * reads the dispatcher's state.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;

public class ForegroundMonitor {
    private final ForegroundDispatcher dispatcher = new ForegroundDispatcher();
    /**
     * Stays false after a failed attach, so the next register retries; the listener is added to
     * the dispatcher either way.
     */
    private volatile boolean registered = false;

    /**
     * Only the holder class calls this, passing null; it delegates to the private constructor.
     */
    public ForegroundMonitor(ConstructorMarker marker) {
        this();
    }

    public static ForegroundMonitor getInstance() {
        return SingletonHolder.getInstance();
    }

    public void unregister(@NonNull Context context, @NonNull ForegroundListener listener) {
        dispatcher.removeListener(listener);
        unregisterActivityCallbacks(context);
    }

    private ForegroundMonitor() {
    }

    public void register(@NonNull Context context, @NonNull ForegroundListener listener) {
        registerActivityCallbacks(context);
        dispatcher.addListener(listener);
    }

    public boolean isForeground() {
        return dispatcher.isForeground();
    }

    private void registerActivityCallbacks(Context context) {
        if (!registered) {
            registered = ActivityLifecycleDispatcher.getInstance().addListener(context, dispatcher);
        }
    }

    private void unregisterActivityCallbacks(Context context) {
        if (registered && dispatcher.hasNoListeners()) {
            ActivityLifecycleDispatcher.getInstance().removeListener(context, dispatcher);
            registered = false;
        }
    }

    /**
     * The instance is built when this holder class is first initialized, which getInstance
     * triggers.
     */
    public static class SingletonHolder {
        private static final ForegroundMonitor instance = new ForegroundMonitor(null);

        public static ForegroundMonitor getInstance() {
            return instance;
        }

        private SingletonHolder() {

        }
    }
}
