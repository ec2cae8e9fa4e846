// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain.ac;

/** Switches of the SDK. */
public final class TH {
    /** Debug logging; off unless a caller turns it on. */
    public static volatile boolean sDebug;

    private TH() {
    }
}
