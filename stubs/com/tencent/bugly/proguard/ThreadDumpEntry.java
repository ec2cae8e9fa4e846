// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

/** One thread of a thread dump: its name and kind. */
public class ThreadDumpEntry {
    public String name;
    public String kind;

    public ThreadDumpEntry(String name, String kind) {
        this.name = name;
        this.kind = kind;
    }
}
