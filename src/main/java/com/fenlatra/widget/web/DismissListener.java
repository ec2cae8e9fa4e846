/*
 * Forwards a dialog's dismissal to the owning CancelDispatcher through onDialogDismissed.
 */
package com.fenlatra.widget.web;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    final CancelDispatcher owner;

    public DismissListener(CancelDispatcher cancelDispatcher) {
        owner=cancelDispatcher;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onDialogDismissed();
    }
}
