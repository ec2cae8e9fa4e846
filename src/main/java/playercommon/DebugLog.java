package playercommon;

import android.util.Log;

/** The player's debug trace (render timings and the like) to the Android log under the given tag. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
