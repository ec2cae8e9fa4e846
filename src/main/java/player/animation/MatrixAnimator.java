/*
 * A ValueAnimator that is its own update and lifecycle listener and animates a TextureView
 * transform. On each update, the animated fraction is used per element with startValues and
 * endValues to fill currentValues. These values are loaded into currentMatrix and applied to the
 * holder's TextureView. When the animation ends, it detaches from the shared AnimationHolder and
 * clears the animating flag, but only if it is still the holder's current animator. This way an
 * older animator that ends late cannot reset state owned by a newer one. Both callbacks cast this
 * to GestureAnimator, so no other subclass can be used.
 */
package player.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.TextureView;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Matrix baseMatrix;
    public Matrix targetMatrix;
    public Matrix currentMatrix;
    /**
     * Each array holds the nine values of a Matrix. The update loop needs startValues, endValues
     * and currentValues all non-null, with at least nine entries each.
     */
    public float[] startValues;
    public float[] currentValues;
    public float[] endValues;

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    @CallSuper
    public final void onAnimationEnd(Animator animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33463, new Class[]{Animator.class}, void.class).isSupported) {
            GestureAnimator gestureAnimator = (GestureAnimator) this;
            if (!PatchProxy.proxy(new Object[]{this}, gestureAnimator, GestureAnimator.changeQuickRedirect, false, 33469,
                    new Class[]{ValueAnimator.class}, void.class).isSupported) {
                AnimationHolder state = gestureAnimator.state;
                if (this == state.animator) {
                    state.animator = null;
                    if (!PatchProxy.proxy(new Object[]{state}, null, AnimationHolder.changeQuickRedirect, true, 33467,
                            new Class[]{AnimationHolder.class}, void.class).isSupported) {
                        state.animating = false;
                    }
                }
            }
        }
    }

    @Override
    @CallSuper
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33461, new Class[]{ValueAnimator.class}, void.class).isSupported) {
            // The cast requires the animator to produce Float values, so it must run over floats,
            // for example 0 to 1.
            float percent = (Float) animation.getAnimatedValue();
            Matrix matrix = currentMatrix;
            if (!PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 33462, new Class[]{float.class}, void.class).isSupported && baseMatrix != null && targetMatrix != null) {
                for (int i = 0; i < 9; i++) {
                    currentValues[i] = androidx.appcompat.graphics.drawable.a_2.b(endValues[i], startValues[i], percent, startValues[i]);
                }
                matrix.setValues(currentValues);
                GestureAnimator gestureAnimator = (GestureAnimator) this;
                if (!PatchProxy.proxy(new Object[]{matrix}, gestureAnimator, GestureAnimator.changeQuickRedirect, false, 33468,
                        new Class[]{Matrix.class}, void.class).isSupported) {
                    // When no view is returned, the computed matrix stays in currentMatrix but is
                    // not applied to anything.
                    TextureView view = gestureAnimator.state.gestureController.getTextureView();
                    if (view != null) {
                        view.setTransform(matrix);
                    }
                }
            }
        }
    }
}
