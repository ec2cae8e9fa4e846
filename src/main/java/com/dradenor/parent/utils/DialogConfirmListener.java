/*
 * Listens to a two-button dialog and, on the right button, starts a download of the stored URL to
 * the stored file name from the stored activity. The left button does nothing, not even consulting
 * the patch proxy.
 */
package com.dradenor.parent.utils;

import android.app.Activity;

import app.dialog.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogConfirmListener implements ToastUtil.ButtonClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final Activity activity;

    public final String url;

    public final String fileName;

    public DialogConfirmListener(Activity activity, String str, String str2) {
        this.activity = activity;
        this.url = str;
        this.fileName = str2;
    }

    @Override
    public final void OnLeftButtonClick() {
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29894,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike ConfirmDialogListener, nothing here dismisses the dialog; the download starts
        // straight from the click.
        DownloadUtils.download(this.activity, null, this.url, this.fileName, 0);
    }
}
