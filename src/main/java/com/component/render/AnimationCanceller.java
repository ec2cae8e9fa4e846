/*
 * Runnable that, when run, cancels the animator ViewAnimator.getAnimator returns for its owner.
 */
package com.component.render;

public class AnimationCanceller implements Runnable {
    final ViewAnimator owner;

    public AnimationCanceller(ViewAnimator animator) {
        this.owner = animator;
    }

    @Override
    public void run() {
        ViewAnimator.getAnimator(owner).cancel();
    }
}
