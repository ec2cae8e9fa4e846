/*
 * Click listener that dismisses the countdown dialog on any click, whichever view was clicked.
 */
package com.component.b.g.listener;

import android.view.View;

public class SecondCloseClickListener implements View.OnClickListener {

    final CountdownDialog owner;

    public SecondCloseClickListener(CountdownDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
