/*
 * Implements LoginGate by delegating both calls to the UserManager singleton: isLogin reports the
 * current session state and requireLogin asks UserManager to start a login from the given
 * activity. Each method first offers the call to the Robust patch proxy and uses the patch's
 * outcome when one is installed.
 */
package app.calrevan.host;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.user.UserManager;

import app.search.ui.LoginGate;

final public class UserLoginProvider implements LoginGate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // LoginGate
    public final void requireLogin(Activity activity, int i) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i)}, this, changeQuickRedirect, false, 28334, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int is passed through unchanged as login's second argument; its meaning is up to
        // UserManager.
        UserManager.getInstance().login(activity, i);
    }

    @Override // LoginGate
    public final boolean isLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28333, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return UserManager.getInstance().isLogin();
    }
}
