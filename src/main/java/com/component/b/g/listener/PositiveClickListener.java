/*
 * On any click, sets the choice dialog's choice to true and then submits it, in that order.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Records a positive choice and submits it.
 */
public class PositiveClickListener implements View.OnClickListener {

    final ChoiceDialog owner;

    public PositiveClickListener(ChoiceDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.setChoice(true);
        owner.submitChoice();
    }
}
