/*
 * Applies a camera mode switch on the activity. It refreshes either the gallery side or the camera
 * side, updates the mode, and tells the photo config about the new mode. It then logs event
 * F1P_006 with the mode name and the sub-tab mode.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import analytics.Analytics;

public final class ModeSwitchHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;
    public final boolean isFromGallery;

    public ModeSwitchHelper(CameraSDKBaseActivity activity, boolean isFromGallery) {
        this.activity = activity;
        this.isFromGallery = isFromGallery;
    }

    public final void apply() {
        final CameraSDKBaseActivity activity = this.activity;
        final ModeSwitchHelper helper = this;
        ChangeQuickRedirect changeQuickRedirect = ModeSwitchHelper.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if ((PatchProxy.proxy(objArr, helper, changeQuickRedirect, false, 11587, new Class[0], Void.TYPE)).isSupported) {
            return;
        }

        // A gallery switch always refreshes, while a camera switch refreshes only when a bubble
        // config exists; otherwise neither refresh runs.
        if (isFromGallery) {
            activity.refreshForGallery();
        } else if (activity.bubbleConfig != null) {
            activity.refreshForCamera();
        }

        // Calls updateMode(true) unless the patch proxy handles it; the config notice and the log
        // below run either way.
        if (!PatchProxy.proxy(new Object[]{activity, Byte.valueOf((byte) 1)}, null, CameraSDKBaseActivity.changeQuickRedirect, true, 11554, new Class[]{CameraSDKBaseActivity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            activity.updateMode(true);
        }
        activity.sdkConfig.getPhotoConfig().onModeChanged(activity.currentMode);
        // The sub-tab mode is turned into text by concatenating it with an empty string.
        Analytics.log("F1P_006", "mode", activity.currentMode.getModeItem().getModeName(), "subMode", "" + activity.modeLayout.getSubTabCurrentMode());
    }

}
