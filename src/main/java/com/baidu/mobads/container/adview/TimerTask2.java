/*
 * Runs one repeating timer tick. It sends a TIMER_TICK event carrying the current timer value,
 * adds the tick interval to that value, calls onTimerTick, and reposts timerRunnable after the
 * interval. It never stops itself, so it keeps running until timerRunnable is removed from the
 * timer handler.
 */
package com.baidu.mobads.container.adview;

import com.component.core.model.EventParams;
import com.component.core.view.event.ViewEvents;

public class TimerTask2 implements Runnable {
    final AdContainerView owner;

    public TimerTask2(AdContainerView owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        AdContainerView.sendEventWithParams(owner, ViewEvents.TIMER_TICK,
                new EventParams().put("timer", AdContainerView.getTimerValue(owner)));
        AdContainerView.addTimerValue(owner, (long) AdContainerView.getTickInterval(owner));
        AdContainerView.onTimerTick(owner);
        AdContainerView.getTimerHandler(owner).postDelayed(owner.timerRunnable, AdContainerView.getTickInterval(owner));
    }
}
