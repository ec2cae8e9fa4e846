package logging;

import android.util.Log;

/**
 * Tagged logger of the push and SDK code: one instance per tag (getLogger/forTag), plus a static
 * debug line under the "Logger2" tag. Lines go to android.util.Log.
 */
public class Logger2 {
    private static final String DEFAULT_TAG = "Logger2";

    private final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public static Logger2 getLogger(String tag) {
        return new Logger2(tag);
    }

    public static Logger2 forTag(String tag) {
        return new Logger2(tag);
    }

    public static void debug(String msg) {
        Log.d(DEFAULT_TAG, msg);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void log(String msg) {
        Log.d(tag, msg);
    }
}
