package config;

import android.util.Log;

/** Log settings: the level from which lines are written (android.util.Log levels). */
public final class LogConfig {
    public static int level = Log.INFO;

    private LogConfig() {
    }
}
