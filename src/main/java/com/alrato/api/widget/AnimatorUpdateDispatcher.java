/*
 * Forwards each ValueAnimator frame to one of three static update handlers, chosen by the integer
 * given at construction and applied to the stored layout, which is cast to that handler's type
 * only when a frame arrives.
 */
package com.alrato.api.widget;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.dradenor.calrevan.book.ExerciseBookImageDecorContainer;
import com.dradenor.parent.whole.widget.WebViewDialog;

public final class AnimatorUpdateDispatcher implements android.animation.ValueAnimator.AnimatorUpdateListener {

    public final int that;
    public final FrameLayout kind;

    public AnimatorUpdateDispatcher(FrameLayout frameLayout, int i) {
        this.that = i;
        this.kind = frameLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Values 0 and 1 pick their own handlers; every other value, negative ones included, falls
        // to the default branch.
        switch (this.that) {
            case 0:
                ArcView.onAnimatorUpdate((ArcView) this.kind, valueAnimator);
                return;
            case 1:
                WebViewDialog.onResetHeightAnimUpdate((WebViewDialog) this.kind, valueAnimator);
                return;
            default:
                ExerciseBookImageDecorContainer.alphaAnimationUpdate((ExerciseBookImageDecorContainer) this.kind, valueAnimator);
        }
    }

}
