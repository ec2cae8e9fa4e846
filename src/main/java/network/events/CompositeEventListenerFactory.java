/*
 * A singleton okhttp EventListener.Factory that fans each Call out to every registered factory and
 * gathers the listeners they create into one new fw_2 per call.
 */
package network.events;

import com.tencent.bugly.proguard.fw_2;

import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Call;
import okhttp3.EventListener;

public final class CompositeEventListenerFactory implements EventListener.Factory {
    public static CompositeEventListenerFactory instance;


    public static CompositeEventListenerFactory getInstance() {
        if (instance == null) {
            // Creation is double-checked and locked on fw_2.class, and the listener set is
            // assigned before the instance is stored in the static field.
            synchronized (fw_2.class) {
                if (instance == null) {
                    CompositeEventListenerFactory compositeEventListenerFactory = new CompositeEventListenerFactory();
                    compositeEventListenerFactory.listeners = new CopyOnWriteArraySet<>();
                    instance = compositeEventListenerFactory;
                }
            }
        }
        return instance;
    }

    public CopyOnWriteArraySet<EventListener.Factory> listeners;

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        fw_2 compositeListener = new fw_2();
        // The loop walks a copy-on-write snapshot, so factories added while it runs do not disturb
        // it. A null listener is skipped, and a listener already held in a is not added again.
        // With no factories registered, an fw_2 is still returned.
        for (EventListener.Factory factory : listeners) {
            EventListener listener = factory.create(call);
            if (listener != null && !compositeListener.a.contains(listener)) {
                compositeListener.a.add(listener);
            }
        }
        return compositeListener;
    }
}
