// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain;

import android.util.Log;

/** Debug trace of the SDK: logs where it was called when debugging is on. */
public final class DebugTrace {
    private DebugTrace() {
    }

    public static void trace() {
        if (com.baidu.techain.ac.TH.sDebug) {
            Log.d("TechainTrace", "trace", new Throwable());
        }
    }
}
