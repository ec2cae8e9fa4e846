/*
 * Forwards each animator frame to a static update method of the held view, with the type given at
 * construction choosing which method.
 */
package com.dradenor.calrevan.search;

import android.animation.ValueAnimator;
import android.view.View;

import com.homework.fastad.common.view.SlideComponentWaveView;

public final class AnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int type;

    public AnimationUpdateHandler(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 casts the view to FuseResultPage, and any other value casts it to
        // SlideComponentWaveView, so a type and view that don't match throw ClassCastException on
        // the first frame.
        switch (type) {
            case 0:
                FuseResultPage.handleAnimationUpdate((FuseResultPage) this.view, valueAnimator);
                return;
            default:
                SlideComponentWaveView.onWaveAnimationUpdate((SlideComponentWaveView) this.view, valueAnimator);
        }
    }
}
