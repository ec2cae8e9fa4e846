/*
 * Receives a list result and, if no redirect handles it and both external storage read and write
 * permissions are held, tells the DeviceIdProvider that storage was granted for the stored
 * activity and item id.
 */
package app.feedback2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import callback.ListResultListener;

import com.meituan.robust.PatchProxy;

import feedback.DeviceIdProvider;

import java.util.List;

import permission.PermissionChecker;

public final class StoragePermissionCallback implements ListResultListener {
    public final Activity activity;
    public final DeviceIdProvider listener;
    public final long itemId;

    public StoragePermissionCallback(Activity activity, DeviceIdProvider provider, long itemId) {
        this.activity = activity;
        this.listener = provider;
        this.itemId = itemId;
    }

    @Override
    public final void onResult(Object result) {
        // The list only goes to the redirect check; the grant is judged by PermissionChecker, not
        // by the list's contents.
        List list = (List) result;
        Activity activity = this.activity;
        DeviceIdProvider provider = this.listener;
        long itemId = this.itemId;
        if (!PatchProxy.proxy(new Object[]{activity, provider, new Long(itemId), list}, null, DeviceIdProvider.changeQuickRedirect, true, 3542, new Class[]{Activity.class, DeviceIdProvider.class, Long.TYPE, List.class}, Void.TYPE).isSupported
                && PermissionChecker.hasPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The activity must be a FragmentActivity, or this cast throws ClassCastException.
            provider.onStorageGranted((FragmentActivity) activity, itemId);
        }
    }
}
