// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

/** Checks a destroyed Activity or Fragment for a leak. The leak analysis is not rebuilt. */
public interface WatcherHost {
    void checkLeak(Object object);
}
