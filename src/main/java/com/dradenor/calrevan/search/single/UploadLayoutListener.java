/*
 * Bridges the upload layout's button callbacks to CalreVanUploadActivity. Both the wait alert and
 * the back button end by calling hideUploadPage, and the back path may first log that a dialog is
 * shown.
 */
package com.dradenor.calrevan.search.single;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.widget.FuseUploadLayout;

import app.net.errors.StatsLogger;

public final class UploadLayoutListener implements FuseUploadLayout.UploadBtClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CalreVanUploadActivity activity;

    public UploadLayoutListener(CalreVanUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaitAlert() {
        // A patch that supports this call skips hiding the upload page.
        if (PatchProxy.proxy(new Object[0], this, UploadLayoutListener.changeQuickRedirect, false, 15879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The wait alert hides the page without logging anything.
        CalreVanUploadActivity.hideUploadPage(activity);
    }

    @Override
    public void onBackClick() {
        if (PatchProxy.proxy(new Object[0], this, UploadLayoutListener.changeQuickRedirect, false, 15878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back-dialog event is logged only when the activity has no pending flag. The page is
        // hidden either way.
        if (!activity.hasPendingFlag) {
            StatsLogger.log("CAMERA_UPLOAD_PAGE_BACK_DIALOG_SHOW");
        }
        CalreVanUploadActivity.hideUploadPage(activity);
    }
}
