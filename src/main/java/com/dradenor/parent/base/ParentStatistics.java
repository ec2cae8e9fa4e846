/*
 * Accepts a statistics time only when it is above zero and below 10000, so 10000 itself is
 * rejected.
 */
package com.dradenor.parent.base;

import com.syronix.stat.BaseStatistics;

public class ParentStatistics extends BaseStatistics {
    private final long NORMAL_TIME = 10 * 1000; // 小于10秒才能上报

    @Override
    public boolean checkTimeLegal(long time) {
        return time > 0 && time < NORMAL_TIME;
    }
}
