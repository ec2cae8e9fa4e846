/*
 * Routes log calls to every registered LogAppender. Each level method first asks isLoggable, which
 * needs enabled to be true and the level to be at or above minLevel. dispatch then formats the
 * message once and hands level, tag, text and throwable to each appender in list order. enabled
 * starts false, and updateEnabled sets it from whether the appender list is non-empty, so it has
 * to run after appenders change for the flag to follow them. minLevel starts at Integer.MAX_VALUE,
 * so levels 2 to 6 are all rejected until it is lowered.
 */
package app.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile boolean enabled;
    public volatile int minLevel = Integer.MAX_VALUE;
    /**
     * A copy-on-write list lets dispatch iterate a snapshot while other threads add or remove
     * appenders, without locking.
     */
    public final CopyOnWriteArrayList<LogAppender> appenders = new CopyOnWriteArrayList<>();

    public LogDispatcher() {
        this.enabled = false;
    }

    public final void debug(String tag, String format, Object... args) {
        // Levels are passed unchanged to appenders; here debug uses 3 and info uses 4.
        if (!PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 18131, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported && isLoggable(3)) {
            dispatch(3, tag, format, null, args);
        }
    }

    public final void info(String tag, String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 18129, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported && isLoggable(4)) {
            dispatch(4, tag, format, null, args);
        }
    }

    public final void warn(String tag, String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 18133, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported && isLoggable(5)) {
            dispatch(5, tag, format, null, args);
        }
    }

    public final void error(String tag, String format, Throwable desc, Object... args) {
        if (!PatchProxy.proxy(new Object[]{tag, format, desc, args}, this, changeQuickRedirect, false, 18137, new Class[]{String.class, String.class, Throwable.class, Object[].class}, Void.TYPE).isSupported && isLoggable(6)) {
            dispatch(6, tag, format, desc, args);
        }
    }

    public final void error(String tag, Throwable desc) {
        if (!PatchProxy.proxy(new Object[]{tag, desc}, this, changeQuickRedirect, false, 18138, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported && isLoggable(6)) {
            // No args are passed, so dispatch skips String.format and the literal "error:" reaches
            // the appenders together with the throwable.
            dispatch(6, tag, "error:", desc);
        }
    }

    public final boolean isLoggable(int level) {
        // Example: with minLevel 4 and enabled true, debug (3) is dropped and warn (5) passes.
        return level >= this.minLevel && this.enabled;
    }

    public final void dispatch(int level, String tag, String format, Throwable desc, Object... args) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(level), tag, format, desc, args}, this, changeQuickRedirect, false, 18125, new Class[]{Integer.TYPE, String.class, String.class, Throwable.class, Object[].class}, Void.TYPE).isSupported) {
            String applied = format;
            // A patch can supply the formatted text. Otherwise format is applied only when args
            // are present, so a message containing a stray % and no args passes through unchanged
            // instead of throwing.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 18126, new Class[]{String.class, Object[].class}, String.class);
            if (result.isSupported) {
                applied = (String) result.result;
            } else if (args.length > 0) {
                applied = String.format(format, args);
            }
            Iterator<LogAppender> it = this.appenders.iterator();
            while (it.hasNext()) {
                it.next().write(level, tag, applied, desc);
            }
        }
    }

    public final void updateEnabled() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18120, new Class[0], Void.TYPE).isSupported) {
            this.enabled = !this.appenders.isEmpty();
        }
    }

}
