/*
 * Handles the chooser's cancel button: it writes true into the shared one-element result flag,
 * logs a cancel event tagged with source, and dismisses the dialog.
 */
package com.dradenor.parent.utils.photo;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.adx.report.EventLogUtils;

public final class PhotoCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String source;
    public final boolean[] resultFlag;
    public final Dialog dialog;

    public PhotoCancelClickListener(boolean[] resultFlag, String source, Dialog dialog) {
        this.resultFlag = resultFlag;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30556, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the dismiss call, so code that runs on dismissal already sees
        // true.
        this.resultFlag[0] = true;
        EventLogUtils.logParams("PIC_CHOOSE_CANCEL", "ks_app_random", this.source);
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
