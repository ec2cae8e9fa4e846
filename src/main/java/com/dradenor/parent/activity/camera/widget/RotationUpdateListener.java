/*
 * Applies each frame value of a float ValueAnimator to one view: a RotateAnimImageView turns only
 * its drawn content via setRotate, while any other view is rotated as a whole with setRotation.
 */
package com.dradenor.parent.activity.camera.widget;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public RotationUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 19769, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) return;
        // The cast to float requires the animator to produce Float values, as
        // ValueAnimator.ofFloat does in RotateAnimHelper.
        if (view instanceof RotateAnimImageView) {
            ((RotateAnimImageView) view).setRotate((float) valueAnimator.getAnimatedValue());
        } else {
            view.setRotation((float) valueAnimator.getAnimatedValue());
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
