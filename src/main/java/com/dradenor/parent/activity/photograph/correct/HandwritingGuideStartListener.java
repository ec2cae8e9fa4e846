/*
 * Animator start listener for the handwriting view: it calls displayGuideView(0) on the view, then
 * tells the view's PhotographHandler, if one is set, that the state changed to true.
 */
package com.dradenor.parent.activity.photograph.correct;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HandwritingGuideStartListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * handlePhotograph is read only when the animation starts, so a handler set after construction
     * is still notified.
     */
    final PhotographCorrectSearchHandwritingView view;

    HandwritingGuideStartListener(PhotographCorrectSearchHandwritingView photographCorrectSearchHandwritingView) {
        this.view = photographCorrectSearchHandwritingView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 17819, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view.displayGuideView(0);
        PhotographCorrectSearchHandwritingView.PhotographHandler photographHandler = this.view.handlePhotograph;
        // Without a handler, the guide is still shown but no one is notified.
        if (photographHandler == null) {
            return;
        }
        photographHandler.onPhotographStateChanged(true);
    }
}
