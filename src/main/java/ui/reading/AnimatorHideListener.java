/*
 * Hides a view once the animation it listens to finishes; start, cancel and repeat events do
 * nothing.
 */
package ui.reading;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnimatorHideListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final View view;

    public AnimatorHideListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A handling patch or a null view returns early. Android also calls onAnimationEnd after a
        // cancel, so a cancelled animation still hides the view.
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 5578, new Class[]{Animator.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
