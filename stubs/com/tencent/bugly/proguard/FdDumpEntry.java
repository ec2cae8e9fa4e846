// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

/** One fd dump: its data (per analyzer type) and the dump's error code, 0 when the dump succeeded. */
public class FdDumpEntry {
    public Object data;
    public int errorCode;

    public FdDumpEntry(int errorCode, Object data) {
        this.errorCode = errorCode;
        this.data = data;
    }

    public boolean isValid() {
        return errorCode == 0;
    }
}
