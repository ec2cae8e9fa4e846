/*
 * Turns a selection in a ToastUtil item list into a launch of SystemCameraActivity: index 0 starts
 * a camera intent, and every other index, negatives included, starts a gallery intent. Both use
 * the same photo type and request code, and neither checks permissions, closes a dialog or logs.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.dialog.ToastUtil;

public final class PhotoItemClickListener implements ToastUtil.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int requestCode;
    public final Activity activity;
    public final BitmapUtil.PhotoSource photoType;

    public PhotoItemClickListener(Activity activity, BitmapUtil.PhotoSource photoSource, int requestCode) {
        this.activity = activity;
        this.photoType = photoSource;
        this.requestCode = requestCode;
    }

    @Override
    public final void onItemClick(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 30563, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = this.activity;
        // Item 0 opens the camera, any other item opens the gallery
        if (i == 0) {
            // Passes 6 where the chooser's camera button passes 5, so SystemCameraActivity
            // receives a different value from the two callers.
            this.activity.startActivityForResult(SystemCameraActivity.createCameraIntent(activity, this.photoType, 6), this.requestCode);
        } else {
            this.activity.startActivityForResult(SystemCameraActivity.createGalleryIntent(activity, this.photoType, 6), this.requestCode);
        }
    }
}
