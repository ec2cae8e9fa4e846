/*
 * Turns a click into action 1 on the controller's listener.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;

public class ClickActionOneListener implements View.OnClickListener {
    final CouponController controller;

    public ClickActionOneListener(CouponController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up on every click rather than cached, and a click is dropped when
        // no listener is set.
        if (CouponController.getListener(this.controller) != null) {
            CouponController.getListener(this.controller).onAction(1);
        }
    }
}
