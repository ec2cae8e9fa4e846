/*
 * Animator update listener that applies each animated value as a rotation to one view.
 */
package app.media;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.homework.searchai.ui.view.RotateAnimImageView;

public final class RotationAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final View view;

    public RotationAnimListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 12592, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            View view = this.view;
            // The animated value must be a Float, or the cast throws ClassCastException. A
            // RotateAnimImageView takes the angle through its own setRotate; any other view uses
            // View.setRotation.
            if (view instanceof RotateAnimImageView) {
                ((RotateAnimImageView) view).setRotate(((Float) valueAnimator.getAnimatedValue()).floatValue());
            } else {
                view.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        }
    }
}
