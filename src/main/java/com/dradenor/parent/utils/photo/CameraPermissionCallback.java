/*
 * Acts on the Boolean result of a camera permission request started by PhotoCameraOptionListener.
 * If permission was granted, it closes the chooser dialog and starts SystemCameraActivity with a
 * camera intent limited to maxWidth. If it was refused, it shows the permission-denied dialog of
 * the owner's helper. Every value it needs is copied in at construction, so the callback can run
 * after the original click has returned.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CameraPermissionCallback implements Function1 {

    public final PhotoCameraOptionListener owner;
    public final Dialog dialog;
    public final Activity activity;
    public final int maxWidth;
    public final int requestCode;
    public final BitmapUtil.PhotoSource photoType;

    public CameraPermissionCallback(PhotoCameraOptionListener photoCameraOptionListener, Dialog dialog, Activity activity, BitmapUtil.PhotoSource photoSource, int maxWidth, int requestCode) {
        this.owner = photoCameraOptionListener;
        this.dialog = dialog;
        this.activity = activity;
        this.photoType = photoSource;
        this.maxWidth = maxWidth;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The patch hook is called on the owner, using the owner class's redirect, with the
        // captured values plus the result; if a patch handles the call, its Unit is returned and
        // nothing below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{this.dialog, this.activity, this.photoType, new Integer(this.maxWidth), new Integer(this.requestCode), (Boolean) obj}, this.owner, PhotoCameraOptionListener.changeQuickRedirect, false, 30559, new Class[]{Dialog.class, Activity.class, BitmapUtil.PhotoSource.class, Integer.TYPE, Integer.TYPE, Boolean.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        // obj is unboxed directly, so the caller must pass a non-null Boolean or this line throws.
        if (((Boolean) obj).booleanValue()) {
            this.dialog.dismiss();
            this.activity.startActivityForResult(SystemCameraActivity.createCameraIntentWithMaxWidth(this.activity, this.photoType, this.maxWidth), this.requestCode);
        } else {
            this.owner.helper.showPermissionDeniedDialog(this.activity);
        }
        return null;
    }
}
