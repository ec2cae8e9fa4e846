/*
 * Deferred step of ResultPageUpdater: once posted to the result container, it disables downward
 * anchoring of the bottom sheet if access$5400 still holds for the updater's activity and result.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnchorDisableTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ResultPageUpdater updater;

    AnchorDisableTask(final ResultPageUpdater updater) {
        this.updater = updater;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResultPageUpdater resultPageUpdater = this.updater;
        if (PicManySearchActivity.access$5400(resultPageUpdater.activity, resultPageUpdater.result)) {
            // bottomSheetBehavior is not null-checked here; ResultPageUpdater posts this task only
            // after checking it.
            this.updater.activity.bottomSheetBehavior.setDisableAnchoreDown(true);
        }
    }
}
