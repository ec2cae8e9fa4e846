/*
 * Holds the camera activity for the bottom operation view's OperationListener; as shown, it
 * declares no listener methods of its own.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.view.CameraBottomOperationView;

public final class BottomOperationListener implements CameraBottomOperationView.OperationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CameraSDKBaseActivity activity;

    public BottomOperationListener(CameraSDKBaseActivity activity) {
        this.activity = activity;
    }
}
