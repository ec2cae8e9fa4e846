package com.dradenor.parent.message;

import java.util.HashMap;
import java.util.Map;

import app.message.MessageUnreadRegistry;

/**
 * The unread counts of the user's message kinds under the name the user and message screens use;
 * the counts and their listeners are app.message.MessageUnreadRegistry's, so a count set through
 * either name is read through both.
 */
public final class MessageManager {

    /** The message kinds: the registry's own kinds. */
    public static final class MessageType {
        public static final MessageUnreadRegistry.MessageType USER_SYSTEM_MESSAGE = MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE;
        public static final MessageUnreadRegistry.MessageType USER_UPDATE_MESSAGE = MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE;
        public static final MessageUnreadRegistry.MessageType USER_TAB_SUPPORT_TYPE = MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE;
        public static final MessageUnreadRegistry.MessageType ACTIVE_MESSAGE = MessageUnreadRegistry.MessageType.ACTIVE_MESSAGE;

        private MessageType() {
        }
    }

    /** Told a kind's new unread count; the kind comes as its position in the registry's kinds. */
    public interface MessageChangeListener {
        void onChange(int type, int unread);
    }

    /** The registry listener that stands for each added listener and kind, so it can be removed. */
    private static final Map<MessageChangeListener, Map<MessageUnreadRegistry.MessageType, MessageUnreadRegistry.CountListener>> registered = new HashMap<>();

    private MessageManager() {
    }

    public static int getUnread(MessageUnreadRegistry.MessageType type) {
        return MessageUnreadRegistry.getCount(type);
    }

    public static void setUnread(MessageUnreadRegistry.MessageType type, int unread) {
        MessageUnreadRegistry.updateCount(type, unread);
    }

    public static synchronized void addMessageChangeListener(final MessageUnreadRegistry.MessageType type, final MessageChangeListener listener) {
        if (type == null || listener == null) {
            return;
        }
        Map<MessageUnreadRegistry.MessageType, MessageUnreadRegistry.CountListener> byType = registered.get(listener);
        if (byType == null) {
            byType = new HashMap<>();
            registered.put(listener, byType);
        }
        if (byType.containsKey(type)) {
            return;
        }
        MessageUnreadRegistry.CountListener countListener = (oldCount, newCount) -> listener.onChange(type.ordinal(), newCount);
        byType.put(type, countListener);
        MessageUnreadRegistry.register(type, countListener);
    }

    public static synchronized void removeMessageChangeListener(MessageUnreadRegistry.MessageType type, MessageChangeListener listener) {
        Map<MessageUnreadRegistry.MessageType, MessageUnreadRegistry.CountListener> byType = registered.get(listener);
        if (byType == null) {
            return;
        }
        MessageUnreadRegistry.CountListener countListener = byType.remove(type);
        if (countListener != null) {
            MessageUnreadRegistry.unregister(type, countListener);
        }
        if (byType.isEmpty()) {
            registered.remove(listener);
        }
    }
}
