/*
 * Decodes raw image bytes into the activity's bitmap field. On memory exhaustion it retries with a
 * decode sized to the screen width, and if that fails too it shows a fixed placeholder drawable.
 */
package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.BitmapUtils;
import com.dradenor.calrevan.utils.BitmapDecoder;
import com.dradenor.calrevan.utils.ScreenUtils;
import worker.Task;

public final class DecodeImageTask extends Task {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final FusePhotoActivity activity;
    public final byte[] imageBytes;

    public DecodeImageTask(FusePhotoActivity fusePhotoActivity, byte[] bArr) {
        this.activity = fusePhotoActivity;
        this.imageBytes = bArr;
    }

    @Override
    public final void work() {
        // When PatchProxy reports the call as handled by a patch, no decode is done and the bitmap
        // field keeps its previous value.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15145, new Class[0], Void.TYPE).isSupported) {
            try {
                this.activity.bitmap = BitmapDecoder.decode(this.imageBytes);
            } catch (OutOfMemoryError unused) {
                // Retry with a decode sized to the screen width.
                try {
                    this.activity.bitmap = BitmapUtils.decode(ScreenUtils.getScreenWidth(), this.imageBytes);
                } catch (Throwable unused2) {
                    // Any failure of the second decode leaves the bitmap field as it was and puts
                    // the placeholder resource in the image view instead.
                    FusePhotoActivity.getImageViewOf(this.activity).setImageResource(2131230887);
                }
            }
        }
    }
}
