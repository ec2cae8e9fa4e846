package app.config;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.index.IndexActivity;

import app.message.MessageUnreadRegistry;

/**
 * Listens to unread-message count changes and refreshes the badge
 * of the tab at index 3.
 */
public final class TabMessageListener implements MessageUnreadRegistry.CountListener {
    public final IndexActivity.TabManager host;

    public TabMessageListener(IndexActivity.TabManager host) {
        this.host = host;
    }

    @Override
    public final void onCountChanged(int folded, int total) {
        // The patch hook is the static one of IndexActivity (its inner TabManager holds none) and
        // gets the host as its first argument, unlike the instance hooks elsewhere.
        if (PatchProxy.proxy(new Object[]{host, new Integer(folded), new Integer(total)}, null, IndexActivity.changeQuickRedirect, true, 20452, new Class[]{IndexActivity.TabManager.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both callback counts are ignored; the badge shows system messages plus tab support
        // messages, read fresh from the registry.
        host.updateTabBadge(3, 0, MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE) + MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE));
    }
}
