/*
 * Dump listener that also supplies extra file paths per pid and fd type.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;

public interface FdDumpSource extends FdDumpListener, ListenerRegistry.Listener {
    ArrayList<String> collectFilePaths(int pid, int fdType);

    void notifyStage(int stage);
}
