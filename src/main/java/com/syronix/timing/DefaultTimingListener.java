/*
 * Default timing callback: performance logging follows the global FragmentEventBus switch, and
 * every duration counts as legal.
 */
package com.syronix.timing;

import com.baidu.homework.common.event.FragmentEventBus;

public class DefaultTimingListener implements TimingTracker.TimingCallback {
    @Override
    public boolean enablePerformanceLog(long duration) {
        return FragmentEventBus.isPerformanceLogEnabled();
    }

    @Override
    public boolean checkTimeLegal(long duration) {
        return true;
    }
}
