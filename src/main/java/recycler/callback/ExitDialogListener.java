/*
 * Handles the exit dialog of SystemCameraSDKActivity. The left button finishes the given Activity.
 * The right button clears the camera activity's dialogShowing flag and passes the Activity to the
 * configured camera callback's onDialogConfirm, which decides what happens next.
 */
package recycler.callback;

import android.app.Activity;

import app.camera.callback.AppConfigHolder;
import app.dialog.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.SystemCameraSDKActivity;

/**
 * 退出dialog回调
 */
public final class ExitDialogListener implements ToastUtil.ButtonClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Two references are kept: the camera activity whose flag is reset, and the Activity that is
     * finished or handed to the callback. They can be the same object.
     */
    public final SystemCameraSDKActivity cameraActivity;
    public final Activity activity;

    public ExitDialogListener(SystemCameraSDKActivity cameraActivity, Activity activity) {
        this.cameraActivity = cameraActivity;
        this.activity = activity;
    }

    @Override
    public void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.finish();
    }

    @Override
    public void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the callback runs, so the callback already sees the dialog as
        // closed.
        this.cameraActivity.dialogShowing = false;
        AppConfigHolder.AdConfigHolder.getInstance().getCameraCallback().onDialogConfirm(activity);
    }
}
