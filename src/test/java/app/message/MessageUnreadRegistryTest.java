/*
 * Tests MessageUnreadRegistry, a static store of unread counts per MessageType whose listeners
 * hear each change as an old and a new count. The listener writes "old->new" strings into a list,
 * so the number and order of notifications can be compared directly. All state is static, so
 * @After removes the listener and zeroes both counts.
 */
package app.message;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class MessageUnreadRegistryTest {

    private final List<String> told = new ArrayList<>();
    private final MessageUnreadRegistry.CountListener listener =
            (oldCount, newCount) -> told.add(oldCount + "->" + newCount);

    @After
    public void reset() {
        MessageUnreadRegistry.unregister(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, listener);
        MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);
        MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE, 0);
    }

    @Test
    public void updateTellsListenersOfThatKindTheOldAndNewCount() {
        MessageUnreadRegistry.register(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, listener);
        // The same listener is registered twice, yet only one "0->1" is recorded, and the single
        // unregister below silences it fully.
        MessageUnreadRegistry.register(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, listener);

        MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 1);
        // A different MessageType: its count becomes 5, but this listener, registered only for the
        // update type, hears nothing.
        MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE, 5);
        MessageUnreadRegistry.unregister(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, listener);
        MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);

        // Of 0→1, the system type's 0→5 and the post-unregister 1→0, only the first is heard.
        assertEquals(List.of("0->1"), told);
        assertEquals(0, MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE));
        assertEquals(5, MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE));
    }
}
