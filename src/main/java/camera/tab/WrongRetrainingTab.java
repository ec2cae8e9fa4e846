/*
 * Controls the two sub tabs of the wrong retraining camera mode and saves the chosen one as the
 * wrong retraining type. Selecting sub tab 0 is held back while the item store has items for
 * config.modeType and config.showModeConfirm is set. In that case a confirm dialog appears
 * instead, and ModeConfirmListener finishes the switch by clearing the store and clicking the left
 * button. On attach, the first selection comes from intentParams.wrongRetrainingIntentSetType or,
 * when that is 0, from the saved type.
 */
package camera.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.view.CameraViewControlLayout;
import com.dradenor.camera.view.SubTabView;
import app.camera.callback.AppConfigHolder;
import ui.sheet.SheetDialogFactory;

/**
 * 错题重练 tab.
 */
public final class WrongRetrainingTab extends TabControllerBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void attach(final CameraViewControlLayout.ControlCallback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12428, new Class[]{CameraViewControlLayout.ControlCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attach(listener);
        subTabView.setITabClickCallBack(new SubTabView.TabClickCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canSelectTab(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12435, new Class[]{Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Example: 3 stored items with showModeConfirm true make position 0 return false
                // and open the dialog. With 0 items, with the flag off, or for any other position,
                // the selection goes ahead.
                if (position == 0 && AppConfigHolder.AdConfigHolder.getInstance().getItemStore().getItemCount(config.modeType) > 0 && config.showModeConfirm) {
                    showConfirmDialog(WrongRetrainingTab.this);
                    return false;
                }
                return true;
            }

            @Override
            public void onTabSelected(int tabIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 12436, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Every user selection saves its index here, on top of the saves made in
                // selectPrimary and selectSecondary.
                TabTypePrefs.setWrongRetrainingType(tabIndex);
                if (null != listener) {
                    listener.onTabChanged(tabIndex);
                }
                if (null != lifecycleCallback) {
                    if (tabIndex == 0) {
                        lifecycleCallback.onStart();
                    } else {
                        lifecycleCallback.onDestroy();
                    }
                }
            }
        });
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An intent value of 0 defers to the saved type, 1 forces the primary sub tab, and any
        // other value forces the secondary one.
        int type = intentParams.wrongRetrainingIntentSetType;
        if (type == 0) {
            if (TabTypePrefs.getWrongRetrainingType() == 0) {
                selectPrimary();
            } else {
                selectSecondary();
            }
        } else {
            if (type == 1) {
                selectPrimary();
            } else {
                selectSecondary();
            }
        }
    }

    /**
     * Overridden so each programmatic selection also saves its type: 0 for the primary sub tab
     * here, and 1 for the secondary one in selectSecondary.
     */
    @Override
    public final void selectPrimary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.selectPrimary();
        TabTypePrefs.setWrongRetrainingType(0);
    }

    @Override
    public final void selectSecondary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.selectSecondary();
        TabTypePrefs.setWrongRetrainingType(1);
    }

    /**
     * Static bridge the anonymous callback uses to reach the private dialog method.
     */
    private static void showConfirmDialog(WrongRetrainingTab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, null, changeQuickRedirect, true, 12434, new Class[]{WrongRetrainingTab.class}, Void.TYPE).isSupported) {
            return;
        }
        tab.showModeConfirmDialog();
    }

    /**
     * 显示错题重做模式切换确认弹窗
     *
     */
    private void showModeConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rechecks the same condition as canSelectTab before showing the dialog. controlLayout
        // must be a CameraViewControlLayout for the cast below to succeed.
        if (AppConfigHolder.AdConfigHolder.getInstance().getItemStore().getItemCount(config.modeType) > 0 && config.showModeConfirm) {
            ((CameraViewControlLayout) controlLayout).showModeConfirmDialog(activity, new SheetDialogFactory(), config, new ModeConfirmListener(this));
        }
    }
}
