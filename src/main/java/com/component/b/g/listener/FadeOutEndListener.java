/*
 * Finishes the choice dialog from an animator lifecycle callback.
 */
package com.component.b.g.listener;

import android.animation.Animator;

import com.component.render.ViewAnimator;

/**
 * Removes itself, marks the dialog as done and finishes it.
 */
public class FadeOutEndListener extends ViewAnimator.LifecycleListener {

    final ChoiceDialog owner;
    final ViewAnimator animatorHost;

    public FadeOutEndListener(ChoiceDialog dialog, ViewAnimator host) {
        owner = dialog;
        animatorHost = host;
    }

    @Override
    public void onAnimationStarted(Animator animation) {
        // Runs at animation start. Removing itself first stops a restart from finishing the dialog
        // twice. status is set to 1 before finish(), so it is already updated when finish runs.
        animatorHost.removeListener(this);
        owner.status.set(1);
        owner.finish();
    }
}
