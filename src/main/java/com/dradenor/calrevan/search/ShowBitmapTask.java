/*
 * Shows the activity's decoded bitmap in its image view, or a fixed placeholder drawable when
 * there is no bitmap or it has been recycled.
 */
package com.dradenor.calrevan.search;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import worker.Task;

public final class ShowBitmapTask extends Task {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final FusePhotoActivity activity;

    public ShowBitmapTask(FusePhotoActivity fusePhotoActivity) {
        this.activity = fusePhotoActivity;
    }

    @Override
    public final void work() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15146, new Class[0], Void.TYPE).isSupported) {
            Bitmap bitmap = this.activity.bitmap;
            // A recycled bitmap is treated as missing because it can no longer be drawn; this
            // pairs with DecodeImageTask, which leaves the field as it was when both of its
            // decodes fail.
            if (bitmap != null && bitmap != null && !bitmap.isRecycled()) {
                FusePhotoActivity.getImageViewOf(this.activity).setImageBitmap(this.activity.bitmap);
            } else {
                FusePhotoActivity.getImageViewOf(this.activity).setImageResource(2131230887);
            }
        }
    }
}
