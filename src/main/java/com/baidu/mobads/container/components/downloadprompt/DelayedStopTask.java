/*
 * Runnable that ends monitoring for the ForegroundMonitor held by its DelayedStartTask, firing
 * once, 10 seconds after that task runs, unless release() has cleared the handler first.
 */
package com.baidu.mobads.container.components.downloadprompt;

public class DelayedStopTask implements Runnable{
    private final DelayedStartTask stask;

    public DelayedStopTask(DelayedStartTask delayedStartTask) {
        this.stask = delayedStartTask;
    }

    @Override
    public void run() {
        ForegroundMonitor.stopMonitor(  stask.owener);
    }
}
