/*
 * Plays or stops the bound component's animation on each event, and acts only when the view is an
 * AdHelper.
 */
package com.component.b.g.action;

import android.view.View;

import com.component.b.a.AdHelper;
import com.component.b.b.EventListener2;
import com.component.b.f.ViewAttributes;

/**
 * Plays or stops the animation of the bound component depending on the action.
 */
public class LottiePlayAction extends EventListener2 {

    public LottiePlayAction(View component, ViewAttributes.Spec spec) {
        super(component, spec);
    }

    @Override
    public void handle(EventData d) {
        if (view instanceof AdHelper) {
            // Only "play_lottie" plays; any other action, including a null one, stops.
            if ("play_lottie".equals(getAction())) {
                ((AdHelper)view).play();
            }
            else {
                ((AdHelper)view).stop();
            }
        }
    }
}
