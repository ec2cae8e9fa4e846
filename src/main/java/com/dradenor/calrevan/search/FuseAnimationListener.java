/*
 * Forwards each frame of a ValueAnimator to one of two static update handlers, chosen by the kind
 * given at construction.
 */
package com.dradenor.calrevan.search;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

public final class FuseAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final FrameLayout layout;

    public FuseAnimationListener(FrameLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // When kind is 0 the layout must be a FuseImageDecorContainer. Any other kind casts it to
        // FuseResultPage, so a layout that does not match its kind throws ClassCastException on
        // the first frame.
        switch (kind) {
            case 0:
                FuseImageDecorContainer.onDecorAnimationUpdate((FuseImageDecorContainer) layout, valueAnimator);
                break;
            default:
                FuseResultPage.updateArtificialAlpha((FuseResultPage) layout, valueAnimator);
                break;
        }
    }
}
