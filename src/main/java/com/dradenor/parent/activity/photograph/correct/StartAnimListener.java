/*
 * Listener that CorrectLottieView's start-composition callback attaches to the view. When the
 * start animation ends, it clears the start flag and, if the shake is enabled, sets the shake path
 * and posts the shake task with no delay. When the animation is cancelled, it only clears the
 * flag. It writes the view's package-visible fields directly.
 */
package com.dradenor.parent.activity.photograph.correct;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StartAnimListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CorrectLottieView lottieView;

    StartAnimListener(CorrectLottieView lottieView) {
        this.lottieView = lottieView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 17755, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAnimationEnd(animator);
        this.lottieView.mStartAnimPlaying = false;
        // Clearing the path makes onTouchEvent's start-path check fail again, so touches resume
        // swapping images.
        this.lottieView.mPath = "";
        if (this.lottieView.mShowShakeAnim) {
            CorrectLottieView removingView = this.lottieView;
            // Any pending task is removed first so that only one is posted; a delay of 0 runs the
            // task on a later pass of the main loop rather than inside this callback.
            removingView.removeCallbacks(removingView.mShakeAnimTask);
            this.lottieView.mPath = "anim/home/camera/shake/data.json";
            CorrectLottieView postingView = this.lottieView;
            postingView.postDelayed(postingView.mShakeAnimTask, 0L);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 17756, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAnimationCancel(animator);
        // No shake is posted here, and mPath keeps the start path, so onTouchEvent keeps skipping
        // its image swap until mPath changes.
        this.lottieView.mStartAnimPlaying = false;
    }
}
