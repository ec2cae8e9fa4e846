/*
 * Runnable that, when run, starts the animator ViewAnimator.getAnimator returns for its owner.
 */
package com.component.render;

public class AnimationStarter implements Runnable {
    final ViewAnimator owner;

    public AnimationStarter(ViewAnimator animator) {
        this.owner = animator;
    }

    @Override
    public void run() {
        ViewAnimator.getAnimator(owner).start();
    }
}
