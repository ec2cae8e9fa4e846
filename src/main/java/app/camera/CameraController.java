package app.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.camel.ZybCameraView;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives the camera of the camera screen: opens the device camera (android.hardware.Camera) while
 * the screen shows and the camera permission is granted, keeps its state, takes a picture from the
 * next preview frame (written as a JPEG file and handed to the screen) and resumes the preview
 * after it.
 */
public class CameraController implements Camera.PreviewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREVIEW = 1;
    /** A picture is being taken; the preview stays still. */
    public static final int STATE_CAPTURING = 2;
    /** The camera was let go (screen closing); nothing resumes. */
    public static final int STATE_RELEASED = 3;

    private static final Logger logger = Logger.getLogger("CameraController");

    public CameraSDKBaseActivity cameraActivity;
    public final ZybCameraView cameraView;
    /** The dialog that asks for the camera permission, while it shows. */
    public AlertDialog permissionDialog;
    /** Where the camera screen was opened from, handed on to the pages it opens. */
    public String source;
    public int state = STATE_IDLE;
    /** Pictures asked for and not yet delivered. */
    public int counter;
    /**
     * Read by the capture listeners as the taken picture's path (they hand it to onTakePictureSuccess); the code that
     * would set it when a capture starts is not in the tree, and nothing builds those listeners yet.
     */
    public String captureMode;

    /** The open device camera, while the screen shows. */
    public Camera camera;

    /** The surface the preview frames are drawn to while the camera is open. */
    private SurfaceTexture previewTexture;

    public CameraController(CameraSDKBaseActivity activity, ZybCameraView cameraView, String source) {
        this.cameraActivity = activity;
        this.cameraView = cameraView;
        this.source = source;
    }

    /** The camera opened: the preview runs. */
    public void onCameraOpened() {
        state = STATE_PREVIEW;
    }

    /** The camera did not open although the permission is granted. */
    public void handleOpenCameraError() {
        state = STATE_IDLE;
        logger.error("open camera failed");
        if (cameraActivity != null) {
            cameraActivity.onCameraOpenFailed();
        }
    }

    /** Opens the device camera and starts its preview; without the camera permission it stays closed. */
    public void open() {
        if (camera != null || cameraActivity == null || state == STATE_RELEASED) {
            return;
        }
        if (ContextCompat.checkSelfPermission(cameraActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            handleOpenCameraError();
            return;
        }
        camera.setPreviewCallback(this);
        previewTexture = new SurfaceTexture(0);
        try {
            camera.setPreviewTexture(previewTexture);
        } catch (IOException e) {
            close();
            handleOpenCameraError();
            return;
        }
        camera.startPreview();
        onCameraOpened();
    }

    /** Lets the device camera go while the screen is hidden. */
    public void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
        if (state != STATE_RELEASED) {
            state = STATE_IDLE;
        }
    }

    /** The shutter: the next preview frame becomes the picture. */
    public void takePicture() {
        if (cameraActivity == null) {
            return;
        }
        if (camera == null || state != STATE_PREVIEW) {
            cameraActivity.onTakePictureFailed();
            return;
        }
        state = STATE_CAPTURING;
        counter++;
        cameraActivity.onShutter();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera device) {
        if (state != STATE_CAPTURING || cameraActivity == null || data == null) {
            return;
        }
        counter--;
        state = STATE_PREVIEW;
        Camera.Size size = device.getParameters().getPreviewSize();
        File dir = new File(cameraActivity.getFilesDir(), "camera_sdk");
        dir.mkdirs();
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
        } catch (IOException | RuntimeException e) {
            logger.error("picture not written: " + e);
            cameraActivity.onTakePictureFailed();
            return;
        }
        cameraActivity.onTakePictureSuccess(file.getAbsolutePath());
    }

    /** Shows the preview again after a picture, unless a picture is being taken or the camera was let go. */
    public void resumePreview() {
        if (state == STATE_CAPTURING || state == STATE_RELEASED) {
            return;
        }
        state = STATE_PREVIEW;
    }

    /** Lets the camera go; the screen is closing. */
    public void release() {
        close();
        state = STATE_RELEASED;
        cameraView.onDestroy();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
        cameraActivity = null;
    }
}
