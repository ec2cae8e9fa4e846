package camera.preview;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Knows whether the scan screen's camera is open: CameraManager.openDriver marks it opened, and
 * the screen resets it before releasing the camera.
 */
public final class CameraUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean cameraOpened;

    public static void onCameraOpened() {
        cameraOpened = true;
    }

    public static void reset() {
        cameraOpened = false;
    }
}
