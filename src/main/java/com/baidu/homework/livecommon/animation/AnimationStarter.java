/*
 * Runs the exit half of a shared-element transition with the params produced by
 * AnimationBuilder.build. finishWithAnimation plays the exit animation and finishes the activity
 * only after it ends.
 */
package com.baidu.homework.livecommon.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.animation.DecelerateInterpolator;

import com.baidu.homework.livecommon.sharedelement.SharedElementTransition;
import com.baidu.homework.livecommon.sharedelement.TransitionParams;

public
class AnimationStarter {

    private final TransitionParams params;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;

    public AnimationStarter(TransitionParams params) {
        this.params = params;
    }

    /**
     * activity is final because the completion Runnable captures it.
     */
    public void finishWithAnimation(final Activity activity) {
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }

        SharedElementTransition.startExitAnimation(
                params,
                interpolator,
                new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        // Zero for both resources disables the system window animation after
                        // finish, so only the shared-element exit is seen.
                        activity.overridePendingTransition(0, 0);
                    }
                },
                listener
        );

    }
}
