/*
 * Static access to the player UI router: getMelmeVik looks the router up by its interface class
 * through a helper, and isPlayerUiActive is true only when a router is found and it is in HD mode.
 * Both methods defer to the patch proxy first when it returns a supported result.
 */
package app.melmevik;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

public final class MelmeVikAccess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final IPlayerUIRouter getMelmeVik() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34318, new Class[0], IPlayerUIRouter.class);
        return proxy.isSupported ? (IPlayerUIRouter) proxy.result : (IPlayerUIRouter) androidx.collection.a_2.h(IPlayerUIRouter.class);
    }

    public static final boolean isPlayerUiActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34319, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing router counts as inactive rather than throwing.
        IPlayerUIRouter melmeVik = getMelmeVik();
        return melmeVik != null && melmeVik.isHDMode();
    }
}
