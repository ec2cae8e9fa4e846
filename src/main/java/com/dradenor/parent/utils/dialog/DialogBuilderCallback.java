/*
 * Click listener that dismisses the dialog held by the DialogManager it was built with.
 * DialogBuilder keeps one as closeListener, so button and icon taps close the dialog before any
 * caller callback runs.
 */
package com.dradenor.parent.utils.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogBuilderCallback
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogManager controller;

    public DialogBuilderCallback(final DialogManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30445, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        controller.dismiss();
    }
}
