/*
 * A task run through SafeRunnable that starts the coupon layout's enter animator.
 */
package com.baidu.mobads.container.coupon;

import com.baidu.mobads.container.util.SafeRunnableUtils;

public class StartViewTask extends SafeRunnableUtils.SafeRunnable {
    final CouponLayout layout;

    public StartViewTask(CouponLayout couponLayout) {
        this.layout = couponLayout;
    }

    @Override
    public void safeRun() {
        // The animator is read through the layout's static accessor, and a null enter animator
        // means nothing starts.
        if (CouponLayout.getEnterAnimator(this.layout) != null) {
            CouponLayout.getEnterAnimator(this.layout).start();
        }
    }
}
