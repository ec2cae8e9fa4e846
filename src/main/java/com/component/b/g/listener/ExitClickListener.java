/*
 * Dismisses the exit dialog on any click, whichever view was clicked.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Listener for closing dialog.
 */
public class ExitClickListener implements View.OnClickListener {

    final ExitDialog owner;

    public ExitClickListener(ExitDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
