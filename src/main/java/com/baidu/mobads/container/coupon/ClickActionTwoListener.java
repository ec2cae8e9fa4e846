/*
 * Forwards a click to the controller's listener as action 2.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;

public class ClickActionTwoListener implements View.OnClickListener {
    final CouponController controller;

    public ClickActionTwoListener(CouponController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The listener is resolved on each click, so a later change is seen, and nothing happens
        // if it is null.
        if (CouponController.getListener(this.controller) != null) {
            CouponController.getListener(this.controller).onAction(2);
        }
    }
}
