/*
 * When an animator ends, hands both stored views to the controller's finishTransition, so the
 * controller decides what happens to them afterwards.
 */
package com.baidu.mobads.container.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class TransitionEndListener extends AnimatorListenerAdapter {
    final SplashTransitionController controller;
    final View view;
    final View secondView;

    public TransitionEndListener(SplashTransitionController controller, View view, View secondView) {
        this.controller = controller;
        this.view = view;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This also runs after a cancel, because Animator reports the end after cancelling.
        SplashTransitionController.finishTransition(controller, view, secondView);
    }
}
