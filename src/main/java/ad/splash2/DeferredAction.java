package ad.splash2;

import android.view.View;

import com.homework.alrato.common.tool.RingAnimationHelper;

import id.CodePosPolicy;
import host.HostProvider;

/**
 * Runnable shared by several posted actions; {@code kind} selects which one runs.
 */
public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DeferredAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        // Kind 0 runs the ring animation; any other kind is treated as a code-policy dispatch.
        switch (this.kind) {
            case 0:
                BaiduHalfSplashView splashView = (BaiduHalfSplashView) this.first;
                View leftCircle = (View) this.second;
                View rightDot = (View) this.third;
                View progressBar = (View) this.fourth;
                // Cleared before the checks so the view no longer holds this action even when the
                // animation is skipped.
                splashView.pendingAction = null;
                // Skip once the view is destroyed or either ring view is missing; the progress bar
                // is still dereferenced unguarded.
                if (!splashView.getReleased().get() && leftCircle != null && rightDot != null) {
                    // Animation size follows the progress bar's measured size, so it must already
                    // be laid out or both values are zero.
                    splashView.animators = RingAnimationHelper.startRingAnimation(
                            leftCircle,
                            rightDot,
                            progressBar.getMeasuredWidth(),
                            progressBar.getMeasuredHeight()
                    );
                }
                break;
            default:
                // Default branch expects the slots in this order: request, policy, (unread),
                // host provider; the policy runs on the request's code and position, as
                // app.share.TaskRunner's kind 1 runs it.
                CodePosPolicy.Request code = (CodePosPolicy.Request) this.first;
                CodePosPolicy policy = (CodePosPolicy) this.second;
                HostProvider provider = (HostProvider) this.fourth;
                policy.apply(code.code, code.pos, provider);
                break;
        }
    }
}
