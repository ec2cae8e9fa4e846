/*
 * Runs on the root's queue after startAnimation posts it, and plays the prepared slide set. When
 * both cards exist, a 320 ms swing follows the slide: the foreground card turns to 2 degrees and
 * the background card to -5 degrees. Otherwise only the slide plays.
 */
package com.fenlatra.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

public class BookmarkStartRunnable implements Runnable {

    final BookmarkAnimController owner;
    final AnimatorSet animatorSet;

    public BookmarkStartRunnable(BookmarkAnimController owner, AnimatorSet animatorSet) {
        this.owner = owner;
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        AnimatorSet fullSet = new AnimatorSet();
        fullSet.setInterpolator(new LinearInterpolator());
        if (BookmarkAnimController.getForegroundCard(owner) != null && BookmarkAnimController.getBackgroundCard(owner) != null) {
            // The pivot is set to the top-edge midpoint, so each card swings like a hanging tag. A
            // card 600 px wide pivots at (300, 0). Widths are read here, at run time, rather than
            // when the animation was built.
            BookmarkAnimController.getForegroundCard(owner).setPivotX(BookmarkAnimController.getForegroundCard(owner).getWidth() / 2.0f);
            BookmarkAnimController.getForegroundCard(owner).setPivotY(0);
            ObjectAnimator frontAnim = ObjectAnimator.ofFloat(BookmarkAnimController.getForegroundCard(owner), "rotation", 0.0f, 2.f);
            frontAnim.setDuration(320);
            BookmarkAnimController.getBackgroundCard(owner).setPivotX(BookmarkAnimController.getBackgroundCard(owner).getWidth() / 2.0f);
            BookmarkAnimController.getBackgroundCard(owner).setPivotY(0);
            ObjectAnimator backAnim = ObjectAnimator.ofFloat(BookmarkAnimController.getBackgroundCard(owner), "rotation", 0, -5);
            backAnim.setDuration(320);
            // after(animatorSet) starts both rotations together once the 480 ms slide ends, for
            // roughly 800 ms in total.
            fullSet.play(frontAnim).with(backAnim).after(animatorSet);
        } else {
            fullSet.play(animatorSet);
        }
        fullSet.start();
    }

}
