/*
 * Closes the given dialog when its view is clicked, with no logging and no result flag, unless a
 * patch registered with the patch proxy handles the click first.
 */
package com.dradenor.parent.utils.photo;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhotoDismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Dialog dialog;

    public PhotoDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30561, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
