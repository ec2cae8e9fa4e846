/*
 * Ticks the owner's timer by 100 ms, sends COMPONENT_TIMER with the new total, and reposts itself
 * while the owner still has a handler; after three runs the timer reads 300.
 */
package com.component.render;

import com.baidu.mobads.container.util.ch_2;
import com.component.b.g.event.ComponentEvent;
import com.component.template.core.AdExtra;

public class TimerTask extends ch_2.a_2 {
    final ViewAnimator owner;

    public TimerTask(ViewAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void safeRun() throws Throwable {
        ViewAnimator.addTimer(this.owner, 100L);
        owner.dispatch(ComponentEvent.COMPONENT_TIMER, new AdExtra().put("timer", Long.valueOf(ViewAnimator.getTimer(owner))));
        if (ViewAnimator.getHandler(owner) != null) {
            ViewAnimator.getHandler(owner).postDelayed(this, 100L);
        }
    }
}
