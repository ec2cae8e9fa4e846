/*
 * Dismisses the choice dialog on any click, whichever view was clicked. Unlike the positive and
 * negative listeners, it records no choice.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Dismisses the dialog when clicked.
 */
public class CloseClickListener implements View.OnClickListener {

    final ChoiceDialog owner;

    public CloseClickListener(ChoiceDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
