/*
 * A Runnable that, when run, refreshes the outerView of a ScreenShotView.ScreenShotRefresher
 * through ComponentVisibility.refresh, so the refresh can be queued as a task.
 */
package com.dradenor.sdk.player.ui.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import util.ComponentVisibility;

public final class ScreenShotRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ScreenShotView.ScreenShotRefresher screenShotView;

    public ScreenShotRunnable(ScreenShotView.ScreenShotRefresher screenShotView) {
        this.screenShotView = screenShotView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads outerView at run time rather than at construction, so whatever view the refresher
        // holds then is refreshed.
        ComponentVisibility.refresh(screenShotView.outerView);
    }
}
