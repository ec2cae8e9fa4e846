/*
 * Copies each animated value of a ValueAnimator onto a view's rotation, using
 * RotateAnimImageView's own setRotate for that type and View.setRotation for any other view.
 */
package app.net.errors;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.widget.RotateAnimImageView;

public final class RotateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final View target;

    public RotateAnimatorListener(View target2) {
        this.target = target2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 13501, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            View view = this.target;
            // The animator must produce Float values, as ValueAnimator.ofFloat does; any other
            // value type makes the cast throw ClassCastException.
            if (view instanceof RotateAnimImageView) {
                ((RotateAnimImageView) view).setRotate(((Float) valueAnimator.getAnimatedValue()).floatValue());
            } else {
                // View.setRotation takes degrees around the view's pivot point.
                view.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        }
    }
}
