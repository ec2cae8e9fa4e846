package app.media;

import app.task.Logger2;

/**
 * Holds the shared logger for surface capture.
 */
public final class TakePictureByCaptureUtil {
    public static final Logger2 logger = Logger2.ofTag("TakePicByCaptureUtil_");

    /**
     * 拍照回调: the shutter, then whether the captured frame was saved (app.camera.CameraSceneListener)
     */
    public interface CaptureTaskCallback {
        void onShutter();

        void onSuccess();

        void onFailure();
    }
}
