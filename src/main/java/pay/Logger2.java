package pay;

import android.content.Context;
import android.util.Log;

/**
 * The pay code's log: every message goes to android.util.Log under {@link #TAG}.
 */
public final class Logger2 {

    public static final String TAG = "PaySdk";

    /** The application context, set when the pay SDK starts. */
    public static Context context;

    private Logger2() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
