/*
 * Ends or restarts a download reward session when the shell activity closes; owner.owner is the
 * FeedRewardController, whose shell callback is removed from ShellActivityRegistry in both cases.
 * Cancelling ends the session with cleanup, while returning reruns startReward, which re-reads
 * install and download state and may attach a new lifecycle callback.
 */
package com.baidu.mobads.container.components.lifecycle;

import com.baidu.mobads.container.activity.ShellActivityListener;
import com.baidu.mobads.container.activity.ShellActivityRegistry;

public class ShellCloseCallback implements ShellActivityListener {
    final ShellRewardCallback owner;

    public ShellCloseCallback(ShellRewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onShellCancelled() {
        ShellActivityRegistry.getInstance().unregister(owner.owner.shellListener);
        FeedRewardController.cleanup(owner.owner);
    }

    @Override
    public void onShellReturned() {
        ShellActivityRegistry.getInstance().unregister(owner.owner.shellListener);
        owner.owner.startReward();
    }

    @Override
    public void onShellCreated() {
    }

    @Override
    public void onShellStarted() {
    }

    @Override
    public void onShellResumed() {
    }

    @Override
    public void onShellPaused() {
    }

    @Override
    public void onShellStopped() {
    }

    @Override
    public void onShellDestroyed() {
    }

    @Override
    public void onShellBackPressed() {
    }
}
