/*
 * Hides the card view on any click and records close state 3 on it.
 */
package com.component.b.g.listener;

import android.view.View;

public class HideOnClickListener implements View.OnClickListener {
    final CardHolders.CardView2 view;

    public HideOnClickListener(CardHolders.CardView2 cardView) {
        this.view = cardView;
    }

    @Override
    public void onClick(View clicked) {
        // GONE also releases the view's layout space.
        this.view.setVisibility(View.GONE);
        this.view.closeState = 3;
    }
}
