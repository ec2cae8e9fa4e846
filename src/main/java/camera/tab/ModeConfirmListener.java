/*
 * Handles the two buttons of the confirm dialog that WrongRetrainingTab shows. The left button
 * only logs the refusal, while the right button clears the stored items, clicks the left sub tab
 * button and tells the activity the mode was confirmed.
 */
package camera.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import app.dialog.ToastUtil;
import app.camera.callback.AppConfigHolder;
import app.media.Logger2;

/**
 * 模式确认监听
 *
 */
public final class ModeConfirmListener implements ToastUtil.ButtonClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 事件拥有者 Tab
     */
    public final WrongRetrainingTab owner;

    /**
     * Construct a new instance.
     *
     * @param owner 事件拥有者
     */
    public ModeConfirmListener(WrongRetrainingTab owner) {
        this.owner = owner;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12437, new Class[]{}, void.class).isSupported) {
            return;
        }
        Logger2.log("F1P_023", "mode", owner.config.modeName, "type", "2");
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12438, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Cleared before the click below, so the item-count check in
        // WrongRetrainingTab.canSelectTab sees the cleared store. The owner's activity must be a
        // CameraSDKBaseActivity, or the cast after the click throws ClassCastException.
        AppConfigHolder.AdConfigHolder.getInstance().getItemStore().clear();
        owner.subTabView.getLeftButton().performClick();
        ((CameraSDKBaseActivity) owner.activity).onModeConfirmed();
        Logger2.log("F1P_024", "mode", owner.config.modeName, "type", "2");
    }

}
