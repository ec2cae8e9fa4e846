/*
 * Handles the buttons of a second dialog on the camera activity, logging with type 2. The left
 * button dismisses the dialog and logs F1P_023. The right button moves the scroll pick view to its
 * target index and logs F1P_024.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.dialog.ToastUtil;
import analytics.Analytics;

public final class SecondTypeClickListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CameraSDKBaseActivity activity;

    public SecondTypeClickListener(CameraSDKBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnLeftButtonClick() {
        final CameraSDKBaseActivity activity = this.activity;
        ChangeQuickRedirect changeQuickRedirect = SecondTypeClickListener.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if ((PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11573, new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        activity.getDialogUtil().dismissDialog();
        Analytics.log("F1P_023", "mode", activity.currentMode.getModeItem().getModeName(), "type", "2");
    }

    @Override
    public final void OnRightButtonClick() {
        final CameraSDKBaseActivity activity = this.activity;
        ChangeQuickRedirect changeQuickRedirect = SecondTypeClickListener.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if ((PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11574, new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        // Moves the pick view to the index it already targets, passing false for both flags; this
        // button does not call dismissDialog.
        activity.bottomOperationView.getScrollPickView().moveToPoint(activity.bottomOperationView.getScrollPickView().getMTargetIndex(), false, false);
        Analytics.log("F1P_024", "mode", activity.currentMode.getModeItem().getModeName(), "type", "2");
    }
}
