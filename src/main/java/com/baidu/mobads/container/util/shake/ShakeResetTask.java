/*
 * Runs when the delay queued by ShakeManager.scheduleStillCheck elapses: clears the pending flag
 * so another delay can be queued, reopens the firing gate, then cancels itself.
 */
package com.baidu.mobads.container.util.shake;

import com.baidu.mobads.container.executor.ManagedTask;

public class ShakeResetTask extends ManagedTask {
    final ShakeManager shakeManager;

    public ShakeResetTask(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    @Override
    public Object doInBackground() {
        ShakeManager.setDelayScheduled(this.shakeManager, false);
        ShakeManager.setReady(this.shakeManager, true);
        this.cancel();
        return null;
    }
}
