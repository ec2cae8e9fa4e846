/*
 * Dismisses the list dialog on any click; the clicked view is not consulted.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Listener for closing dialog.
 */
public class DismissClickListener implements View.OnClickListener {

    final ListDialog owner;

    public DismissClickListener(ListDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
