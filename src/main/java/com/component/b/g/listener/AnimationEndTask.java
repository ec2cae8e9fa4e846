/*
 * Shows a list dialog from an animator lifecycle callback and detaches itself from the animator
 * first.
 */
package com.component.b.g.listener;

import android.animation.Animator;

import com.component.render.ViewAnimator;

/**
 * Removes itself and shows the dialog.
 */
public class AnimationEndTask extends ViewAnimator.LifecycleListener {

    final ListDialog owner;
    final ViewAnimator animatorHost;

    public AnimationEndTask(ListDialog dialog, ViewAnimator host) {
        owner = dialog;
        animatorHost = host;
    }

    /**
     * This runs when the animation starts, not when it ends. Removing the listener first means
     * each registration shows the dialog once.
     */
    @Override
    public void onAnimationStarted(Animator animation) {
        animatorHost.removeListener(this);
        owner.show();
    }
}
