/*
 * Once an animation chain is ready, registers each of the owner's reward names with the stage and
 * then plays the owner's entrance animation. All binding finishes before the animation is started.
 */
package com.component.b.g.listener;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.baidu.mobads.container.util.animation.AnimatorRunner;
import com.baidu.mobads.container.util.animation.ViewAnimator;
import com.component.core.event.AdExtra;
import com.component.core.event.AdPayload;
import com.component.core.event.AdStage;
import com.component.core.event.AnimationChain;
import com.component.b.g.event.ComponentEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimatedCardCallback implements AnimationChain.ChainCallback {
    final TouchRegistry.ActionHost owner;
    final AdStage stage;
    /**
     * Raw list passed unchanged to every bind call, so all reward names share the same list.
     */
    final List names;

    public AnimatedCardCallback(TouchRegistry.ActionHost host, AdStage stage, List names) {
        this.owner = host;
        this.stage = stage;
        this.names = names;
    }

    @Override
    public void onChainReady(AnimationChain chain, AdPayload payload, AdExtra extra) {
        // Each element is cast to String below, so a non-String entry in the owner's reward names
        // would throw ClassCastException and stop both binding and the animation.
        Iterator iterator = TouchRegistry.ActionHost.getRewardNames(this.owner).iterator();

        while (iterator.hasNext()) {
            String rewardName = (String) iterator.next();
            // Every name gets its own event from ComponentEvent.obtain(), while the stage and
            // names list are the same for all.
            this.stage.bind(rewardName, ComponentEvent.obtain(), this.names);
        }

        // Slide up while fading in, played together as one group
        ViewAnimator translateAnim = ViewAnimator.with(this.owner).duration(320).from("39").to("0").interpolator(new AccelerateDecelerateInterpolator()).property(ViewAnimator.AnimateProperty.TRANSLATE_Y);
        // The fade ends at 200 ms and the slide at 320 ms, so the card is fully opaque for the
        // last 120 ms of movement.
        ViewAnimator alphaAnim = ViewAnimator.with(this.owner).duration(200).from("0").to("1").property(ViewAnimator.AnimateProperty.ALPHA);

        ArrayList<ViewAnimator> animators = new ArrayList();
        animators.add(translateAnim);
        animators.add(alphaAnim);

        // The GROUP property makes the two children one animator, and AnimatorRunner.run starts
        // that group rather than each child separately.
        ViewAnimator combined = ViewAnimator.with(this.owner).children(animators).property(ViewAnimator.AnimateProperty.GROUP);
        AnimatorRunner.run(combined);
    }
}
