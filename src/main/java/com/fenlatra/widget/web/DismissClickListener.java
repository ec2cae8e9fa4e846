/*
 * Closes the owner's dialog whenever the view this listener is attached to is clicked.
 */
package com.fenlatra.widget.web;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    final DialogOwner owner;

    public DismissClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The dialog is looked up at click time, not when the listener is built.
        DialogOwner.getDialog(owner).dismiss();
    }
}
