/*
 * Runs one step of a self-rescheduling progress loop. While running, it advances progress and
 * grows the tick interval by the same step. It then reposts progressRunnable after that interval,
 * or, when shouldContinueProgress says stop, calls onProgressFinished and clears the running flag.
 */
package com.baidu.mobads.container.adview;

public class ProgressTask implements Runnable {
    final AdContainerView owner;

    public ProgressTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //进度增加
        if (AdContainerView.isProgressRunning(owner)) {
            AdContainerView.increaseProgress(owner, AdContainerView.getProgressStep(owner));
            // The delay grows each tick, so later ticks come slower: step 10 from an interval of
            // 50 gives delays of 60, 70, 80.
            AdContainerView.setTickInterval(owner,
                    AdContainerView.getTickInterval(owner) + AdContainerView.getProgressStep(owner));
        }

        if (AdContainerView.shouldContinueProgress(owner)) {
            AdContainerView.getProgressHandler(owner).postDelayed(owner.progressRunnable,
                    AdContainerView.getTickInterval(owner));
        } else {
            AdContainerView.onProgressFinished(owner);
            AdContainerView.setProgressRunning(owner, false);
        }
    }
}
