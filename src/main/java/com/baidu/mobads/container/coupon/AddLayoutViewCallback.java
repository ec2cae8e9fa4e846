/*
 * Adds a view delivered by an asynchronous view load to a coupon layout, placing it with layout
 * params that are fixed when the callback is built.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;
import android.widget.RelativeLayout;

import com.component.ui.widget.callback.ViewLoadCallback;

public class AddLayoutViewCallback extends ViewLoadCallback {
    final CouponLayout layout;
    final RelativeLayout.LayoutParams layoutParams;

    public AddLayoutViewCallback(CouponLayout couponLayout, RelativeLayout.LayoutParams layoutParams) {
        this.layout = couponLayout;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onViewLoaded(View view, String str, String str2) {
        // The two string arguments are ignored, and the view is added with the same stored params
        // each time this fires.
        this.layout.addView(view, this.layoutParams);
    }
}
