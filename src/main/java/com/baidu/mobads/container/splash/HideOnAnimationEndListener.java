package com.baidu.mobads.container.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides a view once its animation ends.
 */
public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final SplashTransitionController controller;
    final View view;

    public HideOnAnimationEndListener(SplashTransitionController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // View.INVISIBLE, so the view keeps its layout space instead of collapsing as GONE
        // would.
        this.view.setVisibility(View.INVISIBLE);
    }
}
