/*
 * Shared state for gesture animations on a video view: whether an animation runs, whether bounds
 * correction is on, the current animator, and the controller that supplies the TextureView. cancel
 * ends a running or started animator and then clears the reference.
 */
package player.animation;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;

public final class AnimationHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean animating;
    /** After a pinch the picture is moved back inside the view. */
    public boolean boundsCorrectionEnabled = true;
    public ValueAnimator animator;
    public GestureVideoController.TextureProvider gestureController;

    public final void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33465, new Class[0], void.class).isSupported) {
            // end() applies the animator's final value and notifies its end listeners.
            if (!(animator == null || (!animator.isRunning() && !animator.isStarted()))) {
                animator.end();
            }
            animator = null;
        }
    }
}
