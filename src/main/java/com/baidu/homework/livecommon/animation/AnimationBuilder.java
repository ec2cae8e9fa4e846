/*
 * Prepares the enter half of a shared-element transition and returns an AnimationStarter that
 * holds its parameters for the later exit. fromIntent keeps the launching Intent and setView names
 * the target view. build hands the Intent's extras, a caller bundle, a 300 ms duration and a
 * decelerate interpolator to SharedElementTransition.prepareEnterAnimation.
 */
package com.baidu.homework.livecommon.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.baidu.homework.livecommon.sharedelement.SharedElementTransition;
import com.baidu.homework.livecommon.sharedelement.TransitionParams;

public
class AnimationBuilder {
    private View view;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;
    private int duration = 300;
    private Intent intent;

    /**
     * The constructor is private, so fromIntent is the only way to create a builder.
     */
    private AnimationBuilder(Intent intent) {
        this.intent = intent;
    }

    public static AnimationBuilder fromIntent(Intent intent) {
        return new AnimationBuilder(intent);
    }

    public AnimationBuilder setView(View view) {
        this.view = view;
        return this;
    }


    public AnimationStarter build(Bundle bundle) {
        // The first build installs a DecelerateInterpolator, and later builds on the same builder
        // reuse it.
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }
        // setView must run first; a null view fails here.
        Context context = view.getContext();

        // getExtras returns null for an Intent without extras, and that null is passed through.
        Bundle bundle1 = intent.getExtras();

        TransitionParams params = SharedElementTransition.prepareEnterAnimation(
                context,
                view,
                bundle1,
                bundle,
                duration,
                interpolator,
                listener
        );

        return new AnimationStarter(params);
    }
}
