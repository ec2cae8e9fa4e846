/*
 * Supplies OkHttp with event listeners. While disabled, each call gets the no-op listener; once
 * enabled, every call shares one lazily built NetQualityEventListener. That listener is created
 * under a class-wide lock and switched on there, so its callStart records from the first call it
 * sees.
 */
package com.tencent.bugly.proguard;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.EventListener;

public class NetQualityEventListenerFactory implements EventListener.Factory {
    public final NetQualityReporter reporter;
    public NetQualityEventListener listener = null;
    public final AtomicBoolean enabled = new AtomicBoolean(false);

    public NetQualityEventListenerFactory(NetQualityReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final EventListener create(Call call) {
        if (!enabled.get()) return EventListener.NONE;

        if (listener == null) {
            synchronized (NetQualityEventListenerFactory.class) {
                if (listener == null) listener = new NetQualityEventListener(reporter);
                listener.enabled.compareAndSet(false, true);
            }
        }
        return listener;
    }
}
