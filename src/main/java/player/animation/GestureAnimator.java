/*
 * A concrete MatrixAnimator bound to one AnimationHolder. The constructor allocates all three
 * matrices so that update callbacks can write into currentMatrix without a null check.
 */
package player.animation;

import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;

public final class GestureAnimator extends MatrixAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AnimationHolder state;

    public GestureAnimator(AnimationHolder state) {
        this.state = state;
        this.baseMatrix = new Matrix();
        this.targetMatrix = new Matrix();
        this.currentMatrix = new Matrix();
    }
}
