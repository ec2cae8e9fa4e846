/*
 * Runs the same three-way camera permission flow as PhotoCameraClickListener, but with no logging
 * and no result flag, and it passes maxWidth into the camera intent. When permission is missing
 * and not marked always-denied, the rationale gets a CameraPermissionCallback that carries this
 * listener. Once the user answers, that callback repeats the launch or falls back to this
 * listener's helper for the denied dialog.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ActivityTracker;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionDialogHelper;
import app.prefs.PreferenceHelper;
import permission.PermissionChecker;

public final class PhotoCameraOptionListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BitmapUtil.PhotoSource photoType;
    public final int requestCode;
    /**
     * This value goes both to the direct launch and to CameraPermissionCallback, so either path
     * builds the same width-limited intent.
     */
    public final int maxWidth;
    public final Dialog dialog;
    public final Activity activity;
    public final BitmapUtil helper;

    public PhotoCameraOptionListener(BitmapUtil helper, Dialog dialog, Activity activity, BitmapUtil.PhotoSource photoSource, int maxWidth, int requestCode) {
        this.helper = helper;
        this.dialog = dialog;
        this.activity = activity;
        this.photoType = photoSource;
        this.maxWidth = maxWidth;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30558, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (PermissionChecker.hasPermissions(currentActivity, PermissionDialogHelper.CAMERA_PERMISSIONS)) {
            this.dialog.dismiss();
            this.activity.startActivityForResult(SystemCameraActivity.createCameraIntentWithMaxWidth(this.activity, this.photoType, this.maxWidth), this.requestCode);
        } else if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
            this.helper.showPermissionDeniedDialog(this.activity);
        } else {
            // Passes this listener as the owner, so the callback can reach its helper field when
            // permission is refused.
            PermissionDialogHelper.showPermissionRationale(currentActivity, 2, 6, new CameraPermissionCallback(this, this.dialog, this.activity, photoType, maxWidth, requestCode));
        }
    }
}
