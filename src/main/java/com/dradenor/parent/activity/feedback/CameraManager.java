package com.dradenor.parent.activity.feedback;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scan page's camera: opens the back camera, sets it up through CameraConfiguration, runs the
 * preview with auto focus and hands one preview frame to the scan layout per request.
 */
public final class CameraManager {
    public final Context context;
    public final CameraConfiguration configManager;
    private final Camera.PreviewCallback previewCallback;
    private CameraHandle handle;
    private AutoFocusManager autoFocusManager;
    private Rect framingRect;
    private boolean previewing;

    public CameraManager(Context context, Camera.PreviewCallback previewCallback) {
        this.context = context;
        this.previewCallback = previewCallback;
        this.configManager = new CameraConfiguration(context);
    }

    /** Opens the back camera unless it is open; false when the device has none. */
    public synchronized boolean openCameraDriver() {
        if (handle == null) {
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            handle = new CameraHandle(camera);
        }
        return true;
    }

    public synchronized boolean getIsOpen() {
        return handle != null;
    }

    /**
     * Shows the preview on the surface with the size picked for the screen; a camera that refuses
     * those settings gets them again in safe mode.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (!openCameraDriver()) {
            throw new IOException("no camera to open");
        }
        handle.camera.setPreviewDisplay(holder);
        configManager.initFromCameraParameters(handle);
        try {
            configManager.setDesiredCameraParameters(handle, false);
        } catch (RuntimeException e) {
            configManager.setDesiredCameraParameters(handle, true);
        }
    }

    public synchronized void startPreview() {
        if (handle != null && !previewing) {
            handle.camera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(handle.camera);
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (handle != null && previewing) {
            handle.camera.stopPreview();
            previewing = false;
        }
    }

    /** Releases the camera; the next open starts afresh. */
    public synchronized void stopCamera() {
        if (handle != null) {
            handle.camera.release();
            handle = null;
            framingRect = null;
        }
    }

    /** The next preview frame goes to the scan layout's onPreviewFrame, once. */
    public synchronized void requestPreviewFrame() {
        if (handle != null && previewing) {
            handle.camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Turns the flash light on or off while the camera is open. */
    public synchronized void setTorch(boolean on) {
        if (handle == null || on == configManager.isTorchOn(handle.camera)) {
            return;
        }
        Camera.Parameters parameters = handle.camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        handle.camera.setParameters(parameters);
    }

    /**
     * The scan frame on the screen: a centred square two thirds of the screen width wide; null
     * before the camera has been set up.
     */
    public synchronized Rect getFramingRect() {
        Point screen = configManager.screenResolution;
        if (framingRect == null && screen != null) {
            int side = screen.x * 2 / 3;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The height that the preview covers on the screen; 0 before the camera has been set up. */
    public int getPreviewHeight() {
        Point screen = configManager.screenResolution;
        return screen == null ? 0 : screen.y;
    }

    /** The whole frame's luma plane as zxing's source; null for a frame shorter than width x height. */
    public LuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
