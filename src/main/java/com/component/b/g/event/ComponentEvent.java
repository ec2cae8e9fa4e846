/*
 * Declares the named events of the "component" category as shared constants, mirroring AdEvent for
 * component-level visibility, show, dismiss, click, animation and timer signals.
 */
package com.component.b.g.event;

import com.component.b.b.AdError2;
import com.component.b.b.AdPayload;

public class ComponentEvent extends AdPayload {

    public static final String COMPONENT_CATEGORY   = "component";

    public static final AdPayload VISIBLE           = new ComponentEvent("on_component_visible");
    public static final AdPayload INVISIBLE         = new ComponentEvent("on_component_invisible");
    /**
     * SHOW, DISMISS, LOTTIE_PLAY and LOTTIE_FINISH are the sticky ones; the visibility and click
     * events are not.
     */
    public static final AdPayload SHOW              = new ComponentEvent("on_component_show").setSticky(true);
    public static final AdPayload DISMISS           = new ComponentEvent("on_component_dismiss").setSticky(true);
    public static final AdPayload CLICK             = new ComponentEvent("on_click_event");
    public static final AdPayload LOTTIE_PLAY       = new ComponentEvent("on_lottie_play_event").setSticky(true);
    public static final AdPayload LOTTIE_FINISH     = new ComponentEvent("on_lottie_finish_event").setSticky(true);
    /**
     * Like AdEvent.VIDEO_TIMER, the timer event is an AdError2 instead of a ComponentEvent.
     */
    public static final AdPayload COMPONENT_TIMER   = new AdError2("on_component_timer", COMPONENT_CATEGORY);

    public ComponentEvent(String key) {
        super(key, COMPONENT_CATEGORY);
    }
}
