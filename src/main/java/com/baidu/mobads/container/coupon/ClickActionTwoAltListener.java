/*
 * A click listener that reports action 2 to the controller's listener.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;

public class ClickActionTwoAltListener implements View.OnClickListener {
    final CouponController controller;

    public ClickActionTwoAltListener(CouponController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The controller's listener is read fresh at click time, and when it is null the click has
        // no effect.
        if (CouponController.getListener(this.controller) != null) {
            CouponController.getListener(this.controller).onAction(2);
        }
    }
}
