/*
 * Applies PhotoShowActivity's pending rotation to its bitmap, replacing the activity's own bitmap,
 * and saves the result to the activity's filePath. It then closes the activity with a result that
 * reports the file as saved.
 */
package com.dradenor.parent.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import app.prefs.BitmapUtils;

public final class PhotoSaveRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoShowActivity activity;

    public PhotoSaveRunnable(PhotoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rotation counts quarter turns: 0 skips the matrix, 1 gives 90 degrees and 3 gives 270.
        // If rotating throws, the run ends here without saving or finishing the activity.
        if (this.activity.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(this.activity.rotation * 90);
            try {
                this.activity.bitmap = this.activity.rotateBitmap(this.activity.bitmap, matrix, 8);
            } catch (Exception e) {
                return;
            }
        }
        BitmapUtils.saveBitmap(this.activity.bitmap, new File(this.activity.filePath), 70);
        Intent intent = new Intent();
        intent.putExtra("RESULT_DATA_IS_DELETED", false);
        intent.putExtra("RESULT_DATA_IS_SHOW_SAVE", true);
        intent.putExtra("RESULT_DATA_FILE_PATH", this.activity.filePath);
        // Callers must read the outcome from the extras, since the result code is RESULT_CANCELED.
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
        this.activity.finish();
        // Passing zero for both animations closes the activity with no transition.
        this.activity.overridePendingTransition(0, 0);
    }
}
