package playerutil;

import org.greenrobot.eventbus.EventBus;

/** The player's subscriptions on the default event bus. */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    /** Stops delivering events to the subscriber; one that is not registered is left alone. */
    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
