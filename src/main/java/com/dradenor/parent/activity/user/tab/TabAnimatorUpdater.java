/*
 * Animator update listener that forwards each frame to one of two static update helpers, chosen by
 * an integer type fixed at construction.
 */
package com.dradenor.parent.activity.user.tab;

import android.animation.ValueAnimator;
import android.view.View;

import com.dradenor.parent.widget.CircleProgressView;

public final class TabAnimatorUpdater implements android.animation.ValueAnimator.AnimatorUpdateListener{

    public final int type;
    public final View view;

    public TabAnimatorUpdater(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 expects a UFTitleBarView; any other value expects a CircleProgressView, and a
        // view of the wrong class throws ClassCastException.
        switch (this.type) {
            case 0:
                UFTitleBarView.updateAlphaFromShow((UFTitleBarView) this.view, valueAnimator);
                return;
            default:
                CircleProgressView.updateProgress((CircleProgressView) this.view, valueAnimator);
                return;
        }
    }
}
