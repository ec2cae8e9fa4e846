/*
 * Bridges web login requests to the UserManager singleton. It checks login state, launches login
 * for a result, and handles a login-completion request through the expired-login handler. Each
 * method first lets PatchProxy handle the call.
 */
package action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.user.UserManager;

import webaction.LoginAction;
import webaction.LoginCallback;

public final class StatProviderImpl implements LoginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The expired-login handler runs with empty strings and false, and only when activity is
     * non-null. The callback then receives -1 either way, so callback must be non-null.
     */
    @Override
    public final void completeLogin(Activity activity, LoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 28387,
                new Class[]{Activity.class, LoginCallback.class}, void.class).isSupported) {
            return;
        }
        if (activity != null) {
            UserManager.getInstance().handleLoginExpired("", "", false);
        }
        callback.exportCallback(-1);
    }

    @Override
    public final boolean isLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28388, new Class[0],
                boolean.class);
        if (result.isSupported) {
            // A patch result is unboxed from Boolean, so a patch must supply a non-null Boolean.
            return (Boolean) result.result;
        }
        return UserManager.getInstance().isLoggedIn();
    }

    @Override
    public final void login(Activity activity, int requestCode, String from) {
        // The proxy args put from before requestCode, unlike the parameter list, and the types
        // array follows the same order.
        if (PatchProxy.proxy(new Object[]{activity, from, new Integer(requestCode)}, this, changeQuickRedirect, false, 28386,
                new Class[]{Activity.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        // requestCode and from are forwarded; the third argument is passed as null.
        UserManager.getInstance().launchLoginForResult(requestCode, activity, null, from);
    }
}
