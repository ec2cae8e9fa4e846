/*
 * Records the screen size and a chosen preview size for a camera and applies them to it.
 * initFromCameraParameters must run before setDesiredCameraParameters, because the latter reads
 * previewResolution, which only the former assigns. After applying, the preview size the camera
 * actually accepted is read back and written into previewResolution, so later readers see the real
 * size.
 */
package com.dradenor.parent.activity.feedback;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CameraConfiguration {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Point screenResolution;
    public Point cameraResolution;
    public Point previewResolution;

    public final Context context;

    public CameraConfiguration(Context context) {
        this.context = context;
    }

    /**
     * Counts both FLASH_MODE_ON and FLASH_MODE_TORCH as lit; missing parameters, a null flash mode
     * or any exception while reading all yield false.
     */
    public final boolean isTorchOn(Camera camera) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 20137, new Class[]{Camera.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                String flashMode = parameters.getFlashMode();
                if (flashMode != null) {
                    return Camera.Parameters.FLASH_MODE_ON.equals(flashMode) ||
                            Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode);
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    public final void initFromCameraParameters(CameraHandle root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 20135, new Class[]{CameraHandle.class}, Void.TYPE).isSupported) {
            return;
        }
        Camera.Parameters parameters = root.camera.getParameters();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        // Filled from the default display at call time, so it reflects the width and height of the
        // current orientation.
        screenResolution = new Point();
        display.getSize(screenResolution);

        // Both fields come from separate calls with the same inputs; only previewResolution is
        // read by setDesiredCameraParameters.
        cameraResolution = CameraConfigUtils.findBestPreviewSize(parameters, screenResolution);
        previewResolution = CameraConfigUtils.findBestPreviewSize(parameters, screenResolution);

    }

    public final void setDesiredCameraParameters(CameraHandle root, boolean safeMode) {
        if (PatchProxy.proxy(new Object[]{root, new Byte(safeMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20136, new Class[]{CameraHandle.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Camera theCamera = root.camera;
        Camera.Parameters parameters = theCamera.getParameters();

        // With no parameters the camera is left untouched, including its display orientation.
        if (parameters == null) {
            Log.w("CameraConfiguration","Device error: no camera parameters are available. Proceeding without configuration.");
            return;
        }

        Log.i("CameraConfiguration", "Initial camera parameters: " + parameters.flatten());

        if (safeMode) {
            Log.w("CameraConfiguration","In camera config safe mode -- most settings will not be honored");
        }
        // Focus settings go into the same Parameters object, so the single setParameters call
        // below applies them together with the preview size.
        CameraConfigUtils.setFocus(parameters,
                true,
                true,
                safeMode);

        Point theCameraResolution = previewResolution;
        parameters.setPreviewSize(theCameraResolution.x, theCameraResolution.y);

        theCamera.setParameters(parameters);
        // Per the Camera API, rotates the preview image 90 degrees clockwise on screen.
        theCamera.setDisplayOrientation(90);
        Camera.Parameters afterParameters = theCamera.getParameters();
        Camera.Size afterSize = afterParameters.getPreviewSize();
        // A camera may substitute a different size; for example, if 1920x1080 was requested but
        // 1280x720 is reported back, the mismatch is logged and previewResolution becomes 1280x720
        // in place.
        if (afterSize != null && (theCameraResolution.x != afterSize.width || theCameraResolution.y != afterSize.height)) {
            StringBuilder builder = new StringBuilder();
            builder.append("Camera said it supported preview size ");
            builder.append(previewResolution.x); builder.append('x');
            builder.append(previewResolution.y);
            builder.append(", but after setting it, preview size is ");
            builder.append(afterSize.width); builder.append('x');
            builder.append(afterSize.height);
            Log.w("CameraConfiguration", builder.toString());
            previewResolution.x = afterSize.width;
            previewResolution.y = afterSize.height;
        }
    }
}
