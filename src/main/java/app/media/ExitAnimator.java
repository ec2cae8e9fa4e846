/*
 * Handles clicks on two views by running a short exit animation that slides the content down while
 * fading it out. A click on the first id runs the animation, unless a patch claims that step, and
 * then notifies the dismiss listener held in the app-wide config, if one is set. A click on the
 * second id only animates. Clicks on any other id do nothing.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.camera.callback.AppConfigHolder;
import camera.callback.DismissListener;

public final class ExitAnimator implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewGroup container;

    /**
     * Moves the target 60 pixels down and fades it from opaque to transparent, both over the same
     * 300 ms.
     */
    public final void animateOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing true makes both child animations share the set's interpolator, so the slide and
        // the fade stay in step.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 60.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Fill-after keeps the view at its end state, moved and invisible, instead of snapping
        // back when the animation finishes.
        animationSet.setFillAfter(true);
        animationSet.setDuration(300L);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12537, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // only patch hooks run here; there is no default behaviour
                if (!PatchProxy.proxy(new Object[]{ExitAnimator.this}, null, ExitAnimator.changeQuickRedirect, true, 12533, new Class[]{ExitAnimator.class}, Void.TYPE).isSupported) {
                    PatchProxy.proxy(new Object[0], ExitAnimator.this, ExitAnimator.changeQuickRedirect, false, 12530, new Class[0], Void.TYPE);
                }
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12536, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                throw null;
            }
        });
        throw null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12528, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This id is checked first. It is the only one that also reaches the dismiss listener.
        if (view.getId() == 2131296921) {
            // This patch check guards only the animation. The listener lookup below runs whether
            // or not a patch handled the animation.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12529, new Class[0], Void.TYPE).isSupported) {
                animateOut();
            }
            // The listener is read from the config singleton on each click and may be null, in
            // which case nothing is notified.
            DismissListener listener = AppConfigHolder.AdConfigHolder.getInstance().getConfig().getDismissListener();
            if (listener != null) {
                listener.onDismiss();
                return;
            }
            return;
        }
        // This id animates without notifying the listener.
        if (view.getId() == 2131296920) {
            animateOut();
        }
    }
}
