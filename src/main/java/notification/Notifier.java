package notification;

import android.content.Context;

import com.dradenor.parent.utils.badge.BadgeNumberManager;
import com.meituan.robust.ChangeQuickRedirect;

import app.message.MessageUnreadRegistry;

/**
 * Shows an unread count on the launcher icon for the app of its context; the shared sender hands
 * the count on to the launcher badge (see BadgeNumberManager).
 */
public final class Notifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Sender sender = new Sender();

    public Context context;

    public static final class Sender {
        public void send(Context context, int count, MessageUnreadRegistry.MessageType type) {
            if (context != null) {
                BadgeNumberManager.from(context).setBadgeNumber(count, type);
            }
        }
    }
}
