/*
 * Two-value enum telling whether a camera scan continues or finishes.
 */
package scan;

import com.meituan.robust.ChangeQuickRedirect;

public enum CameraScanState {

    CAMERA_SCAN_CONTINUE,
    CAMERA_SCAN_FINISH;

    public static ChangeQuickRedirect changeQuickRedirect;

}
