/*
 * On any click, sets the choice dialog's choice to false and then submits it, in that order.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Records a negative choice and submits it.
 */
public class NegativeClickListener implements View.OnClickListener {

    final ChoiceDialog owner;

    public NegativeClickListener(ChoiceDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.setChoice(false);
        owner.submitChoice();
    }
}
