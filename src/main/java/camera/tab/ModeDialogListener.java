/*
 * Handles the two buttons of the mode-confirmation dialog opened by CorrectModeTab, logging each
 * choice with the mode code and type "2".
 */
package camera.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.camera.callback.AppConfigHolder;
import app.dialog.ToastUtil;
import analytics.Analytics;

public final class ModeDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CorrectModeTab tab;

    public ModeDialogListener(CorrectModeTab correctModeTab) {
        this.tab = correctModeTab;
    }

    /**
     * Declining only logs the event, and the tab stays where it is.
     */
    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Analytics.track("F1P_023", "mode", this.tab.modeItem.getModeCode(), "type", "2");
    }

    /**
     * The store is cleared first so the following left-button click passes canSelectTab, whose
     * veto needs a nonzero count. The tab's activity must be a CameraSDKBaseActivity, or the cast
     * throws.
     */
    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppConfigHolder.AdConfigHolder.getInstance().getItemStore().clear();
        ((CameraSDKBaseActivity) this.tab.activity).onModeSwitchConfirmed();
        this.tab.subTab.getLeftButton().performClick();
        Analytics.track("F1P_024", "mode", this.tab.modeItem.getModeCode(), "type", "2");
    }
}
