/*
 * Applies each frame of an int animator to a view's layout height, so the view resizes as the
 * animation runs.
 */
package com.syronix.design.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 自定义的值变化观察者
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View targetView;

    public HeightUpdateListener(View targetView) {
        this.targetView = targetView;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this,
                changeQuickRedirect, false,
                8387,
                new Class[]{ValueAnimator.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Needs an int-valued animator such as ValueAnimator.ofInt. For example, ofInt(0, 600)
        // with the default interpolator yields 300 at half the duration.
        int newHeight = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.height = newHeight;
        // Setting the params again is what requests a new layout; changing the height field alone
        // does not.
        targetView.setLayoutParams(params);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
