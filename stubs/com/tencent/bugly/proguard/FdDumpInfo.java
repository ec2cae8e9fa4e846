// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

import java.util.Map;

/** Counts of open fds of one type, by path or name. */
public class FdDumpInfo {
    public Map<String, Integer> counts;

    public FdDumpInfo(Map<String, Integer> counts) {
        this.counts = counts;
    }
}
