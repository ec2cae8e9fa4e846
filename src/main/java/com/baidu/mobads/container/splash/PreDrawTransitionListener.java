/*
 * Starts the splash transition once the container view is laid out and about to draw, picking the
 * animation from the controller's transition type. Type 2 runs a SplashTransition over 1000 ms
 * across the container, the image view and the layout provider's target view. Any other type runs
 * a ChangeBounds over 240 ms across the container (passed twice) and the image view.
 */
package com.baidu.mobads.container.splash;

import android.transition.ChangeBounds;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PreDrawTransitionListener implements ViewTreeObserver.OnPreDrawListener {
    final SplashTransitionController controller;
    final ImageView imageView;

    public PreDrawTransitionListener(SplashTransitionController controller, ImageView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public boolean onPreDraw() {
        // Runs once: the listener removes itself before starting the transition
        SplashTransitionController.getContainerView(controller).getViewTreeObserver().removeOnPreDrawListener(this);
        // Any value other than 2 falls through to ChangeBounds.
        if (SplashTransitionController.getTransitionType(controller) == 2) {
            SplashTransitionController.startTransition(
                    controller,
                    new SplashTransition(),
                    SplashTransitionController.getContainerView(controller),
                    imageView,
                    SplashTransitionController.getLayoutProvider(controller).getTargetView(),
                    1000);
        } else {
            SplashTransitionController.startTransition(
                    controller,
                    new ChangeBounds(),
                    SplashTransitionController.getContainerView(controller),
                    SplashTransitionController.getContainerView(controller),
                    imageView,
                    240);
        }
        // Returning true lets this frame draw; false would cancel it.
        return true;
    }
}
