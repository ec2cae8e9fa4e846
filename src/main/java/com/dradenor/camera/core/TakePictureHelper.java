package com.dradenor.camera.core;

/**
 * Taking a picture with the camera; its Callback tells the camera screen's controller how it went
 * (app.camera.CameraActionListener).
 */
public final class TakePictureHelper {

    private TakePictureHelper() {
    }

    /** How taking one picture went: the shutter, then success, failure or cancel. */
    public interface Callback {
        void onShutter();

        void onFailure();

        void onCancel();

        void onSuccess();
    }
}
