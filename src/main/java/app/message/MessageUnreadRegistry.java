package app.message;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unread counts of the user's message kinds. updateCount stores a kind's new count and tells each
 * listener registered for that kind the old and the new count, on the calling thread. A kind never
 * updated counts 0.
 */
public final class MessageUnreadRegistry {

    public enum MessageType {
        USER_SYSTEM_MESSAGE,
        USER_TAB_SUPPORT_TYPE,
        USER_UPDATE_MESSAGE,
        USER_WAKE_UP_MESSAGE,
        ACTIVE_MESSAGE
    }

    public interface CountListener {
        void onCountChanged(int oldCount, int newCount);
    }

    private static final Map<MessageType, Integer> counts = new EnumMap<>(MessageType.class);
    private static final Map<MessageType, List<CountListener>> listeners = new EnumMap<>(MessageType.class);

    private MessageUnreadRegistry() {
    }

    public static synchronized int getCount(MessageType type) {
        Integer count = counts.get(type);
        return count == null ? 0 : count;
    }

    public static void updateCount(MessageType type, int count) {
        int oldCount;
        List<CountListener> toTell;
        synchronized (MessageUnreadRegistry.class) {
            oldCount = getCount(type);
            counts.put(type, count);
            List<CountListener> registered = listeners.get(type);
            toTell = registered == null ? new ArrayList<CountListener>() : new ArrayList<>(registered);
        }
        for (CountListener listener : toTell) {
            listener.onCountChanged(oldCount, count);
        }
    }

    /** Adds the listener for the kind; registering the same listener twice tells it once. */
    public static synchronized void register(MessageType type, CountListener listener) {
        if (type == null || listener == null) {
            return;
        }
        List<CountListener> registered = listeners.get(type);
        if (registered == null) {
            registered = new ArrayList<>();
            listeners.put(type, registered);
        }
        if (!registered.contains(listener)) {
            registered.add(listener);
        }
    }

    public static synchronized void unregister(MessageType type, CountListener listener) {
        List<CountListener> registered = listeners.get(type);
        if (registered != null) {
            registered.remove(listener);
        }
    }
}
