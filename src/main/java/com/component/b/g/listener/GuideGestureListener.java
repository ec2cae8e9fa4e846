/*
 * Switches a panel between its guide view and its interaction view in response to touches on named
 * components. A long press on "guide" shows and starts the guide and registers this listener on
 * it. A later plain touch on "atmosphere" removes that registration and starts the interaction.
 * All view state comes from the panel's shared TouchState.
 */
package com.component.b.g.listener;

import android.text.TextUtils;
import android.view.View;

import com.component.b.a.AdHelper;
import com.component.b.f.TouchAction;
import com.component.b.f.ViewAttributes;

/**
 * Shows the guide view on a long press and hides it again once the atmosphere view is touched.
 */
public class GuideGestureListener extends AdHelper.AdCallback {

    final Panel owner;

    public GuideGestureListener(Panel panel) {
        owner = panel;
    }

    @Override
    public void onTouch(ViewAttributes.TouchEvent event, boolean cancel) {
        String component = event.getType("");
        TouchAction action = TouchAction.parse(event.getGesture(""));
        // A cancelled long press is ignored.
        if (TextUtils.equals("guide", component) && action == TouchAction.LONG_CLICK && !cancel) {
            TouchState state = owner.state;
            if (state.guideView != null) {
                // With a guide view, the interaction view gets mode 4 and the guide runs. Without
                // one, the interaction starts directly.
                state.interactionView.setMode(4, true);
                state.guideView.setVisibility(View.VISIBLE);
                state.guideView.addCallback(this);
                state.guideView.start();
            }
            else {
                state.startInteraction();
            }
            // Called in both branches of the long-press case.
            com.baidu.mobads.container.util.g.c.a(state.interactionView, 5);
        }
        else if (TextUtils.equals("atmosphere", component) && action == TouchAction.NORMAL) {
            AdHelper adimage = owner.state.guideView;
            // Without a guide view, an "atmosphere" touch does nothing. The callback added on the
            // long press is removed before the guide is hidden.
            if (adimage != null && !cancel) {
                adimage.removeCallback(this);
                owner.state.interactionView.setVisibility(View.VISIBLE);
                owner.state.guideView.setVisibility(View.INVISIBLE);
                owner.state.startInteraction();
            }
        }
    }
}
