/*
 * Handles the chooser's camera button: it writes false into the shared result flag and logs a
 * camera-choice event tagged with source. If camera permission is already held, it dismisses the
 * dialog and starts SystemCameraActivity for a capture. If the stored always-deny preference is
 * set, it shows the helper's denied dialog. Otherwise it shows a rationale and hands on a
 * CameraLaunchAction built from the same dialog, activity, photo type and request code.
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
import app.adx.report.EventLogUtils;
import app.prefs.PreferenceHelper;
import permission.PermissionChecker;

public final class PhotoCameraClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BitmapUtil.PhotoSource photoType;
    /**
     * A one-element array, so that several listeners built with the same array write into one
     * shared slot; this listener writes false.
     */
    public final boolean[] resultFlag;
    public final String source;
    public final int requestCode;
    public final Dialog dialog;
    public final Activity activity;
    public final BitmapUtil helper;

    public PhotoCameraClickListener(BitmapUtil helper, boolean[] resultFlag, String source, Dialog dialog, Activity activity, BitmapUtil.PhotoSource photoType, int requestCode) {
        this.helper = helper;
        this.resultFlag = resultFlag;
        this.source = source;
        this.dialog = dialog;
        this.activity = activity;
        this.photoType = photoType;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30548, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is written before any branch, so the flag reads false even when permission is then
        // refused.
        this.resultFlag[0] = false;
        EventLogUtils.logParams("PIC_CHOOSE_FROM_CAMERA", "ks_app_random", this.source);
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        // Permission is checked against the activity the tracker reports as current, but the
        // intent is launched from the stored activity, and these two need not be the same object.
        if (PermissionChecker.hasPermissions(currentActivity, PermissionDialogHelper.CAMERA_PERMISSIONS)) {
            this.dialog.dismiss();
            this.activity.startActivityForResult(SystemCameraActivity.createCameraIntent(this.activity, this.photoType, 5), this.requestCode);
        } else if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
            this.helper.showPermissionDeniedDialog(this.activity);
        } else {
            PermissionDialogHelper.showPermissionRationale(currentActivity, 2, 6, new CameraLaunchAction(this, this.dialog, this.activity, photoType, requestCode));
        }
    }
}
