/*
 * Ignores any loaded view. onViewLoaded has an empty body, so a load that completes through this
 * callback adds nothing and leaves the held controller untouched.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;

import com.component.ui.widget.callback.ViewLoadCallback;

public class NoOpViewCallback extends ViewLoadCallback {
    final CouponController controller;

    public NoOpViewCallback(CouponController controller) {
        this.controller = controller;
    }

    @Override
    public void onViewLoaded(View view, String str, String str2) {
    }
}
