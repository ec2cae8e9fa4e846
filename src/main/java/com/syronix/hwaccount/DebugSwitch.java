/*
 * Holds one process-wide debug flag behind a single shared instance; the flag is static, starts
 * false, and is written and read through that instance.
 */
package com.syronix.hwaccount;

public final class DebugSwitch {

    public static final DebugSwitch instance;

    private static boolean debugEnabled;

    private DebugSwitch() {
    }

    static {
        instance = new DebugSwitch();
    }

    public final void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }
}
