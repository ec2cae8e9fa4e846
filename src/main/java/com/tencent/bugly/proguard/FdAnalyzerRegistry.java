/*
 * Static table from entry-type key to the analyzers run on that entry. Kd2Closure reads key 1 for
 * the fd dump entry, where the nine per-category analyzers run, and key 2 for the thread dump
 * entry, where the thread analyzer runs.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;

public final class FdAnalyzerRegistry {
    public static final HashMap analyzersByType = new HashMap();

    static {
        analyzersByType.put(Integer.valueOf(1), new FdAnalyzer[]{new FileFdAnalyzer(), new OtherFdAnalyzer(), new SystemFileFdAnalyzer(), new GpuFdAnalyzer(), new AshmemFdAnalyzer(), new DeviceFdAnalyzer(), new DmabufFdAnalyzer(), new SocketFdAnalyzer(), new PipeFdAnalyzer()});
        analyzersByType.put(Integer.valueOf(2), new FdAnalyzer[]{new ThreadFdAnalyzer()});
        new CursorFdAnalyzer();
        new WindowFdAnalyzer();
        new SocketDetailFdAnalyzer();
    }
}
