/*
 * Drives the two-sided sub-tab of the picture-search mode on top of TabControllerBase. After the
 * base bind creates the sub-tab, a callback that never vetoes a tap saves each picked side,
 * forwards it to the outer listener and starts or destroys the lifecycle callback. bind then picks
 * the starting side.
 */
package camera.tab;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.view.CameraViewControlLayout;
import com.dradenor.camera.view.SubTabView;

import app.callback.LifecycleCallback;

public final class PicSearchModeTab extends TabControllerBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // camera.tab.TabControllerBase
    public final void bind(CameraViewControlLayout.TabChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12382, new Class[]{CameraViewControlLayout.TabChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bind(listener);
        this.subTab.setITabClickCallBack(new SubTabView.TabClickCallback() { // from class: camera.tab.PicSearchModeTab.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.camera.view.SubTabView.TabClickCallback
            public final boolean canSelectTab(int mode) {
                return true;
            }

            // Side 0 starts the lifecycle callback and any other side destroys it; when the config
            // gives no callback, nothing is called.
            @Override // com.dradenor.camera.view.SubTabView.TabClickCallback
            public final void onTabSelected(int mode) {
                if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 12385, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                TabTypePrefs.setPicSearchType(mode);
                CameraViewControlLayout.TabChangeListener tabListener = listener;
                if (tabListener != null) {
                    tabListener.onTabChanged(mode);
                }
                LifecycleCallback lifecycleCallback = PicSearchModeTab.this.callback;
                if (lifecycleCallback != null) {
                    if (mode == 0) {
                        lifecycleCallback.onStart();
                    } else {
                        lifecycleCallback.onDestroy();
                    }
                }
            }
        });
        // A patch hook here skips only the starting selection; the click callback above stays
        // installed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 0 follows the saved picture-search type (0 gives left, otherwise right), type 1
        // forces left and any other value forces right. The saved type is not written here,
        // because this class keeps the base selectLeft and selectRight, which only tell the view.
        int intentSetType = this.intentConfig.picSearchIntentSetType;
        if (intentSetType == 0) {
            if (TabTypePrefs.getPicSearchType() == 0) {
                selectLeft();
                return;
            } else {
                selectRight();
                return;
            }
        }
        if (intentSetType == 1) {
            selectLeft();
        } else {
            selectRight();
        }
    }
}
