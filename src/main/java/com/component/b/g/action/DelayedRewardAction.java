/*
 * Dispatches a reward event once a timer kept by the host passes a configured delay. The spec's
 * "type" picks which elapsed value to read ("show", "click" or "open"). handle() compares the long
 * stored under the matching ad_*_time key with the delay; these are the keys AdStateTracker.get()
 * answers. The dispatched REWARD_AD event is one that AdStateTracker registers for.
 */
package com.component.b.g.action;

import android.view.View;

import com.component.b.b.AdExtra;
import com.component.b.b.EventListener2;
import com.component.b.f.ViewAttributes;
import com.component.b.g.event.PlayerEvents;

import org.json.JSONObject;

/**
 * Fires the reward event once the configured number of seconds has passed
 * since the ad was shown, clicked or opened.
 */
public class DelayedRewardAction extends EventListener2 {

    private static final String SHOW_TYPE     = "show";
    private static final String CLICK_TYPE    = "click";
    private static final String OPEN_TYPE     = "open";

    private final int           afterSeconds;
    private final String        type;

    public DelayedRewardAction(View component, ViewAttributes.Spec spec) {
        super(component, spec);
        JSONObject config = spec.getJson();
        type = config.optString("type");
        int time = 0;
        try {
            // A missing or non-numeric "after_seconds" makes parseInt throw, which leaves a delay
            // of 0, so the reward fires on any positive elapsed time.
            time = Integer.parseInt(config.optString("after_seconds"));
        }
        catch (NumberFormatException e) {
        }
        afterSeconds = time;
    }

    private void fireEvent(EventData d) {
        // "rd_nm" is the key AdStateTracker.onEvent reads the source name from.
        d.dispatch(PlayerEvents.REWARD_AD, new AdExtra().put(
                "rd_nm",
                params.getString("source_name", "")));
    }

    @Override
    public void handle(EventData d) {
        // optString yields "" when "type" is absent, so the switch never sees null; an unknown
        // type matches no case and does nothing.
        switch (type) {
            case SHOW_TYPE:
                // The check is strict and in milliseconds: an "after_seconds" of 15 needs more
                // than 15000. The long literal keeps the product from overflowing int. Every call
                // that passes the check dispatches again.
                if (d.getLong("ad_show_time", 0L) > afterSeconds * 1000L) {
                    fireEvent(d);
                }
                break;
            case CLICK_TYPE:
                if (d.getLong("ad_click_time", 0L) > afterSeconds * 1000L) {
                    fireEvent(d);
                }
                break;
            case OPEN_TYPE:
                if (d.getLong("ad_open_time", 0L) > afterSeconds * 1000L) {
                    fireEvent(d);
                }
                break;
        }
    }
}
