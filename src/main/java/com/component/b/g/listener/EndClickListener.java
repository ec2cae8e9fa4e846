/*
 * Hands a click on the end dialog to its listener, together with the dialog's action view.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Passes a click on the end dialog to its listener.
 */
public class EndClickListener implements View.OnClickListener {

    final EndDialog owner;

    public EndClickListener(EndDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only an EndDialog.Listener is called; a null listener or another type leaves the click
        // unhandled.
        Listener listener = owner.listener;
        if (listener instanceof EndDialog.Listener) {
            EndDialog.Listener l = (EndDialog.Listener)listener;
            l.onAction(owner.actionView);
        }
    }
}
