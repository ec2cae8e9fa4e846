/*
 * Handles the two buttons of a guide dialog. The left button finishes the camera activity, and the
 * right button opens a web guide page through the provider held by AppConfigHolder's ad config
 * singleton, passing the controller's source. An action is skipped when PatchProxy reports that a
 * patch has handled it.
 */
package app.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.camera.callback.AppConfigHolder;
import app.dialog.ToastUtil;

public final class GuideDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;
    public final CameraController controller;

    public GuideDialogListener(CameraSDKBaseActivity activity, CameraController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11740, new Class[0], Void.TYPE).isSupported) {
            this.activity.finish();
        }
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11741, new Class[0], Void.TYPE).isSupported) {
            // controller.source is read at click time, so the page receives whatever source the
            // controller holds when the button is pressed.
            AppConfigHolder.AdConfigHolder.getInstance().getProvider().openWebPage(this.activity, this.controller.source, "https://guide.example/static/photoGuide/guide.html");
        }
    }
}
