/*
 * Pushes one fixed progress value, captured at construction, to the owner's progress panel. It
 * does nothing when no panel exists.
 */
package com.baidu.mobads.container.adview;

public class SetProgressTask implements Runnable {
    final AdContainerView owner;
    final int value;

    public SetProgressTask(AdContainerView owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {

        if (AdContainerView.getProgressPanel(owner) != null) {
            AdContainerView.getProgressPanel(owner).updateProgress(value);
        }
    }
}
