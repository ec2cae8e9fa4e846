/*
 * Reports a denied permission request back to PermissionRequireActivity: onResult tells the
 * activity false and then logs the list it was given. When the patch redirect handles either of
 * the two proxy checks, the method returns before the activity is told anything.
 */
package app.permission2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.permission.PermissionRequireActivity;

import java.util.Arrays;
import java.util.List;

import listener.ListResultListener;

public final class PermissionDeniedListener implements ListResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PermissionRequireActivity activity;

    public PermissionDeniedListener(PermissionRequireActivity permissionRequireActivity) {
        this.activity = permissionRequireActivity;
    }

    @Override // listener.ListResultListener
    public final void onResult(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 32954, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result must be a List; any other type fails this cast.
        List list = (List) obj;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 32953, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is notified before logging, so a failure while building the log text cannot
        // stop the callback.
        this.activity.onPermissionResult(false);
        PermissionChecker.log("Permission onDenied " + Arrays.toString(list.toArray()));
    }
}
