/*
 * Performs one haptic feedback on the view, ignoring any failure, then hands the remaining count
 * back to ShakeManager.vibrate, which reposts it until the count reaches zero.
 */
package com.baidu.mobads.container.util.shake;

import android.view.View;

public class VibrateTask implements Runnable {
    final View view;
    final int repeatCount;

    public VibrateTask(View view, int repeatCount) {
        this.view = view;
        this.repeatCount = repeatCount;
    }

    @Override
    public void run() {
        try {
            this.view.performHapticFeedback(1, 2);
        } catch (Throwable e) {
        }

        ShakeManager.vibrate(this.view, this.repeatCount - 1);
    }
}
