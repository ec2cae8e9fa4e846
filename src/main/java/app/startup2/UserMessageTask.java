/*
 * Startup task on the main thread that loads the saved passport token and then registers a
 * listener for user system message unread counts.
 */
package app.startup2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.passport.PassportSessionManager;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.NotificationHelper2;

import app.message.MessageUnreadRegistry;
import startup.StartupTask;

public final class UserMessageTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserMessageTask(String taskName) {
        super(taskName);
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failure while loading the token is ignored and the listener registration below still
        // runs.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28421, new Class[0], Void.TYPE).isSupported) {
            try {
                UserManager b = UserManager.getInstance();
                // UserManager's own patch hook can skip the token load.
                if (!PatchProxy.proxy(new Object[0], b, UserManager.changeQuickRedirect, false, 29724, new Class[0], Void.TYPE).isSupported) {
                    PassportSessionManager.INSTANCE.loadToken();
                }
            } catch (Throwable unused) {
            }
        }
        // Register the system message listener only once
        if (!PatchProxy.proxy(new Object[0], null, NotificationHelper2.changeQuickRedirect, true, 29883, new Class[0], Void.TYPE).isSupported
                && !NotificationHelper2.registered) {
            MessageUnreadRegistry.register(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE, NotificationHelper2.messageListener);
            NotificationHelper2.registered = true;
        }
    }
}
