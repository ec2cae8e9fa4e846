/*
 * Handles the chooser's delete option: it writes true into the shared one-element result flag,
 * logs a delete event tagged with source, dismisses the dialog and then reports 0 through the
 * optional ResultCallback.
 */
package com.dradenor.parent.utils.photo;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import callback.ResultCallback;
import app.adx.report.EventLogUtils;

public final class PhotoDeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; onClick then only sets the flag, logs and dismisses.
     */
    public final ResultCallback callback;
    public final String source;
    public final boolean[] resultFlag;
    public final Dialog dialog;

    public PhotoDeleteClickListener(boolean[] resultFlag, String source, Dialog dialog, ResultCallback resultCallback) {
        this.resultFlag = resultFlag;
        this.source = source;
        this.dialog = dialog;
        this.callback = resultCallback;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30557, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.resultFlag[0] = true;
        EventLogUtils.logParams("PIC_CHOOSE_DEL", "ks_app_random", this.source);
        Dialog dialog = this.dialog;
        dialog.dismiss();
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            // The callback runs after dismiss has been called, so the dialog is already closing
            // when it receives 0.
            resultCallback.callback(0);
        }
    }
}
