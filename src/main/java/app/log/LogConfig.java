/*
 * Holds plain logging settings, an enabled flag and an int level, plus a nested holder for one int
 * value.
 */
package app.log;

import com.meituan.robust.ChangeQuickRedirect;

public final class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public int level;

    public static final class Level {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int value;
    }
}
