/*
 * A click listener that forwards any click to the controller's listener as action 1.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;

public class ClickActionOneAltListener implements View.OnClickListener {
    final CouponController controller;

    public ClickActionOneAltListener(CouponController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The listener is fetched on each click, so one set after attachment is used, and a null
        // listener makes the click do nothing.
        if (CouponController.getListener(this.controller) != null) {
            CouponController.getListener(this.controller).onAction(1);
        }
    }
}
