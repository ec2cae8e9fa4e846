/*
 * Opens the gallery for FusePhotographFragment once storage permission is settled. If permission
 * is already granted, it calls openGallery with the stored request code. If the always-deny flag
 * is saved, it shows the always-denied dialog. Otherwise it shows the permission rationale and
 * hands the user's choice to PhotoPermissionResultHandler with the same fragment and request code.
 */
package com.dradenor.parent.activity.camera;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionChecker;
import com.dradenor.parent.utils.PermissionDialogHelper;

import callback.ResultCallback;
import app.prefs.PreferenceHelper;

public final class PhotoPermissionCallback implements ResultCallback {
    public final FusePhotographFragment fragment;
    /**
     * Carried unchanged to openGallery, either directly or through PhotoPermissionResultHandler.
     */
    public final int requestCode;

    public PhotoPermissionCallback(FusePhotographFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void callback(Object obj) {
        int fromType = 1;
        FusePhotographFragment fragment = this.fragment;
        int requestCode = this.requestCode;
        // The callback's own argument is used only as a value passed to the patch hook.
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(1), new Integer(requestCode), new Byte((byte) 1), obj}, null, FusePhotographFragment.changeQuickRedirect, true, 19554, new Class[]{FusePhotographFragment.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Object.class}, Void.TYPE).isSupported)
            return;
        if (PermissionChecker.hasPermissions(fragment.getActivity(), PermissionDialogHelper.STORAGE_PERMISSIONS)) {
            fragment.openGallery(requestCode);
            return;
        }
        // Checked only after the live permission check fails, so a saved always-deny flag never
        // stops the gallery once permission is granted.
        if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
            PermissionDialogHelper.showAlwaysDeniedDialog(fragment.getActivity(), fromType, 3, null);
            return;
        }
        PermissionDialogHelper.showPermissionRationale(fragment.getActivity(), fromType, 3, new PhotoPermissionResultHandler(fragment, requestCode));
    }
}
