/*
 * Turns the untyped grant result from the permission request into a List and passes it to the
 * ListResultListener given at construction. PermissionServiceImpl uses onResult as the onGranted
 * action.
 */
package permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import app.permission.ListResultListener;

public final class GrantCallback implements ListResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListResultListener listener;

    public GrantCallback(ListResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(Object result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 32973, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any result that is not a List fails this cast with ClassCastException, so the listener
        // never sees it.
        List grantPermissions = (List) result;

        if (PatchProxy.proxy(new Object[]{grantPermissions}, this, changeQuickRedirect, false, 32972, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null listener turns the grant notification into a no-op.
        if (listener != null) listener.onResult(grantPermissions);

    }
}
