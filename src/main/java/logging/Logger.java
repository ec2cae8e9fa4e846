package logging;

import android.util.Log;

/**
 * A logger bound to one tag (getLogger); every level goes to android.util.Log under that tag.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void log(String msg) {
        Log.d(tag, msg);
    }

    public void print(String msg) {
        Log.d(tag, msg);
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }
}
