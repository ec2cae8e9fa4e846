/*
 * Applies any pending rotation to the PhotoShowActivity bitmap, saves the bitmap to imagePath, and
 * finishes the activity with a result that marks the picture as saved and not deleted.
 */
package com.dradenor.parent.whole.activity;

import android.content.Intent;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.prefs.BitmapUtils;

import java.io.File;

public final class SaveAndFinishRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoShowActivity activity;

    public SaveAndFinishRunnable(PhotoShowActivity photoShowActivity) {
        this.activity = photoShowActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31007, new Class[0], Void.TYPE).isSupported) {
            if (this.activity.rotateCount != 0) {
                Matrix matrix = new Matrix();
                // Each count is a quarter turn; a count of 3 rotates 270 degrees.
                matrix.setRotate(this.activity.rotateCount * 90);
                try {
                    // The transformed bitmap replaces activity.bitmap, so the rotated image is
                    // also what remains in memory.
                    this.activity.bitmap = this.activity.transformBitmap(this.activity.bitmap, matrix, 8);
                } catch (Exception unused) {
                    // If the transform throws, nothing is saved and the activity stays open.
                    return;
                }
            }
            BitmapUtils.saveBitmap(this.activity.bitmap, new File(this.activity.imagePath), 70);
            Intent intent = new Intent();
            intent.putExtra("RESULT_DATA_IS_DELETED", false);
            intent.putExtra("RESULT_DATA_IS_SHOW_SAVE", true);
            intent.putExtra("RESULT_DATA_FILE_PATH", this.activity.imagePath);
            this.activity.setResult(0, intent);
            this.activity.finish();
            // Passing zero for both animations finishes the activity without a transition.
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
