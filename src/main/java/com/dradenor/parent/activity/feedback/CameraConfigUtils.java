package com.dradenor.parent.activity.feedback;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * The preview size and focus mode that CameraConfiguration sets on the scan page's camera.
 */
public final class CameraConfigUtils {
    private CameraConfigUtils() {
    }

    /**
     * The supported preview size (in the camera's own landscape orientation) whose shape is closest
     * to the screen's, the larger one on a tie; the current preview size when none is listed.
     */
    public static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {
        Camera.Size current = parameters.getPreviewSize();
        Point best = current == null ? new Point(screenResolution.x, screenResolution.y) : new Point(current.width, current.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return best;
        }
        double screenRatio = (double) Math.max(screenResolution.x, screenResolution.y)
                / Math.max(1, Math.min(screenResolution.x, screenResolution.y));
        double bestDiff = Double.MAX_VALUE;
        long bestArea = 0;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            double diff = Math.abs(ratio - screenRatio);
            long area = (long) size.width * size.height;
            if (diff < bestDiff - 1e-6 || (Math.abs(diff - bestDiff) <= 1e-6 && area > bestArea)) {
                bestDiff = diff;
                bestArea = area;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }

    /**
     * Sets the first supported focus mode: auto focus (continuous picture or video first unless
     * continuous focus is disabled or safe mode is on), else macro or extended depth of field
     * outside safe mode.
     */
    public static void setFocus(Camera.Parameters parameters, boolean autoFocus, boolean disableContinuous, boolean safeMode) {
        List<String> supported = parameters.getSupportedFocusModes();
        String mode = null;
        if (autoFocus) {
            if (safeMode || disableContinuous) {
                mode = findMode(supported, Camera.Parameters.FOCUS_MODE_AUTO);
            } else {
                mode = findMode(supported, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        if (!safeMode && mode == null) {
            mode = findMode(supported, Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_EDOF);
        }
        if (mode != null && !mode.equals(parameters.getFocusMode())) {
            parameters.setFocusMode(mode);
        }
    }

    private static String findMode(List<String> supported, String... modes) {
        if (supported == null) {
            return null;
        }
        for (String mode : modes) {
            if (supported.contains(mode)) {
                return mode;
            }
        }
        return null;
    }
}
