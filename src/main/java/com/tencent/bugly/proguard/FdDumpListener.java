/*
 * Dump lifecycle callbacks: notified at the start and handed the finished record.
 */
package com.tencent.bugly.proguard;

public interface FdDumpListener extends FdLeakObserver {
    void onDumpComplete(FdLeakRecord fdLeakRecord);

    void onDumpStart();
}
