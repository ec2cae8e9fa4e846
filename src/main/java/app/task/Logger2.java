/*
 * Wraps logcat output under a fixed tag. Each method first calls PatchProxy.proxy with its own
 * index and, when the result reports isSupported, returns the patch's result or simply stops
 * instead of running its own body. The leveled helpers delegate to log or logFormat. These drop
 * every message on release builds unless the DEBUGSWITCH tag is loggable at VERBOSE, and otherwise
 * pass it to the matching Log method. md5Hex and describeDevice are standalone helpers that return
 * an empty string on any failure.
 */
package app.task;

import android.annotation.SuppressLint;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

import tv.ChannelUtils;

import app.context.AppContextHolder;

public final class Logger2 {
    /**
     * 日志标签
     */
    public String tag;

    public static int logLevel = -1;

    /**
     * Patch hook read by every PatchProxy.proxy call in this class; while it leaves isSupported
     * false, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Logger2 ofTag(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 195,
                new Class[]{String.class}, Logger2.class);
        if (result.isSupported) {
            return (Logger2) result.result;
        }
        Logger2 logger = new Logger2();
        // Keeps at most the first 23 characters, so a 30-character tag loses its last 7.
        logger.tag = tag.length() > 23 ? tag.substring(0, 23) : tag;
        return logger;
    }

    /**
     * Same result as ofTag, including truncation and the patch check.
     */
    public static Logger2 getLogger(String tag) {
        return ofTag(tag);
    }

    public static String md5Hex(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 225,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset. A null text throws here and ends up returning "".
            md5.update(text.getBytes());
            byte[] digest = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int d = b & 0xff;
                // Pads single hex digits: byte 0x0a gives d = 10 and appends "0a", so the digest
                // always becomes 32 characters before upper-casing.
                if (d <= 0xf) sb.append("0");
                sb.append(Integer.toHexString(d));
            }
            return sb.toString().toUpperCase();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String describeDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 224,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Concatenating with "" turns a null channel into the text "null" rather than
            // throwing.
            return ""
                + ChannelUtils.getChannel(AppContextHolder.appContext);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void logUpgradeError(Exception e) {
        // Checks the patch slot for this method first, then a second slot that takes the error
        // level prepended to the same arguments, before falling back to its own body.
        if (PatchProxy.proxy(new Object[]{e, "Upgrade table failed"}, this, changeQuickRedirect, false, 203,
                new Class[]{Throwable.class, String.class}, void.class).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{Log.ERROR, e, "Upgrade table failed"}, this, changeQuickRedirect, false,
                218, new Class[]{int.class, Throwable.class, String.class}, void.class).isSupported) {
            return;
        }
        // On release builds, output appears only after the DEBUGSWITCH tag is made loggable at
        // VERBOSE, for example through the log.tag.DEBUGSWITCH system property.
        if (AppContextHolder.isReleaseBuild() && !Log.isLoggable("DEBUGSWITCH", Log.VERBOSE)) {
            return;
        }
        Log.e(tag, "Upgrade table failed", e);
    }

    public final void debugFormat(String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 196,
                new Class[]{String.class, Object[].class}, void.class).isSupported) {
            return;
        }
        logFormat(format, Log.DEBUG, args);
    }

    public final void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 198,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        log(Log.DEBUG, msg);
    }

    public final void infoFormat(String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 212,
                new Class[]{String.class, Object[].class}, void.class).isSupported) {
            return;
        }
        logFormat(format, Log.INFO, args);
    }

    public final void info(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 214,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        log(Log.INFO, msg);
    }

    public final void errorFormat(String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 200,
                new Class[]{String.class, Object[].class}, void.class).isSupported) {
            return;
        }
        logFormat(format, Log.ERROR, args);
    }

    public final void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 202,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        log(Log.ERROR, msg);
    }

    /**
     * Takes the format before the level, while the patch receives the level first, so any patch
     * must expect (int, String, Object[]).
     */
    public final void logFormat(String format, int level, Object... args) {
        if (PatchProxy.proxy(new Object[]{level, format, args}, this, changeQuickRedirect, false, 216,
                new Class[]{int.class, String.class, Object[].class}, void.class).isSupported) {
            return;
        }
        // The gate is checked on every call, before formatting, so disabled logging skips the cost
        // of String.format. A bad format string throws only when output is enabled.
        if (AppContextHolder.isReleaseBuild() && !Log.isLoggable("DEBUGSWITCH", Log.VERBOSE)) {
            return;
        }
        // A level outside VERBOSE to ERROR, such as Log.ASSERT, matches no branch and logs
        // nothing.
        if (level == Log.VERBOSE) Log.v(tag, String.format(format, args));
        if (level == Log.DEBUG) Log.d(tag, String.format(format, args));
        if (level == Log.INFO) Log.i(tag, String.format(format, args));
        if (level == Log.WARN) Log.w(tag, String.format(format, args));
        if (level == Log.ERROR) Log.e(tag, String.format(format, args));
    }

    public final void log(int level, String msg) {
        if (PatchProxy.proxy(new Object[]{level, msg}, this, changeQuickRedirect, false, 219,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (AppContextHolder.isReleaseBuild() && !Log.isLoggable("DEBUGSWITCH", Log.VERBOSE)) {
            return;
        }
        // Uses the same level dispatch as logFormat but without formatting, so a message
        // containing % is logged literally.
        if (level == Log.VERBOSE) Log.v(tag, msg);
        if (level == Log.DEBUG) Log.d(tag, msg);
        if (level == Log.INFO) Log.i(tag, msg);
        if (level == Log.WARN) Log.w(tag, msg);
        if (level == Log.ERROR) Log.e(tag, msg);
    }
}
