/*
 * Permission-result callback for the photo dialog's camera option, run as a Kotlin Function1 that
 * takes a Boolean. When permission is granted it dismisses the dialog and starts the camera intent
 * that SystemCameraActivity builds for the stored photo source, under the stored request code.
 * When it is denied it shows the permission-denied dialog through the click listener's helper. All
 * five fields are set once in the constructor and read only in launchCamera.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CameraLaunchAction implements Function1 {
    public final PhotoCameraClickListener clickListener;
    public final Dialog dialog;
    public final Activity activity;
    public final BitmapUtil.PhotoSource photoSource;
    public final int requestCode;

    public CameraLaunchAction(PhotoCameraClickListener photoCameraClickListener, Dialog dialog, Activity activity, BitmapUtil.PhotoSource photoSource, int requestCode) {
        this.clickListener = photoCameraClickListener;
        this.dialog = dialog;
        this.activity = activity;
        this.photoSource = photoSource;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is unboxed in launchCamera, so a null result throws a NullPointerException.
        return launchCamera((Boolean) obj);
    }

    public final Unit launchCamera(Boolean granted) {
        ChangeQuickRedirect changeQuickRedirect = PhotoCameraClickListener.changeQuickRedirect;
        Object[] objArr = new Object[5];
        objArr[0] = this.dialog;
        objArr[1] = this.activity;
        objArr[2] = this.photoSource;
        objArr[3] = Integer.valueOf(this.requestCode);
        objArr[4] = granted;
        // The patch check uses PhotoCameraClickListener's hook with the listener as receiver, so
        // any patch for this step is looked up on that listener.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this.clickListener, changeQuickRedirect, false, 30549, new Class[]{Dialog.class, Activity.class, BitmapUtil.PhotoSource.class, Integer.TYPE, Boolean.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        if (granted) {
            this.dialog.dismiss();
            this.activity.startActivityForResult(SystemCameraActivity.createCameraIntent(this.activity, this.photoSource, 5), this.requestCode);
        } else {
            this.clickListener.helper.showPermissionDeniedDialog(this.activity);
        }
        // Returns null in place of Unit; invoke passes it straight back.
        return null;
    }
}
