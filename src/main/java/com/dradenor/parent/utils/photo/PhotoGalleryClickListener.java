/*
 * Handles the chooser's gallery button: it writes false into the shared result flag, logs a
 * gallery event tagged with source, dismisses the dialog and starts SystemCameraActivity with a
 * gallery intent for the photo type, with the result returned under requestCode. Unlike the camera
 * listeners, this path does no permission check.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.adx.report.EventLogUtils;

public final class PhotoGalleryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BitmapUtil.PhotoSource photoType;
    public final boolean[] resultFlag;
    public final String source;
    public final int requestCode;
    public final Activity activity;
    public final Dialog dialog;

    public PhotoGalleryClickListener(boolean[] resultFlag, String source, Dialog dialog, Activity activity, BitmapUtil.PhotoSource photoType, int requestCode) {
        this.resultFlag = resultFlag;
        this.source = source;
        this.dialog = dialog;
        this.activity = activity;
        this.photoType = photoType;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30555, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the same slot the camera listener writes false and the cancel and delete
        // listeners write true, so it ends up holding whichever of these listeners wrote to it
        // last.
        this.resultFlag[0] = false;
        EventLogUtils.logParams("PIC_CHOOSE_FROM_GALLERY", "ks_app_random", this.source);
        Dialog dialog = this.dialog;
        dialog.dismiss();
        this.activity.startActivityForResult(SystemCameraActivity.createGalleryIntent(this.activity, this.photoType, 5), this.requestCode);
    }
}
