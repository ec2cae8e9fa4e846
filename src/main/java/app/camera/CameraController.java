package app.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.camel.ZybCameraView;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;

/**
 * Drives the camera of the camera screen: opens it through the preview view, keeps its state and
 * resumes the preview after a picture. The camera is a device this build does not drive (the
 * preview view is a plain frame), so it never opens on its own.
 */
public class CameraController {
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

    /** Shows the preview again after a picture, unless a picture is being taken or the camera was let go. */
    public void resumePreview() {
        if (state == STATE_CAPTURING || state == STATE_RELEASED) {
            return;
        }
        state = STATE_PREVIEW;
    }

    /** Lets the camera go; the screen is closing. */
    public void release() {
        state = STATE_RELEASED;
        cameraView.onDestroy();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
        cameraActivity = null;
    }
}
