/*
 * Marker implementation that only keeps a reference to the camera activity and adds no behaviour
 * of its own.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.media.Marker;

public final class ActivityEventListener implements Marker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;

    public ActivityEventListener(CameraSDKBaseActivity activity) {
        this.activity = activity;
    }
}
