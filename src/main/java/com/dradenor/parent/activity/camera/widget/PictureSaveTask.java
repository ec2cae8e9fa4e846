/*
 * Runnable that passes the captured image bytes to the callback's save method on whichever thread
 * or executor runs it.
 */
package com.dradenor.parent.activity.camera.widget;

public final class PictureSaveTask implements Runnable {
    public final CameraPreview.PictureCallback callback;
    public final byte[] data;

    public PictureSaveTask(CameraPreview.PictureCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        callback.save(data);
    }
}
