/*
 * Drives the camera activity's focus marker from the camera view's focus events. Each callback
 * reads the activity from the controller's cameraActivity field and stops if that is null or if a
 * patch on the activity side handles the call. onFocusStart puts the marker at the touch point and
 * plays the focus animation. onFocusResult changes the image only on success, counts failures in
 * the activity's focusFailCount, moves the marker again and posts a task to run 300 ms later.
 */
package app.camera;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.homework.alrato.util.StoragePermissionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;
import com.dradenor.camera.R;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.media.Logger2;

public final class FocusIndicatorListener implements ZybCameraView.FocusCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraController presenter;

    public FocusIndicatorListener(CameraController cameraController) {
        this.presenter = cameraController;
    }

    @Override
    public final void onFocusResult(float f, float f2, boolean z) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), new Float(f), new Float(f2)}, this, changeQuickRedirect, false, 11724, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CameraSDKBaseActivity cameraSDKBaseActivity = this.presenter.cameraActivity;
        // This second check uses the activity's own redirect field, so a patch on the activity can
        // take over the marker handling even when this listener's own patch check passed.
        if (cameraSDKBaseActivity == null || PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, cameraSDKBaseActivity, CameraSDKBaseActivity.changeQuickRedirect, false, 11476, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("PS_N14_3_2");
        ImageView focusView = cameraSDKBaseActivity.focusView;
        if (focusView != null) {
            if (z) {
                // A success resets the counter, so focusFailCount holds the number of failures
                // since the last success; a failure leaves the current image as it was.
                cameraSDKBaseActivity.focusFailCount = 0;
                focusView.setImageResource(R.drawable.camera_sdk_focus_alert_show);
            } else {
                cameraSDKBaseActivity.focusFailCount++;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cameraSDKBaseActivity.focusView.getLayoutParams();
            // center the indicator on the touch point
            int halfSize = cameraSDKBaseActivity.getFocusViewSize() / 2;
            // Example: with an 80 px marker and a touch at (200.7, 350.2), halfSize is 40 and the
            // casts drop the fractions, giving margins 160 and 310; a touch near the top or left
            // edge gives negative margins.
            marginLayoutParams.leftMargin = ((int) f) - halfSize;
            marginLayoutParams.topMargin = ((int) f2) - halfSize;
            cameraSDKBaseActivity.focusView.setLayoutParams(marginLayoutParams);
            cameraSDKBaseActivity.focusView.setVisibility(View.VISIBLE);
            // The task is posted to the marker view's own message queue, so it runs about 300 ms
            // after the result comes in.
            cameraSDKBaseActivity.focusView.postDelayed(new StoragePermissionListener(cameraSDKBaseActivity, 7), 300L);
        }
    }

    @Override
    public final void onFocusStart(float f, float f2) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) 0), new Float(f), new Float(f2)}, this, changeQuickRedirect, false, 11723, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CameraSDKBaseActivity cameraSDKBaseActivity = this.presenter.cameraActivity;
        if (cameraSDKBaseActivity == null || PatchProxy.proxy(new Object[]{new Byte((byte) 0), new Float(f), new Float(f2)}, cameraSDKBaseActivity, CameraSDKBaseActivity.changeQuickRedirect, false, 11474, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported || cameraSDKBaseActivity.focusView == null) {
            return;
        }
        // This image stays on the marker through a failed result, because onFocusResult sets an
        // image only on success.
        cameraSDKBaseActivity.focusView.setImageResource(R.drawable.camera_sdk_focus_alert);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cameraSDKBaseActivity.focusView.getLayoutParams();
        int halfSize = cameraSDKBaseActivity.getFocusViewSize() / 2;
        marginLayoutParams.leftMargin = ((int) f) - halfSize;
        marginLayoutParams.topMargin = ((int) f2) - halfSize;
        cameraSDKBaseActivity.focusView.setLayoutParams(marginLayoutParams);
        cameraSDKBaseActivity.focusView.setVisibility(View.VISIBLE);
        // Clearing any running animation first makes each new focus start play the animation from
        // its beginning.
        cameraSDKBaseActivity.focusView.clearAnimation();
        cameraSDKBaseActivity.focusView.startAnimation(AnimationUtils.loadAnimation(cameraSDKBaseActivity.context, R.anim.camera_zybab_focus_alert_anim));
    }
}
