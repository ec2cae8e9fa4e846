package com.component.b.g.action;

import android.view.View;

import com.component.b.b.EventListener2;
import com.component.b.f.ViewAttributes;
import com.component.b.g.event.PlayerEvents;

/**
 * Sends the pause event for the "pause_video" action and the resume event otherwise.
 */
public class PauseVideoAction extends EventListener2 {

    public PauseVideoAction(View component, ViewAttributes.Spec spec) {
        super(component, spec);
    }

    @Override
    public void handle(EventData d) {
        // Any action other than "pause_video" dispatches the resume event.
        if ("pause_video".equals(getAction())) {
            d.dispatch(PlayerEvents.PAUSE_VIDEO, null);
        }
        else {
            d.dispatch(PlayerEvents.RESUME_VIDEO, null);
        }
    }
}
