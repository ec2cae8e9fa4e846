/*
 * The two outcomes of a camera back action: cancel or confirm.
 */
package app.camera2;

import com.meituan.robust.ChangeQuickRedirect;

public enum CameraBackAction {
    CAMERA_BACK_CANCEL,
    CAMERA_BACK_CONFIRM;

    public static ChangeQuickRedirect changeQuickRedirect;
}
