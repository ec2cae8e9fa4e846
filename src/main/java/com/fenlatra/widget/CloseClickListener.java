/*
 * Handles a click on the coupon card's close icon. It first hides the card, then passes the same
 * click to the card's own listener, if one was set.
 */
package com.fenlatra.widget;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    final CouponView card;

    public CloseClickListener(CouponView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        CouponView.hideCard(card);
        if (CouponView.getClickListener(card) != null) {
            CouponView.getClickListener(card).onClick(v);
        }
    }
}
