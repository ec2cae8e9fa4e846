/*
 * Wraps the controller's showSplashContent call in a Runnable so it can be run later or on another
 * thread.
 */
package com.baidu.mobads.container.splash;

public class TransitionRunnable implements Runnable {
    final SplashTransitionController controller;

    public TransitionRunnable(SplashTransitionController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showSplashContent();
    }
}
