/*
 * Checks storage permission for the activity. When it is already granted, it calls
 * CameraWrongQuestionActivity.requestStoragePermission. When the stored always-deny preference is
 * set, it shows the always-denied dialog. Otherwise it shows a rationale prompt whose answer goes
 * to a function object built from this callback. The incoming data is ignored.
 */
package com.dradenor.parent.activity.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionDialogHelper;

import common.ResultCallback;
import com.dradenor.permission.PermissionCheck;
import app.prefs.PreferenceHelper;

public final class CameraStoragePermissionCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CameraWrongQuestionActivity activity;

    public CameraStoragePermissionCallback(CameraWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(Object data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19424, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (PermissionCheck.hasPermissions(this.activity, PermissionDialogHelper.STORAGE_PERMISSIONS)) {
                CameraWrongQuestionActivity.requestStoragePermission(this.activity);
            } else if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
                // The rationale is skipped here, and the dialog gets the same pair of arguments, 1
                // and 4, that the rationale call uses below.
                PermissionDialogHelper.showAlwaysDeniedDialog(this.activity, 1, 4, null);
            } else {
                // The prompt's answer is passed to the function object, which is built from this
                // callback and the value 2.
                PermissionDialogHelper.showPermissionRationale(this.activity, 1, 4,
                        (kotlin.jvm.functions.Function1) new androidx.room.support.f(this, 2));
            }
        }
    }

}
