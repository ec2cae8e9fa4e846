/*
 * Handles the two buttons of a ToastUtil dialog about camera access. The left button logs an event
 * and closes the camera activity. The right button logs an event and asks the system for the
 * CAMERA permission, handing this listener and the file provider helper to the granted and denied
 * actions that run on the answer.
 */
package com.dradenor.camera.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.PermissionDeniedAction;
import com.syronix.action.core.PermissionGrantedAction;
import com.dradenor.camera.activity.SystemCameraSDKActivity;

import app.dialog.ToastUtil;
import recycler.callback.FileProviderUtils;
import media.Logger2;
import app.permission2.PermissionChecker;

public final class CameraPermissionListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CommonLoginStatus host;

    public final SystemCameraSDKActivity activity;

    public final FileProviderUtils fileProviderUtils;

    public CameraPermissionListener(CommonLoginStatus commonLoginStatus, SystemCameraSDKActivity systemCameraSDKActivity, FileProviderUtils fileProviderUtils) {
        this.host = commonLoginStatus;
        this.activity = systemCameraSDKActivity;
        this.fileProviderUtils = fileProviderUtils;
    }

    @Override
    public final void OnLeftButtonClick() {
        // If a hot patch is installed and supports this method, its result replaces the body,
        // which is then skipped; both button methods open with this guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("JC_N33_1_2");
        this.activity.finish();
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("JC_N33_2_2");
        // The grant and denial outcomes are handled by the two action objects, not here, so this
        // method returns before the user answers.
        PermissionChecker.request(this.activity, new PermissionGrantedAction(this, this.fileProviderUtils), new PermissionDeniedAction(this, this.fileProviderUtils), new String[]{"android.permission.CAMERA"});
    }
}
