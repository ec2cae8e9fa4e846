/*
 * An animation listener that makes the owning search view show its guide view with argument 0 once
 * the animation starts, and then tells that view's photograph callback that the guide is visible.
 */
package com.dradenor.parent.activity.photograph.correct;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows the guide view when the animation starts and notifies the photograph callback.
 */
public final class PhotographCorrectSearchViewCClosure extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    final PhotographCorrectSearchView view;

    PhotographCorrectSearchViewCClosure(PhotographCorrectSearchView photographCorrectSearchView) {
        this.view = photographCorrectSearchView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Robust hot-patch hook: when a loaded patch takes over this method, isSupported is true
        // and the original body below is skipped.
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 16667, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view.displayGuideView(0);
        // The callback field may be unset, so it is read once into a local and checked before
        // onGuideShown(true) is called.
        PhotographCorrectSearchView.PhotographCallback photographCallback = this.view.handlePhotograph;
        if (photographCallback != null) {
            photographCallback.onGuideShown(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }
}
