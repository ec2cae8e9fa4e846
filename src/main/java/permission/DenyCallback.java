/*
 * Adapts the untyped denial result passed to its onResult into a List for a wrapped
 * ListResultListener. PermissionServiceImpl installs onResult as the library's onDenied action.
 */
package permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import app.permission.ListResultListener;

public final class DenyCallback implements ListResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListResultListener listener;

    public DenyCallback(ListResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 32975, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // A result that is not a List throws ClassCastException here, before the wrapped listener
        // is reached.
        List deniedPermissions = (List) result;

        if (PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 32974, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no wrapped listener, the denial is dropped without any other effect.
        if (listener != null) listener.onResult(deniedPermissions);
    }
}
