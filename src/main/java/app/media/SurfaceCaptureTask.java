/*
 * Runnable that snapshots a SurfaceView into a file. It allocates an ARGB_8888 bitmap of the
 * view's size and, when the view's surface is valid, asks PixelCopy to fill it. The result is
 * delivered on the main thread to a PixelCopyListener, which saves the bitmap and reports to the
 * callback.
 */
package app.media;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;

import app.camera.CameraSceneListener;

public final class SurfaceCaptureTask implements Runnable {
    public final SurfaceView surfaceView;
    public final CameraSceneListener callback;
    public final String filePath;

    public SurfaceCaptureTask(SurfaceView surfaceView, CameraSceneListener callback, String filePath) {
        this.surfaceView = surfaceView;
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // A view that is not yet laid out has width or height 0, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            PixelCopy.request(surfaceView, bitmap, new PixelCopyListener(bitmap, filePath, callback),
                    new Handler(Looper.getMainLooper()));
            return;
        }
        // A missing or invalid surface skips the copy and reports failure directly.
        callback.onFailure();
    }
}
