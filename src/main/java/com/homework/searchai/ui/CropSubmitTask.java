/*
 * Task that sends the activity's cropped bytes, crop rectangle, submit flag and intent to the
 * CropImageService obtained from androidx.collection.a_2.h, then disables the submit button.
 */
package com.homework.searchai.ui;

import android.view.View;

import com.homework.searchai.router.CropImageService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class CropSubmitTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CropImageActivity activity;

    public CropSubmitTask(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void work() {
        // Does nothing while cropImageData is null, such as before CropSaveTask has filled it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5238, new Class[0], Void.TYPE).isSupported || this.activity.cropImageData == null) {
            return;
        }
        ((CropImageService) androidx.collection.a_2.h(CropImageService.class)).submitCrop(this.activity, this.activity.submitFlag, this.activity.cropImageData, this.activity.cropRect, this.activity.getIntent());
        View view = this.activity.submitButton;
        // The button is disabled only after submitCrop returns, and only if the activity has one.
        if (view != null) {
            view.setEnabled(false);
        }
    }
}
