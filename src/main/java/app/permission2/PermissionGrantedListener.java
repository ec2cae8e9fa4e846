/*
 * Reports a granted permission request back to PermissionRequireActivity: onResult tells the
 * activity true and then logs the list it was given, mirroring the denied listener. A patch
 * redirect that handles either proxy check returns early, and the activity is then not notified.
 */
package app.permission2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.permission.PermissionRequireActivity;

import java.util.Arrays;
import java.util.List;

import listener.ListResultListener;

public final class PermissionGrantedListener implements ListResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PermissionRequireActivity activity;

    public PermissionGrantedListener(PermissionRequireActivity permissionRequireActivity) {
        this.activity = permissionRequireActivity;
    }

    @Override // listener.ListResultListener
    public final void onResult(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 32956, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        List list = (List) obj;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 32955, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is notified before logging, so a failure while building the log text cannot
        // stop the callback.
        this.activity.onPermissionResult(true);
        PermissionChecker.log("Permission onGranted " + Arrays.toString(list.toArray()));
    }
}
