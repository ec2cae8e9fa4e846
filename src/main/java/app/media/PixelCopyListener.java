/*
 * Finishes a PixelCopy of a surface. On a successful copy it writes the bitmap to filePath at
 * quality 100 and reports success to the callback; otherwise it reports failure.
 */
package app.media;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.camera.CameraSceneListener;
import appcontext.AppContextHolder;
import app.prefs.BitmapUtils;
import app.dialog.ToastUtil;

import java.io.File;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap bitmap;
    public final String filePath;
    public final CameraSceneListener callback;

    public PixelCopyListener(Bitmap bitmap, String filePath, CameraSceneListener callback) {
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onPixelCopyFinished(int i) {
        // 0 is PixelCopy.SUCCESS; any other result code, such as a timeout or an invalid source,
        // goes to onFailure without saving.
        if (i == 0) {
            if (BitmapUtils.saveBitmap(bitmap, new File(filePath), 100)) {
                TakePictureByCaptureUtil.logger.debug("takePictureByCapture SurfaceView");
                // The toast appears only when isDebug() is true, while the log line is written on
                // every successful save.
                if (AppContextHolder.isDebug()) {
                    ToastUtil.showToast("Capture SurfaceView");
                }
                callback.onSuccess();
            } else {
                // A failed save also ends in onFailure, so the callback hears exactly one outcome
                // per copy.
                callback.onFailure();
            }
        } else {
            callback.onFailure();
        }
    }
}
