/*
 * Gathers details of one named process, and then its threads, into a shared ProcessInfo as scan
 * events arrive. Process fields are filled only when the reported name equals the target name, and
 * threads are recorded only after the pid, start time and name are all set.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;

public final class ProcessScanCallback {
    public final LineReaderUtil.ProcessInfo processInfo;
    public final String targetProcessName;

    public ProcessScanCallback(LineReaderUtil.ProcessInfo info, String targetProcessName) {
        this.processInfo = info;
        this.targetProcessName = targetProcessName;
    }

    /**
     * Always returns true, whether or not the name matched; the name must be non-null.
     */
    public final boolean onProcessCreated(long pid, long startTime, String name) {
        BuglyLogger.info("new process %s", name);
        if (!name.equals(this.targetProcessName)) {
            return true;
        }
        this.processInfo.pid = pid;
        this.processInfo.name = name;
        this.processInfo.startTime = startTime;
        return true;
    }

    public final boolean isProcessEnd(long pid) {
        BuglyLogger.info("process end %d", Long.valueOf(pid));
        // Returns true while the target process is still not fully recorded, meaning pid or start
        // time is at most zero or the name is null.
        return this.processInfo.pid <= 0 || this.processInfo.startTime <= 0 || this.processInfo.name == null;
    }

    public final void onThreadCreated(String tid, int pid, String name, String state) {
        BuglyLogger.info("new thread %s", tid);
        LineReaderUtil.ProcessInfo threads = this.processInfo;
        if (threads.pid <= 0 || threads.startTime <= 0 || threads.name == null) {
            return;
        }
        if (threads.threads == null) {
            threads.threads = new HashMap<>();
        }
        // Stores the name, state and pid as strings keyed by tid; a repeated tid replaces the
        // earlier entry.
        threads.threads.put(tid, new String[]{name, state, String.valueOf(pid)});
    }
}
