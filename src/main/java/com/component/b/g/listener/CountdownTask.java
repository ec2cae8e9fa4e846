package com.component.b.g.listener;

import com.baidu.mobads.container.util.ch_2;

/**
 * Task for count downing: updates the text every 200 ms until the time is used up.
 */
public class CountdownTask extends ch_2.a_2 {

    final CountdownDialog owner;

    public CountdownTask(CountdownDialog dialog) {
        owner = dialog;
    }

    @Override
    public void safeRun() throws Throwable {
        // Rounded to whole seconds, so 1400 ms shows "1" and 1500 ms shows "2".
        String second = String.valueOf((int)Math.round(owner.remainingMillis / 1000.0));
        owner.countdownView.setText(owner.text.replace("XX", second));
        owner.remainingMillis -= 200;

        // Steps of 200 ms continue while at least 0 remain, so 0 is shown before the task stops.
        if (owner.remainingMillis >= 0) owner.postDelayed(this, 200);
    }
}
