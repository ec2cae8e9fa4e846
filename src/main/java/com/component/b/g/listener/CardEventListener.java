/*
 * Dismisses the host and cancels its pending callbacks when an incoming event names the bottom
 * card.
 */
package com.component.b.g.listener;

import android.view.View;

import com.baidu.mobads.container.util.SafeRunnableUtils;
import com.component.core.event.EventListener2;
import com.component.core.util.ComponentUtils;

public class CardEventListener extends EventListener2 {
    final TouchRegistry.ActionHost owner;

    public CardEventListener(TouchRegistry.ActionHost host, View view, String name) {
        super(view, name);
        this.owner = host;
    }

    @Override
    public void onEvent(EventData data) {
        // With the literal on the left, a missing "c_nm" value (null) simply fails the comparison,
        // and any other name does nothing.
        if ("btm_card".equals(data.get("c_nm"))) {
            ComponentUtils.dismiss(this.owner);
            SafeRunnableUtils.removeCallbacks(this.owner);
        }

    }
}
