/*
 * Drives the two-sided sub-tab of the correction camera mode on top of TabControllerBase. bind
 * first lets the base build the sub-tab, then installs a click callback, picks the starting side
 * and logs the side shown. A tap on side 0 can be held back by a confirmation dialog whose
 * ModeDialogListener clicks the left button again after the user confirms. Choosing the right side
 * stores type 1 and, when the multi red dot is enabled in config, marks that dot as shown and
 * makes it visible.
 */
package camera.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.preference.SearchPreference;
import com.dradenor.camera.view.CameraViewControlLayout;
import com.dradenor.camera.view.SubTabView;

import app.callback.LifecycleCallback;
import app.camera.callback.AppConfigHolder;
import app.prefs.PreferenceHelper;
import analytics.Analytics;
import ui.sheet.SheetDialogFactory;

public final class CorrectModeTab extends TabControllerBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // camera.tab.TabControllerBase
    public final void bind(CameraViewControlLayout.TabChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12367, new Class[]{CameraViewControlLayout.TabChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bind(listener);
        this.subTab.setITabClickCallBack(new SubTabView.TabClickCallback() { // from class: camera.tab.CorrectModeTab.1
            public static ChangeQuickRedirect changeQuickRedirect;

            // Returning false vetoes a tap. Only side 0 can be vetoed, and only when the item
            // store holds entries for this mode type and the mode item asks for a preview tip.
            @Override // com.dradenor.camera.view.SubTabView.TabClickCallback
            public final boolean canSelectTab(int mode) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 12377, new Class[]{Integer.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (mode == 0) {
                    AppConfigHolder.AdConfigHolder adConfigHolderCompanion = AppConfigHolder.AdConfigHolder;
                    if (adConfigHolderCompanion.getInstance().getItemStore().getCount(CorrectModeTab.this.modeItem.getModeType()) > 0 && CorrectModeTab.this.modeItem.getShowPreviewTip()) {
                        // The conditions are checked again after the two patch hooks, and the tap
                        // is refused if a hook handles the call or the store has emptied.
                        // Otherwise the confirm dialog opens and the tap is still refused, so the
                        // switch waits for the dialog's right button to clear the store and click
                        // left again, which then passes because the count is 0.
                        if (PatchProxy.proxy(new Object[]{CorrectModeTab.this}, null, CorrectModeTab.changeQuickRedirect, true, 12375, new Class[]{CorrectModeTab.class}, Void.TYPE).isSupported || PatchProxy.proxy(new Object[0], CorrectModeTab.this, CorrectModeTab.changeQuickRedirect, false, 12370, new Class[0], Void.TYPE).isSupported || adConfigHolderCompanion.getInstance().getItemStore().getCount(CorrectModeTab.this.modeItem.getModeType()) <= 0 || !CorrectModeTab.this.modeItem.getShowPreviewTip()) {
                            return false;
                        }
                        ((CameraViewControlLayout) CorrectModeTab.this.container).showModeConfirmDialog(CorrectModeTab.this.activity, new SheetDialogFactory(), CorrectModeTab.this.modeItem, new ModeDialogListener(CorrectModeTab.this));
                        return false;
                    }
                }
                return true;
            }

            @Override // com.dradenor.camera.view.SubTabView.TabClickCallback
            public final void onTabSelected(int mode) {
                if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 12378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The picked side is saved first and then passed to the outer listener, which may
                // be null.
                TabTypePrefs.setCorrectType(mode);
                CameraViewControlLayout.TabChangeListener tabListener = listener;
                if (tabListener != null) {
                    tabListener.onTabChanged(mode);
                }
                LifecycleCallback lifecycleCallback = CorrectModeTab.this.callback;
                if (lifecycleCallback != null) {
                    // Side 0 starts the lifecycle callback; any other side destroys it and then
                    // runs showMultiDotOnce unless a patch hook takes over.
                    if (mode == 0) {
                        lifecycleCallback.onStart();
                        return;
                    }
                    lifecycleCallback.onDestroy();
                    if (PatchProxy.proxy(new Object[]{CorrectModeTab.this}, null, CorrectModeTab.changeQuickRedirect, true, 12376, new Class[]{CorrectModeTab.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CorrectModeTab.this.showMultiDotOnce();
                }
            }
        });
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12371, new Class[0], Void.TYPE).isSupported) {
            // Starting side: type 0 follows the saved correction type (0 gives left, anything else
            // right), type 1 forces left, and any other value, for example 2, forces right.
            int intentSetType = this.intentConfig.correctIntentSetType;
            if (intentSetType == 0) {
                if (TabTypePrefs.getCorrectType() == 0) {
                    selectLeft();
                } else {
                    selectRight();
                }
            } else if (intentSetType == 1) {
                selectLeft();
            } else {
                selectRight();
            }
        }
        // Logs the label of the side now shown: the left label comes from the tip image URL and
        // the right one from the tip link URL, matching the texts set in the base bind.
        Analytics.track("F1P_026", "subtab_name", this.subTab.getCurrentMode() == 0 ? this.modeItem.getTipImageUrl() : this.modeItem.getTipLinkUrl());
        // With the multi red dot enabled, its visibility follows the stored flag, which
        // showMultiDotOnce sets to true.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12368, new Class[0], Void.TYPE).isSupported && AppConfigHolder.AdConfigHolder.getInstance().getConfig().isMultiRedDotEnabled()) {
            this.subTab.setRedMultiDotVisibility(PreferenceHelper.getBoolean(SearchPreference.CAMERA_CORRECT_TYPE_MULTI_RED_DOT_HAS_SHOW));
        }
    }

    @Override // camera.tab.TabControllerBase
    public final void selectLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.selectLeft();
        TabTypePrefs.setCorrectType(0);
    }

    /**
     * Stores type 1 and shows the multi red dot, so the dot also appears when bind opens on the
     * right side.
     */
    @Override // camera.tab.TabControllerBase
    public final void selectRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.selectRight();
        TabTypePrefs.setCorrectType(1);
        showMultiDotOnce();
    }

    /**
     * Does nothing when the multi red dot is disabled in config; otherwise it records the flag as
     * shown and makes the dot visible, so later binds restore it.
     */
    public final void showMultiDotOnce() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12369, new Class[0], Void.TYPE).isSupported && AppConfigHolder.AdConfigHolder.getInstance().getConfig().isMultiRedDotEnabled()) {
            PreferenceHelper.putBoolean(SearchPreference.CAMERA_CORRECT_TYPE_MULTI_RED_DOT_HAS_SHOW, true);
            this.subTab.setRedMultiDotVisibility(true);
        }
    }
}
